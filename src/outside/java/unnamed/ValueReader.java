/*
 * Declares a reader for one decoded value: type and null checks, primitive and string reads, enum
 * and object reads against a descriptor, and a field's nested reader.
 */
package unnamed;

public interface ValueReader {
    /**
     * The deserializer receives this reader and drives the reads; a null deserializer fails at
     * getClass().
     */
    default Object deserializeWith(Deserializer deserializer) {
        deserializer.getClass();
        return deserializer.deserialize(this);
    }

    ValueReader getField(Descriptor descriptor);
    ValueType getType();
    boolean isNull();

    boolean readBoolean();
    byte readByte();
    char readChar();
    double readDouble();
    float readFloat();
    int readInt();
    long readLong();
    short readShort();
    String readString();

    int getEnumIndex(Descriptor descriptor);
    ObjectData readObject(Descriptor descriptor);
}
