/*
 * Binder callback that completes a Tasks TaskCompletionSource with the outcome of a Games connect
 * call. A non-null result completes the task with that result. A null result fails it with an
 * ApiException built from the returned status.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.games_v2.zzg;
import com.google.android.gms.internal.games_v2.zzs;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GamesConnectCallback extends zzg {
    public final TaskCompletionSource taskSource;

    public GamesConnectCallback(GamesConnectClient client, TaskCompletionSource taskCompletionSource) {
        // The interface descriptor identifies the remote callback interface this stub answers and
        // must match what the remote side sends.
        super("com.google.android.gms.games.internal.connect.IGamesConnectCallbacks");
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void r3(Status status, zzs connectResult) {
        TaskCompletionSource taskCompletionSource = this.taskSource;
        // The status is used only on failure; a non-null result counts as success whatever the
        // status says.
        if (connectResult == null) {
            taskCompletionSource.c(new ApiException(status));
        } else {
            taskCompletionSource.d(connectResult);
        }
    }
}
