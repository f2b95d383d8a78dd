/*
 * Number wrapper whose type byte records value's boxed class: 0 BigInteger, 1 Double, 2 Float, 3
 * Integer, anything else Long. Each primitive accessor unboxes directly only when the byte names
 * its own type and otherwise defers to NumberBase.
 */
package unnamed;

import java.math.BigInteger;

public abstract class TypedNumber extends NumberBase {
    public final byte type;
    public final Number value;

    public TypedNumber(Number value, byte type) {
        super();
        this.type = type;
        this.value = value;
    }

    @Override
    public final Number getNumber() {
        // Each cast throws ClassCastException when value does not match the type byte.
        switch (this.type) {
            case 0:
                return (BigInteger) this.value;
            case 1:
                return (Double) this.value;
            case 2:
                return (Float) this.value;
            case 3:
                return (Integer) this.value;
            default:
                return (Long) this.value;
        }
    }

    @Override
    public double doubleValue() {
        switch (this.type) {
            case 1:
                return ((Double) this.value).doubleValue();
            default:
                return super.doubleValue();
        }
    }

    @Override
    public float floatValue() {
        switch (this.type) {
            case 2:
                return ((Float) this.value).floatValue();
            default:
                return super.floatValue();
        }
    }

    @Override
    public int intValue() {
        // For example, type 3 holding 7 gives 7 here directly, while its doubleValue is left to
        // NumberBase.
        switch (this.type) {
            case 3:
                return ((Integer) this.value).intValue();
            default:
                return super.intValue();
        }
    }

    @Override
    public long longValue() {
        switch (this.type) {
            // Only tag 4 unboxes here, while getNumber treats every unlisted tag as Long.
            case 4:
                return ((Long) this.value).longValue();
            default:
                return super.longValue();
        }
    }
}
