/*
 * TypedNumber with tag 4 that holds a boxed Long while shortValue returns a separately supplied
 * short.
 */
package unnamed;

public final class LongBackedShort extends TypedNumber {
    public final short value2;

    public LongBackedShort(Long boxed, short value) {
        super(boxed, (byte) 4);
        this.value2 = value;
    }

    @Override
    public final short shortValue() {
        return this.value2;
    }
}
