/*
 * Groups a backend name, an extras byte array and a priority, with equality and hashing that
 * compare extras by content. builder() starts a DialogCacheHelper at Priority.DEFAULT, and
 * withPriority copies name and extras into a fresh builder carrying the new priority.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static DialogCacheHelper builder() {
        DialogCacheHelper builder = new DialogCacheHelper();
        builder.priority = Priority.DEFAULT;
        return builder;
    }

    public final TransportContext withPriority(Priority priority) {
        DialogCacheHelper builder = TransportContext.builder();
        builder.setBackendName(this.backendName);
        // A null priority goes to CrashReporter.throwNullPointer before extras are copied; null is
        // returned only if that call comes back.
        if (priority != null) {
            builder.priority = priority;
            builder.extras = this.extras;
            return builder.build();
        } else {
            CrashReporter.throwNullPointer("Null priority");
            return null;
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportContext) {
            TransportContext other = (TransportContext) obj;
            if (this.backendName.equals(other.backendName) && Arrays.equals(this.extras, other.extras) && this.priority.equals(other.priority)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the three hashes by XOR and multiplication with 1000003, wrapping on int overflow;
        // extras hash by content, so equal arrays give equal hashes and null extras contribute 0.
        return (((this.backendName.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.extras)) * 1000003 ^ priority.hashCode();
    }

    public final String toString() {
        byte[] extras = this.extras;
        // Null extras print as an empty string; otherwise they are Base64 encoded with flag 2,
        // NO_WRAP, so no line breaks appear.
        return "TransportContext(" + this.backendName + ", " + this.priority + ", " + (extras == null ? "" : Base64.encodeToString(extras, 2)) + ")";
    }

}
