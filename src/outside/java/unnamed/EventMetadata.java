/*
 * Value class for a non-fatal event, holding a session id, a timestamp and extra custom keys.
 * equals compares all three fields.
 */
package unnamed;

import java.util.Map;

public final class EventMetadata {
    public final String sessionId;
    public final long timestamp;
    public final Map additionalCustomKeys;

    public EventMetadata(String sessionId, Map additionalCustomKeys, long timestamp) {
        // Throws NullPointerException at once if additionalCustomKeys is null.
        additionalCustomKeys.getClass();
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.additionalCustomKeys = additionalCustomKeys;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventMetadata)) {
            return false;
        }
        EventMetadata metadata = (EventMetadata) other;
        return this.sessionId.equals(metadata.sessionId) && this.timestamp == metadata.timestamp && Checks.areEqual(this.additionalCustomKeys, metadata.additionalCustomKeys);
    }

    @Override
    public final int hashCode() {
        // Mixes the session id's hash with the timestamp through ConcatStrings.mixHash, then adds
        // the map's hash, so all three fields count, as in equals.
        int i = ConcatStrings.mixHash(31 * this.sessionId.hashCode(), 31, this.timestamp);
        return this.additionalCustomKeys.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "EventMetadata(sessionId=" + this.sessionId + ", timestamp=" + this.timestamp + ", additionalCustomKeys=" + this.additionalCustomKeys + ")";
    }
}
