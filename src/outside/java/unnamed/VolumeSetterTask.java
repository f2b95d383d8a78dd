/*
 * Runnable that records a new volume on an ad session's state object and then sends it to each
 * registered web view through a setDeviceVolume call, passing the level and each bridge's own
 * value.
 */
package unnamed;

import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzfwk;
import com.google.android.gms.internal.ads.zzfxn;
import com.google.android.gms.internal.ads.zzfxr;
import com.google.android.gms.internal.ads.zzfxy;
import com.google.android.gms.internal.ads.zzfxz;
import com.google.android.gms.internal.ads.zzfyk;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeSetterTask implements Runnable {
    public final AdSessionHolder holder;
    public final float volume;

    public VolumeSetterTask(AdSessionHolder adSessionHolder, float volume) {
        this.volume = volume;
        this.holder = adSessionHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzfxz volumeState = ((zzfxn) this.holder.session).g;
        float level = volumeState.a = this.volume;
        zzfxr registry = volumeState.c;
        // When no registry is set yet, the static default is used and stored on the state object
        // for later runs.
        if (registry == null) {
            registry = zzfxr.c;
            volumeState.c = registry;
        }
        // The loop walks an unmodifiable view of registry.b, so the task cannot change that
        // collection while notifying.
        Iterator it = Collections.unmodifiableCollection(registry.b).iterator();
        while (it.hasNext()) {
            zzfyk bridge = ((zzfwk) it.next()).d;
            WebView view = bridge.c();
            zzfxy.a.a(view, "setDeviceVolume", new Object[] {level, bridge.a});
        }
    }
}
