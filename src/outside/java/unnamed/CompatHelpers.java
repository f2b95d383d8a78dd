/*
 * Static wrappers around newer platform calls. Each one takes the object to act on and makes a
 * single call on it.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltetix.messenger.SplashActivity;

public abstract class CompatHelpers {
    public static ActivityOptions allowBackgroundActivityStart(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static BroadcastOptions allowShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static JobScheduler systemJobScheduler(JobScheduler jobScheduler) {
        // Scopes the scheduler to the namespace named here, so only jobs in that namespace are
        // visible through the result.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static void sendBroadcastWithBundle(Context context, Intent intent, Bundle bundle) {
        // The null permission means receivers need no permission; the bundle carries the broadcast
        // options.
        context.sendBroadcast(intent, null, bundle);
    }

    public static void disableActivityTransition(SplashActivity splashActivity) {
        // Both animation resources are 0, so the transition runs with no animation.
        splashActivity.overrideActivityTransition(0, 0, 0);
    }
}
