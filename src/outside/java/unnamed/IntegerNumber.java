/*
 * A number that holds an int in value3 and hands a Double and the type byte 1 to its base;
 * intValue returns the int and longValue widens it.
 */
package unnamed;

public final class IntegerNumber extends TypedNumber {
    public final int value3;

    public IntegerNumber(Double realPart, int i) {
        super(realPart, (byte) 1);
        this.value3 = i;
    }

    @Override
    public final int intValue() {
        return this.value3;
    }

    @Override
    public final long longValue() {
        return this.value3;
    }
}
