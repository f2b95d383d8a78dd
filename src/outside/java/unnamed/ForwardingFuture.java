/*
 * Presents a ListenableTask as a BaseFuture by passing each overridden call straight to it, so
 * cancellation, completion state, results, listeners and toString all reflect the wrapped task.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingFuture extends BaseFuture {
    public final ListenableTask delegate;

    public ForwardingFuture(ListenableTask delegate) {
        // getClass() rejects a null delegate at construction, and the final field means later
        // forwarding calls never see null.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        // Listeners are registered on the delegate itself rather than on this wrapper.
        this.delegate.addListener(listener, executor);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
