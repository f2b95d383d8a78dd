/*
 * Formatter whose symbols are the fixed texts INF, -INF and NaN, shared by every context. It
 * writes an empty prefix and returns text unescaped. The static block sets INF and NaN on a clone
 * of the shared DECIMAL format, so the shared instance itself keeps its own symbols.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class InfinityNanFormat extends BaseFormatter {

    public static final InfinityNanFormat INSTANCE = new InfinityNanFormat();
    /**
     * The six strings repeat INF, -INF and NaN twice, and this one instance is returned for any
     * context.
     */
    public static final FormatSymbols INF_NAN_SYMBOLS = new FormatSymbols("INF", "-INF", "NaN", "INF", "-INF", "NaN");

    static {
        DecimalFormat format = (DecimalFormat) NumberFormats.DECIMAL.clone();
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setInfinity("INF");
        symbols.setNaN("NaN");
        format.setDecimalFormatSymbols(symbols);
    }

    @Override
    public final String prefix() {
        return "";
    }

    @Override
    public final String escape(String text) {
        // Text comes back unchanged, so no characters are escaped in this format.
        return text;
    }

    @Override
    public final Symbols symbols(Context3 context) {
        return INF_NAN_SYMBOLS;
    }
}
