/*
 * Wraps one result value, which is either a plain success value or a FailedOutcome carrying an
 * exception. Equality, hashing and printing all defer to that wrapped value.
 */
package unnamed;

import java.io.Serializable;

public final class Outcome implements Serializable {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    /**
     * Takes the raw wrapped value, not an Outcome. Anything other than a FailedOutcome, null
     * included, yields null.
     */
    public static final Throwable getFailure(Object obj) {
        if (obj instanceof FailedOutcome) {
            return ((FailedOutcome) obj).exception;
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Outcome) {
            Object other = ((Outcome) o).value;
            if (Checks.areEqual(this.value, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object value = this.value;
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public final String toString() {
        Object value = this.value;
        if (value instanceof FailedOutcome) {
            return ((FailedOutcome) value).toString();
        }
        // Successes print as Success(value), for example Success(42).
        return "Success(" + value + ")";
    }
}
