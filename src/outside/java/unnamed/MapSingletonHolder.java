/*
 * Subclass of zzgzo whose S override returns the inherited field d; DEFAULT is one shared instance
 * built from MapSource.INSTANCE and 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgzo;

import java.util.Map;

public final class MapSingletonHolder extends zzgzo {
    @Override
    public final Map S() {
        return this.d;
    }

    public static final MapSingletonHolder DEFAULT = new MapSingletonHolder(MapSource.INSTANCE, 0);

    public MapSingletonHolder(MapSource mapSource, int i) {
        super(mapSource, i);
    }
}
