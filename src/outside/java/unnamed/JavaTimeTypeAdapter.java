/*
 * Reads and writes JSON for four shapes picked by kind. LocalDateTime is an object with date and
 * time, OffsetDateTime has dateTime and offset, OffsetTime has time and offset, and any other kind
 * is a Collection written as an array. For the object shapes, delegate handles the first component
 * and componentAdapter, cast to JsonTypeAdapter, handles the second. For collections,
 * componentAdapter is an ObjectFactory that makes the empty collection and delegate is a
 * RuntimeTypeWrapperAdapter for the elements. Read and write use the same field names for each
 * kind.
 */
package unnamed;

import com.google.gson.internal.bind.JavaTimeTypeAdapters;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneOffset;
import java.util.Collection;

public final class JavaTimeTypeAdapter extends JsonTypeAdapter {
    public final byte kind;
    public final JsonTypeAdapter delegate;
    public final Object componentAdapter;

    public JavaTimeTypeAdapter(JsonTypeAdapter delegate, Object componentAdapter, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.componentAdapter = componentAdapter;
    }

    /**
     * Fields can arrive in any order and unknown names are skipped. If a name repeats, the later
     * value replaces the earlier one.
     */
    @Override
    public final Object read(JsonReader2 reader) {
        byte kind = this.kind;
        JsonTypeAdapter delegate = this.delegate;
        Object componentAdapter = this.componentAdapter;
        switch (kind) {
            case 0:
                reader.beginObject();
                LocalDate localDate = null;
                LocalTime localTime = null;
                // Loops while peek is not 4; that code ends the field list before endObject is
                // called.
                while (reader.peek() != 4) {
                    String nextName = reader.nextName();
                    // getClass() on the name throws NullPointerException if nextName returned
                    // null.
                    nextName.getClass();
                    if (nextName.equals("date")) {
                        localDate = (LocalDate) delegate.read(reader);
                    } else if (nextName.equals("time")) {
                        localTime = (LocalTime) ((JsonTypeAdapter) componentAdapter).read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Both components go to JavaTimeTypeAdapters.b with their field names only after
                // endObject, once every name has been read.
                JavaTimeTypeAdapters.b(localDate, "date", reader);
                LocalDate localDate2 = localDate;
                JavaTimeTypeAdapters.b(localTime, "time", reader);
                return LocalDateTime.of(localDate2, localTime);
            case 1:
                reader.beginObject();
                LocalDateTime localDateTime = null;
                ZoneOffset zoneOffset = null;
                // Same loop as kind 0, but here componentAdapter reads offset and delegate reads
                // dateTime. Example: {"offset": A, "extra": B, "dateTime": C} uses A and C and
                // skips B.
                while (reader.peek() != 4) {
                    String nextName = reader.nextName();
                    nextName.getClass();
                    if (nextName.equals("offset")) {
                        zoneOffset = (ZoneOffset) ((JsonTypeAdapter) componentAdapter).read(reader);
                    } else if (nextName.equals("dateTime")) {
                        localDateTime = (LocalDateTime) delegate.read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                JavaTimeTypeAdapters.b(localDateTime, "dateTime", reader);
                LocalDateTime localDateTimeFinal = localDateTime;
                JavaTimeTypeAdapters.b(zoneOffset, "offset", reader);
                return OffsetDateTime.of(localDateTimeFinal, zoneOffset);
            case 2:
                reader.beginObject();
                LocalTime localTime2 = null;
                ZoneOffset zoneOffset2 = null;
                // Kind 2 follows kind 1, with time in place of dateTime.
                while (reader.peek() != 4) {
                    String nextName = reader.nextName();
                    nextName.getClass();
                    if (nextName.equals("offset")) {
                        zoneOffset2 = (ZoneOffset) ((JsonTypeAdapter) componentAdapter).read(reader);
                    } else if (nextName.equals("time")) {
                        localTime2 = (LocalTime) delegate.read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                JavaTimeTypeAdapters.b(localTime2, "time", reader);
                LocalTime localTimeFinal = localTime2;
                JavaTimeTypeAdapters.b(zoneOffset2, "offset", reader);
                return OffsetTime.of(localTimeFinal, zoneOffset2);
            default:
                // Peek code 9 is consumed by nextNull and yields null instead of a collection.
                if (reader.peek() == 9) {
                    reader.nextNull();
                    return null;
                }
                // A new collection is made on each read, and each array element is read by the
                // wrapper's inner delegate and added in order.
                Collection collection = (Collection) ((ObjectFactory) componentAdapter).construct();
                reader.beginArray();
                while (reader.hasNext()) {
                    Object instance = ((RuntimeTypeWrapperAdapter) delegate).delegate.read(reader);
                    collection.add(instance);
                }
                reader.endArray();
                return collection;
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        byte kind = this.kind;
        Object componentAdapter = this.componentAdapter;
        JsonTypeAdapter delegate = this.delegate;
        switch (kind) {
            case 0:
                LocalDateTime localDateTime = (LocalDateTime) value;
                // Writes date before time. Cases 0 to 2 have no null branch, so a null value fails
                // with NullPointerException at the first accessor call.
                writer.beginObject();
                writer.name("date");
                delegate.write(writer, localDateTime.toLocalDate());
                writer.name("time");
                ((JsonTypeAdapter) componentAdapter).write(writer, localDateTime.toLocalTime());
                writer.endObject();
                return;
            case 1:
                OffsetDateTime offsetDateTime = (OffsetDateTime) value;
                writer.beginObject();
                // dateTime is written before offset, and read accepts them in either order.
                writer.name("dateTime");
                delegate.write(writer, offsetDateTime.toLocalDateTime());
                writer.name("offset");
                ((JsonTypeAdapter) componentAdapter).write(writer, offsetDateTime.getOffset());
                writer.endObject();
                return;
            case 2:
                OffsetTime offsetTime = (OffsetTime) value;
                writer.beginObject();
                writer.name("time");
                delegate.write(writer, offsetTime.toLocalTime());
                writer.name("offset");
                ((JsonTypeAdapter) componentAdapter).write(writer, offsetTime.getOffset());
                writer.endObject();
                return;
            default:
                Collection collection = (Collection) value;
                // Only the collection case writes a JSON null for a null value.
                if (collection == null) {
                    writer.nullValue();
                    return;
                }
                writer.beginArray();
                // Each element is passed to the wrapper's own write, whereas read uses the
                // wrapper's inner delegate.
                for (Object element : collection) {
                    ((RuntimeTypeWrapperAdapter) delegate).write(writer, element);
                }
                writer.endArray();
        }
    }
}
