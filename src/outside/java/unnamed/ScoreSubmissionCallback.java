/*
 * Bridges a Play Games score submission result into a task: usable statuses complete the task with
 * ScoreSubmissionData, and any other status fails it.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.games.internal.zza;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ScoreSubmissionCallback extends zza {
    public final TaskCompletionSource taskSource;

    public ScoreSubmissionCallback(TaskCompletionSource activity) {
        taskSource = activity;
    }

    @Override
    public final void r5(DataHolder dataHolder) {
        int i = dataHolder.e;
        TaskCompletionSource taskCompletionSource = taskSource;
        // Statuses 0 and 5 both yield data; the finally block closes the holder even if building
        // the result throws.
        if (i == 0 || i == 5) {
            try {
                taskCompletionSource.d(new ScoreSubmissionData(dataHolder));
            } finally {
                dataHolder.close();
            }
        } else {
            // Other statuses become a task failure through the library helper, then the holder is
            // closed.
            GamesStatusUtils.a(i, taskCompletionSource);
            dataHolder.close();
        }
    }
}
