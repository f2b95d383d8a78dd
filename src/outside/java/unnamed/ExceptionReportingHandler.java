/*
 * Uncaught-exception handler that first reports the throwable to a zzcbc reporter and then hands
 * the same throwable to the handler it wraps. A failed report is logged and otherwise ignored, so
 * the wrapped handler still runs.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.ads.zzcbc;

public final class ExceptionReportingHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final zzcbc reporter;
    public final byte mode;

    public ExceptionReportingHandler(zzcbc reporter, Thread.UncaughtExceptionHandler defaultHandler, byte mode) {
        this.mode = mode;
        this.defaultHandler = defaultHandler;
        this.reporter = reporter;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        byte currentMode = this.mode;
        zzcbc reporter = this.reporter;
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (currentMode != 0) {
            // A failure inside reporter.g is swallowed after zzo.c logs a fixed message; that
            // failure is never passed on.
            try {
                reporter.g(throwable);
            } catch (Throwable t) {
                try {
                    zzo.c("AdMob exception reporter failed reporting the exception.");
                } catch (Throwable logFailure) {
                    // If logging itself throws, the wrapped handler gets the original throwable
                    // first, and the logging error is then rethrown.
                    if (handler != null) {
                        handler.uncaughtException(thread, throwable);
                    }
                    throw logFailure;
                }
            }
            // A null wrapped handler is skipped, so the throwable goes no further than the
            // reporter.
            if (handler != null) {
                handler.uncaughtException(thread, throwable);
            }
            return;
        }
        try {
            reporter.g(throwable);
        } catch (Throwable t) {
            try {
                zzo.c("AdMob exception reporter failed reporting the exception.");
            } catch (Throwable logFailure) {
                if (handler != null) {
                    handler.uncaughtException(thread, throwable);
                }
                throw logFailure;
            }
        }
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
