/*
 * Produces a Base64 string from a zzgjq owner's client, choosing the path by kind. Kind 0 wraps
 * the work in a tracker from the owner, tries client.d with the owner's identifier and request,
 * and falls back to client.b with a fresh request; any other kind goes straight to that fallback
 * form.
 */
package unnamed;

import android.util.Base64;

import com.google.android.gms.internal.ads.zzayj;
import com.google.android.gms.internal.ads.zzazk;
import com.google.android.gms.internal.ads.zzbae;
import com.google.android.gms.internal.ads.zzgjq;
import com.google.android.gms.internal.ads.zzgjv;
import com.google.android.gms.internal.ads.zzgsu;
import com.google.android.gms.internal.ads.zzifg;

import java.util.concurrent.Callable;

public final class EncodedCallable implements Callable {
    public final byte kind;
    public final zzgjq source;

    public EncodedCallable(zzgjq source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                zzgjq owner = this.source;
                // Call order: a() before the work, b(e) with any thrown error, and c() exactly
                // once, on success or in the finally.
                zzgsu tracker = owner.g.a(101);
                Object result;
                try {
                    tracker.a();
                    zzifg request = (zzazk) owner.e.o();
                    String identifier = owner.d;
                    zzgjv client = owner.b;
                    result = client;
                    try {
                        result = Base64.encodeToString(((zzbae) client.d(identifier, request.a()).o()).a(), 11);
                    } catch (IllegalArgumentException e) {
                        // Only IllegalArgumentException from the first attempt lands here;
                        // anything this fallback throws goes to the tracker.
                        zzayj builder = zzazk.L0();
                        builder.r(4096L);
                        result = Base64.encodeToString(client.b(identifier, ((zzazk) builder.o()).a(), true), 11);
                    }
                } catch (Throwable e) {
                    try {
                        tracker.b(e);
                        throw e;
                    } finally {
                        tracker.c();
                    }
                }
                tracker.c();
                return result;
            }
            default: {
                zzgjq owner = this.source;
                String identifier = owner.d;
                zzgjv client = owner.b;
                zzayj builder = zzazk.L0();
                // The fallback request differs from kind 0's only in passing 16384 rather than
                // 4096 to r.
                builder.r(16384L);
                return Base64.encodeToString(client.b(identifier, ((zzazk) builder.o()).a(), true), 11);
            }
        }
    }
}
