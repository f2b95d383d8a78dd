/*
 * Represents a missing value: isPresent returns false, and Java deserialization resolves any
 * instance to the shared PresenceCheck.ABSENT.
 */
package unnamed;

import java.io.Serializable;

public final class AbsentValue implements PresenceCheck, Serializable {
    private Object readResolve() {
        return PresenceCheck.ABSENT;
    }

    @Override
    public final boolean isPresent() {
        return false;
    }
}
