/*
 * Runnable that applies a ConnectionResult to the zabk entry that the GoogleApiManager tracks for
 * a holder's API key. A result that fails h2() goes to the entry's m. Otherwise the holder is
 * marked connected and the client's l is called. Which arguments l gets depends on the client's
 * j().
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.gms.common.internal.IAccountAccessor;

public final class ConnectResultRunnable implements Runnable {
    public final ConnectionResult connectionResult;
    public final ConnectionHolder holder;

    public ConnectResultRunnable(ConnectionHolder connectionHolder, ConnectionResult connectionResult2) {
        this.connectionResult = connectionResult2;
        this.holder = connectionHolder;
    }

    @Override
    public final void run() {
        ConnectionHolder connectionHolder = this.holder;
        GoogleApiManager manager = connectionHolder.manager;
        // If the manager tracks no entry for this API key, the whole result is dropped and nothing
        // else happens.
        zabk zabk = (zabk) manager.j.get(connectionHolder.apiKey);
        if (zabk != null) {
            ConnectionResult connectionResult = this.connectionResult;
            // A failing result skips every client call and leaves the holder's connected flag
            // unchanged.
            if (!connectionResult.h2()) {
                zabk.m(connectionResult, null);
                return;
            }
            ConnectionHolder connectionHolder2 = this.holder;
            // Set before the branch, so the check below always sees connected as true and only
            // needs a non-null accessor; with a null accessor the runnable does nothing more.
            connectionHolder2.connected = true;
            Api.Client client = connectionHolder2.client;
            if (client.j()) {
                ConnectionHolder connectionHolder3 = this.holder;
                IAccountAccessor accountAccessor;
                if (connectionHolder3.connected && (accountAccessor = connectionHolder3.accountAccessor) != null) {
                    client.l(accountAccessor, connectionHolder3.callbackFlags);
                    return;
                }
                return;
            }
            // A SecurityException from l is logged and the message is passed to d. The entry's m
            // then receives a new ConnectionResult with code 10 instead of the original result.
            try {
                client.l((IAccountAccessor) null, client.k());
            } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                client.d("Failed to get service from broker.");
                zabk.m(new ConnectionResult(10, null, null), null);
            }
        }
    }
}
