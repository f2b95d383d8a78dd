/*
 * Connection callbacks that relay a Play services client connection to a zzcha callback. On
 * connect the client's C() result, cast to zzbsm, goes to callback.a. A dead connection or a
 * suspension goes to callback.b as an exception.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzbsm;
import com.google.android.gms.internal.ads.zzbss;
import com.google.android.gms.internal.ads.zzcha;

public final class ConnectionForwarder implements BaseGmsClient.BaseConnectionCallbacks {
    public final zzcha callback;
    public final zzbss client;

    public ConnectionForwarder(zzbss client, zzcha callback) {
        this.callback = callback;
        this.client = client;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        try {
            // lets the compiler accept the checked catch below
            if (false) {
                throw (DeadObjectException) null;
            }
            // A DeadObjectException from this chain goes to callback.b instead; other exceptions
            // propagate to the caller.
            this.callback.a((zzbsm) client.a.C());
        } catch (DeadObjectException e) {
            this.callback.b(e);
        }
    }

    @Override
    public final void onConnectionSuspended(int errorCode) {
        // The builder is pre-sized for the 23-character prefix plus the decimal digits of
        // errorCode, e.g. 24 for code 3.
        String message = StringFormatter.concat(errorCode, "onConnectionSuspended: ", new StringBuilder(String.valueOf(errorCode).length() + 23));
        RuntimeException exception = new RuntimeException(message);
        // A suspension reaches callback.b as a RuntimeException, the same failure path a dead
        // connection takes.
        callback.b(exception);
    }
}
