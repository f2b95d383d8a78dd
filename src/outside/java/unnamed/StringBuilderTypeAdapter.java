/*
 * Converts StringBuilder values to and from JSON strings, with null mapped to null in both
 * directions.
 */
package unnamed;

import java.io.IOException;

public class StringBuilderTypeAdapter extends JsonTypeAdapter {
    @Override // unnamed.JsonTypeAdapter
    public final Object read(JsonReader2 jsonReader2) {
        // Token 9 is consumed with nextNull, so the reader stays in step before null is returned.
        if (jsonReader2.peek() == 9) {
            jsonReader2.nextNull();
            return null;
        }
        return new StringBuilder(jsonReader2.nextString());
    }

    @Override // unnamed.JsonTypeAdapter
    public final void write(JsonOutput jsonOutput, Object obj) throws IOException {
        StringBuilder sb = (StringBuilder) obj;
        jsonOutput.value(sb == null ? null : sb.toString());
    }
}
