/*
 * Holds parser state: an unchangeable list of enclosing components, the line being unfolded, a
 * line number from 1 and a stop flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParseContext {
    public final List parentComponents;
    public boolean stop;
    public final StringBuilderHolder lineBuffer = new StringBuilderHolder((byte) 9);
    public int lineNumber = 1;

    public ParseContext(ArrayList arrayList) {
        // A read-only view: this context can't change the list, but changes made through the
        // caller's list still show.
        this.parentComponents = Collections.unmodifiableList(arrayList);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        List list = this.parentComponents;
        StringBuilder line = (StringBuilder) this.lineBuffer.content;
        builder.append("Context [parentComponents=" + list + ", unfoldedLine=" + line.toString() + ", lineNumber=" + this.lineNumber + ", stop=" + this.stop + "]");
        return builder.toString();
    }
}
