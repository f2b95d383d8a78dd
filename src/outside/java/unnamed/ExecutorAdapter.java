/*
 * Adapts an ExecutorService to the zzacu interface by handing each runnable straight to the
 * wrapped executor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzacu;

import java.util.concurrent.ExecutorService;

public final class ExecutorAdapter implements zzacu {
    public final ExecutorService executor;

    public ExecutorAdapter(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
