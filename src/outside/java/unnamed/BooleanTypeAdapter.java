/*
 * Handles boolean JSON values: reading returns null for a consumed null, parses a string token
 * with Boolean.parseBoolean and hands any other token to nextValue; writing casts the value to
 * Boolean.
 */
package unnamed;

import java.io.IOException;

public class BooleanTypeAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonReader2 reader) {
        int next = reader.peek();

        switch (next) {
            case 9:
                reader.nextNull();
                return null;
            case 6:
                return Boolean.parseBoolean(reader.nextString());
            default:
                return reader.nextValue();
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        writer.value((Boolean) value);
    }
}
