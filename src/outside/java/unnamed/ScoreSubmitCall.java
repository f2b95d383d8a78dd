/*
 * Submits a score to a leaderboard as a task-based remote call to the games service. b wraps a new
 * copy of this call in a TaskApiCall and hands it to the GoogleApi. When that call runs, accept
 * sends the leaderboard id and score to the service with a callback that completes the given task
 * source.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.internal.zzai;
import com.google.android.gms.games.internal.zzao;
import com.google.android.gms.internal.games_v2.zzap;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ScoreSubmitCall implements RemoteCall, zzap {
    /**
     * Both values are fixed at construction and copied into the new call that b builds.
     */
    public final String leaderboardId;
    public final long score;

    public ScoreSubmitCall(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    /**
     * A SecurityException from the service call does not escape; it fails the task with an
     * ApiException carrying status code 4, so callers see it through the task.
     */
    @Override
    public final void accept(Api.AnyClient client, TaskCompletionSource taskCompletionSource) throws RemoteException {
        String id = this.leaderboardId;
        long value = this.score;
        zzai gamesClient = (zzai) client;
        try {
            ((zzao) gamesClient.getService()).Y1(new ScoreSubmissionCallback(taskCompletionSource), id, value);
        } catch (SecurityException e) {
            // Report a missing sign-in as a status error on the task
            taskCompletionSource.c(new ApiException(new Status(4, GamesClientStatusCodes.a(4), null, null)));
        }
    }

    @Override
    public final TaskResult b(GoogleApi googleApi) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.a = new ScoreSubmitCall(this.leaderboardId, this.score);
        builder.d = 6707;
        return googleApi.e(1, builder.build());
    }
}
