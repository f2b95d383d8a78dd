/*
 * Keeps one zzv value, fixed at construction, in a public field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzv;

public final class ConfigHolder {
    public final zzv config;

    public ConfigHolder(zzv zzv) {
        this.config = zzv;
    }
}
