/*
 * Immutable holder of a start value, an end value, an active flag and a zzju config, all set once
 * by the constructor.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzju;

public final class ConfigSnapshot {
    public final long start;
    public final long end;
    public final boolean active;
    public final zzju config;

    public ConfigSnapshot(long start, long end, boolean active, zzju config) {
        this.start = start;
        this.end = end;
        this.active = active;
        this.config = config;
    }
}
