/*
 * Passes a finished task through unchanged unless PlatformVersion.a() is true and the task's
 * integer result is 402; then it binds a wakeful service with the stored context, intent and flag
 * and returns that chained task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class RetryContinuation implements Continuation {
    public final boolean fromSamsung;
    public final Context wrapped;
    public final Intent wrapping;

    public RetryContinuation(Context context, Intent intent, boolean fromSamsung) {
        this.wrapped = context;
        this.wrapping = intent;
        this.fromSamsung = fromSamsung;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object n(Task task) {
        // Short-circuiting skips task.j() when a() is false.
        if (!PlatformVersion.a() || ((Integer) task.j()).intValue() != 402) {
            return task;
        }
        return ServiceBinder.bindWakefulService(this.wrapped, this.wrapping, this.fromSamsung).g(new SyncExecutor((byte) 2), new ErrorReporter((byte) 17));
    }
}
