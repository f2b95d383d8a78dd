/*
 * Creates a DateValue for a date, passing opts to checkOptions first; offset and the SQL flag go
 * to the base creator.
 */
package unnamed;

import java.util.Date;

public final class DateValueCreator extends BaseDateCreator {
    @Override
    public final Element createValue(Date date, int opts, Context3 envir) {
        checkOptions(opts);
        return new DateValue(this, date, opts, envir);
    }

    public DateValueCreator(int offset, Boolean sqlDateOrTimeOrDateTime) {
        super(offset, sqlDateOrTimeOrDateTime);
    }
}
