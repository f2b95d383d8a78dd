/*
 * Groups static helpers that build an exception message and throw it, plus a splash-screen
 * fade-out, with one class that implements many single-method callback interfaces. The tag byte
 * set at construction matters only to provide, which uses it to pick a TransportRegistrar factory.
 * The then continuation logs whether a crash report was enqueued and deletes its file on success.
 * The other callbacks log, check or pass values through with no shared state.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.datatransport.TransportRegistrar;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.SplashActivity;
import com.soltetix.messenger.backup.SettingsBackupActivity;

import java.io.EOFException;
import java.io.File;
import java.io.InvalidObjectException;

public final class ThrowHelper implements ExceptionListener, ExtractorsProvider, ValueConsumer, Continuation,
        OnFailureListener, ValueFunction, ChangeListener, ComponentProvider, ResultHandler {

    /**
     * Shared instances with tags 21 to 25. None equals 28, so provide on any of them uses
     * TransportRegistrar.b.
     */
    public static final ThrowHelper ALPHA = new ThrowHelper((byte) 21);
    public static final ThrowHelper BETA = new ThrowHelper((byte) 22);
    public static final ThrowHelper GAMMA = new ThrowHelper((byte) 23);
    public static final ThrowHelper DELTA = new ThrowHelper((byte) 24);
    public static final ThrowHelper EPSILON = new ThrowHelper((byte) 25);

    public final byte tag;

    public ThrowHelper(byte tag) {
        this.tag = tag;
    }

    /**
     * owner is not stored, and only tag is kept.
     */
    public ThrowHelper(Object owner, byte tag) {
        this.tag = tag;
    }

    /**
     * The message shows both numbers: spanCount 3 and size 2 give "...Expected:3, array size:2".
     */
    public static void throwSpanCountMismatch(int spanCount, int size) {
        StringBuilder b = new StringBuilder();
        b.append("Provided int[]'s size must be more than or equal to span count. Expected:");
        b.append(spanCount);
        b.append(", array size:");
        b.append(size);
        throw new IllegalArgumentException(b.toString());
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * The message is prefix, value and a period, so prefix "Bad: " with 7 gives "Bad: 7.".
     */
    public static void throwInvalidObject(int value, String prefix) throws InvalidObjectException {
        throw new InvalidObjectException(new StringBuilder(prefix).append(value).append('.').toString());
    }

    /**
     * prefix, a and b are joined with no separators.
     */
    public static void throwIllegalArgumentFormatted(Object a, Object b, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(a).append(b).toString());
    }

    /**
     * The message gives the limit, then the content, then a trailing ellipsis character.
     */
    public static void throwEofWithLimit(Object o, long limit) {
        // EOFException is checked; thrown without declaring it
        throw rethrow(new EOFException("\\n not found: limit=" + limit + " content=" + o + '\u2026'));
    }

    public static void throwIllegalStateWithCause(Object a, Object b, Object c, Throwable cause) {
        // The leading empty string forces string concatenation, so null arguments print as "null".
        throw new IllegalStateException("" + a + b + c, cause);
    }

    public static void throwIllegalState(String x) {
        throw new IllegalStateException(x);
    }

    public static void throwIllegalStateFormatted(Object a, Object b, String prefix) {
        StringBuilder b2 = new StringBuilder(prefix);
        b2.append(a);
        b2.append(b);
        throw new IllegalStateException(b2.toString());
    }

    public static void throwWithMessage(String message) {
        throw new ValidationException(message);
    }

    /**
     * a is the prefix, and b, c and d follow it with no separators.
     */
    public static void throwIllegalStateWithArgs(String a, Object b, Object c, Object d) {
        throw new IllegalStateException(new StringBuilder(a).append(b).append(c).append(d).toString());
    }

    public static void throwBinaryFormatted(Object b, Object c, String prefix) {
        throw new BinaryException(new StringBuilder(prefix).append(b).append(c).toString(), (byte) 5);
    }

    /**
     * Fades the wrapped view from full opacity to zero over 250 ms on an anticipate curve, with
     * FadeListener added as the animation's listener holding the wrapper.
     */
    public static void fadeOut(ElementWrapper wrapper) {
        int splashFlags = SplashActivity.stableFlags;
        ObjectAnimator anim = ObjectAnimator.ofFloat(((ViewHolder) wrapper.target).getView(), View.ALPHA, new float[] {1f, 0f});
        anim.setInterpolator(new AnticipateInterpolator());
        anim.setDuration(250);
        anim.addListener(new FadeListener(wrapper));
        anim.start();
    }

    public static void throwRuntimeWithCause(String prefix, Object data, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(data).toString(), cause);
    }

    /**
     * e is appended as a char, not a number, so 65 adds "A".
     */
    public static void throwIllegalArgumentWithChar(String a, Object b, Object c, Object d, int e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append((char) e);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * The generic cast lets a checked exception leave a method that does not declare it. The
     * RuntimeException return type lets callers write throw rethrow(...), though it never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }

    @Override
    public final void onException(Exception exception) {}

    /**
     * Only getClass is called on payload, so a null payload throws NullPointerException and
     * nothing else happens.
     */
    @Override
    public final void accept(Object value) {
        ((MultiCallbackResult) value).payload.getClass();
    }

    @Override
    public final Object apply(Object value) {
        // The cast checks that value is a byte[] or null and returns it unchanged.
        return (byte[]) value;
    }

    @Override
    public final ExtractorInterface[] createExtractors() {
        // Each call returns a new one-element array holding a new ContainerExtractor.
        ContainerExtractor extractor = new ContainerExtractor();
        return new ExtractorInterface[] {extractor};
    }

    @Override
    public final void onChanged(Observable value) {}

    @Override
    public final Object provide(ActivityBinding container) {
        // Only tag 28 uses TransportRegistrar.c. Every other tag, including all shared instances,
        // uses b.
        switch (tag) {
            case 28:
                return TransportRegistrar.c(container);
            default:
                return TransportRegistrar.b(container);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        int backupFlags = SettingsBackupActivity.stableFlags;
        int mutableFlag = App.pendingIntentMutableFlag;
        // The failure is logged under the backup sign-in label and is not rethrown.
        AppUtils.logException("SettingsBackupActivity.handleSignInResult", exception);
    }

    @Override
    public final Object then(Task task) {
        // The success flag is returned boxed as a Boolean, so the next step in the task chain
        // learns whether the report was enqueued.
        boolean isSucceed = task.isSuccessful();

        if (isSucceed) {
            CrashReport report = (CrashReport) task.getResult();
            Logger log = Logger.DEFAULT;
            StringBuilder reportIdMessage = new StringBuilder();
            reportIdMessage.append("Crashlytics report successfully enqueued to DataTransport: ");
            reportIdMessage.append(report.reportId);
            log.info(reportIdMessage.toString());

            File reportFile = report.reportFile;
            // After a successful enqueue the report file is deleted, and a failed delete is only
            // logged as a warning.
            boolean deleted = reportFile.delete();
            if (deleted) {
                log.info("Deleted report file: " + reportFile.getPath());
            } else {
                log.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null);
            }
        } else {
            // On failure the report file is left in place and the task's exception is logged.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        }

        return isSucceed;
    }
}
