/*
 * Serializes an UnsignedByte as one byte in an inline field described as kotlin.UByte. The bits
 * are written and read unchanged, and decoding wraps the byte back in an UnsignedByte.
 */
package unnamed;

public final class UByteSerializer implements ValueSerializer {
    public static final UByteSerializer INSTANCE = new UByteSerializer();
    public static final InlineTypeDescriptor descriptor;

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        InlineTypeDescriptor serialDesc = descriptor;
        byte b = decoder.getField(serialDesc).readByte();
        return new UnsignedByte(b);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        byte value = ((UnsignedByte) obj).value;
        encoder.beginInline(descriptor).writeByte(value);
    }

    static {
        descriptor = Transactions.createInlineDescriptor(ByteValueSerializer.INSTANCE, "kotlin.UByte");
    }
}
