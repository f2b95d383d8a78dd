/*
 * Binder callback for a real-time-bidding native ad request. Each of its three calls is forwarded
 * to the zzeos held in remoteHolder's field c: an error object, a message with a leading 0, or a
 * loaded native mapper. The mapper is first stored in responseHolder.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbwv;
import com.google.android.gms.internal.ads.zzbxy;
import com.google.android.gms.internal.ads.zzeng;
import com.google.android.gms.internal.ads.zzeos;
import com.google.android.gms.internal.ads.zzepu;

public final class RtbNativeCallback extends zzbxy {
    public final zzepu responseHolder;
    public final zzeng remoteHolder;

    public RtbNativeCallback(zzepu responseHolder, zzeng remoteHolder) {
        // This descriptor string must match the interface the remote side binds to, or its calls
        // won't reach these methods.
        super("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
        this.responseHolder = responseHolder;
        this.remoteHolder = remoteHolder;
    }

    @Override
    public final void d(zze error) {
        ((zzeos) this.remoteHolder.c).S0(error);
    }

    @Override
    public final void e(String message) {
        ((zzeos) this.remoteHolder.c).F6(0, message);
    }

    @Override
    public final void g6(zzbwv nativeMapper) {
        // Stored before J() is called, so anything J() leads to can already read the mapper from
        // responseHolder.
        this.responseHolder.c = nativeMapper;
        ((zzeos) this.remoteHolder.c).J();
    }
}
