/*
 * Adapts a ListenableTask to the zzhdy future type by forwarding each call to the wrapped task,
 * including listener registration and toString.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhdy;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ForwardingFuture2 extends zzhdy {
    public final ListenableTask delegate;

    public ForwardingFuture2(ListenableTask delegate) {
        // Rejects a null delegate with NullPointerException at construction.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final boolean cancel(boolean z) {
        return delegate.cancel(z);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public final void i(Runnable runnable, Executor executor) {
        delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) {
        try {
            // Any throwable from the timed get propagates unchanged, including checked
            // TimeoutException, InterruptedException and ExecutionException, even though this
            // override declares none.
            return delegate.get(timeout, unit);
        }
        catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only gives the method a statement
            // that ends it on every path.
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
