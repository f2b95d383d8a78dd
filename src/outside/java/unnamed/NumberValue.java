/*
 * Immutable numeric element that keeps whichever Number it is built from, boxing primitives, so an
 * int stays an Integer and a double a Double; getNumber returns it and toString delegates to it.
 */
package unnamed;

import java.io.Serializable;

public final class NumberValue implements NumericElement, Serializable {
    public final Number number;

    public NumberValue(int value) {
        this.number = value;
    }

    @Override
    public final Number getNumber() {
        return this.number;
    }

    @Override
    public final String toString() {
        return this.number.toString();
    }

    public NumberValue(Number number) {
        this.number = number;
    }

    public NumberValue(long value) {
        this.number = value;
    }

    public NumberValue(float value) {
        this.number = value;
    }

    public NumberValue(double value) {
        this.number = value;
    }
}
