/*
 * ByteScaleBase subclass passing its byte scale through, with a shared BigDecimal constant equal
 * to one half.
 */
package unnamed;

import java.math.BigDecimal;

public final class HalfRoundingMode extends ByteScaleBase {
    public static final BigDecimal HALF = new BigDecimal("0.5");

    public HalfRoundingMode(byte scale) {
        super(scale);
    }
}
