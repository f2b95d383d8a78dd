/*
 * GoogleApi client with a static API descriptor that pairs a new client key and a ClientFactory
 * under the name "GamesConnect.API". updateConnection wraps a ConnectionTask for the given zzq in
 * a TaskApiCall and submits it through e.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.games_v2.zzk;
import com.google.android.gms.internal.games_v2.zzq;

public final class GamesConnectClient extends GoogleApi implements zzk {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        ClientFactory clientFactory = new ClientFactory();
        API = new Api<>("GamesConnect.API", clientFactory, clientKey);
    }

    /**
     * The flag z is stored in the builder's b and also chooses the call: true gives e(1, …) and
     * false gives e(2, …). Builder field d gets the number 6737.
     */
    public final TaskImpl updateConnection(zzq zzq, boolean z) {
        TaskApiCall.Builder builder = TaskApiCall.a();
        builder.a = new ConnectionTask(this, zzq, (byte) 25);
        builder.d = 6737;
        builder.b = z;
        com.google.android.gms.common.api.internal.e eVar = builder.a();
        if (z) {
            return e(1, eVar);
        }
        return e(2, eVar);
    }

    public GamesConnectClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, activity, api, options, settings);
    }
}
