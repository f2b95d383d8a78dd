/*
 * Token of kind 5 whose text is held in a TextBuffer. The copy constructor takes the source's
 * start, end and current text, and reset clears all three.
 */
package unnamed;

public class TextToken extends BaseToken {
    public static final String NUL_STRING = String.valueOf('\0');
    public final TextBuffer buffer = new TextBuffer((byte) 19, false);

    @Override
    public final void reset() {
        // -1 marks both bounds as unset.
        this.start = -1;
        this.end = -1;
        this.buffer.clear();
    }

    public TextToken() {
        super(5);
    }

    public TextToken(TextToken textToken) {
        super(5);
        this.start = textToken.start;
        this.end = textToken.end;
        String text = textToken.buffer.text();
        // The buffer is cleared before the copied text is stored, so nothing from construction is
        // left in it.
        this.buffer.clear();
        this.buffer.value = text;
    }

    @Override
    public String toString() {
        return this.buffer.text();
    }
}
