/*
 * Holds a session's details, an optional background time and an optional process data map in final
 * fields, built either directly or by the serializer. The serializer constructor takes a bitmask
 * of the fields seen in the input: bit 1 is required, and bits 2 and 4 mark the optional fields.
 * copy builds a new record that mixes given values with the source's values. equals, hashCode and
 * toString cover all three fields.
 */
package unnamed;

import java.util.Map;

@SerializableType
final public class SessionData {
    public static final SessionDataCompanion Companion = new SessionDataCompanion();
    /**
     * Only the entry at index 2 is set, to a serializer created lazily in LazyMode.PUBLICATION;
     * indices 0 and 1 are null.
     */
    public static final LazyValue[] childSerializers = new LazyValue[]{null, null, TypefaceLoader.createDecoder(LazyMode.PUBLICATION, new SerializerProvider((byte) 1))};

    public final SessionDetails sessionDetails;
    public final TimeValue backgroundTime;
    public final Map processDataMap;

    public SessionData(int seen, SessionDetails sessionDetails, TimeValue backgroundTime, Map processDataMap) {
        // Without bit 1, the missing-field helper is called, and throw null throws
        // NullPointerException if it returns, so no object is built. Example: seen = 5 keeps
        // sessionDetails and processDataMap and leaves backgroundTime null.
        if ((seen & 1) != 1) {
            SerializationHelpers.throwMissingFields(seen, 1, SessionDataSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.sessionDetails = sessionDetails;
            if ((seen & 2) == 0) {
                this.backgroundTime = null;
            } else {
                this.backgroundTime = backgroundTime;
            }

            if ((seen & 4) == 0) {
                this.processDataMap = null;
            } else {
                this.processDataMap = processDataMap;
            }

        }
    }

    public SessionData(SessionDetails sessionDetails, TimeValue backgroundTime, Map processDataMap) {
        // A null sessionDetails throws NullPointerException, while the other two arguments may be
        // null.
        sessionDetails.getClass();
        this.sessionDetails = sessionDetails;
        this.backgroundTime = backgroundTime;
        this.processDataMap = processDataMap;
    }

    // Copies the session data, taking the fields whose bit is set in the mask from the source
    public static SessionData copy(SessionData source, SessionDetails sessionDetails, TimeValue backgroundTime, Map processDataMap, int mask) {
        // Example: mask 6 keeps the given sessionDetails but takes backgroundTime and
        // processDataMap from source.
        if ((mask & 1) != 0) {
            sessionDetails = source.sessionDetails;
        }

        if ((mask & 2) != 0) {
            backgroundTime = source.backgroundTime;
        }

        if ((mask & 4) != 0) {
            processDataMap = source.processDataMap;
        }

        return new SessionData(sessionDetails, backgroundTime, processDataMap);
    }

    public boolean equals(Object other) {
        if ((this == other)) {
            return true;
        } else {
            if ((other instanceof SessionData)) {
                SessionData other2 = (SessionData) other;

                if (!Checks.areEqual(this.sessionDetails, other2.sessionDetails)) {
                    return false;
                }

                if (!Checks.areEqual(this.backgroundTime, other2.backgroundTime)) {
                    return false;
                }

                if (!Checks.areEqual(this.processDataMap, other2.processDataMap)) {
                    return false;
                }
            } else {
                return false;
            }

            return true;
        }
    }

    public int hashCode() {
        int detailsHash = this.sessionDetails.hashCode();
        int backgroundTimeHash;
        if (this.backgroundTime == null) {
            backgroundTimeHash = 0;
        } else {
            // Hashes the wrapped long through Long.hashCode instead of calling TimeValue.hashCode,
            // and a null field counts as 0.
            backgroundTimeHash = Long.hashCode(this.backgroundTime.value);
        }

        int processDataHash;
        if (this.processDataMap == null) {
            processDataHash = 0;
        } else {
            processDataHash = this.processDataMap.hashCode();
        }

        // Combines the parts with multiplier 31: hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
        return (detailsHash * 31 + backgroundTimeHash) * 31 + processDataHash;
    }

    public String toString() {
        return "SessionData(sessionDetails=" + this.sessionDetails + ", backgroundTime=" + this.backgroundTime + ", processDataMap=" + this.processDataMap + ")";
    }
}
