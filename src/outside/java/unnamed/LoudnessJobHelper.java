/*
 * Static wrappers for two newer platform calls. One creates a loudness codec controller whose
 * listener runs on DirectExecutor; the other sets a job's trace tag.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.LoudnessCodecController;

public abstract class LoudnessJobHelper {
    public static LoudnessCodecController createLoudnessCodecController(int i, LoudnessListener listener) {
        return LoudnessCodecController.create(i, DirectExecutor.INSTANCE, listener);
    }

    public static void setTraceTag(JobInfo.Builder builder, String str) {
        builder.setTraceTag(str);
    }
}
