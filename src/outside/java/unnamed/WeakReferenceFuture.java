/*
 * Wraps a DelegateFuture while holding its ValueSource only weakly, so a pending future does not
 * keep the source alive. Most calls pass straight through to the inner future; cancel also clears
 * the source's tag and future and completes its cancellation signal.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakReferenceFuture implements ListenableTask {
    public final DelegateFuture future = new DelegateFuture(this);
    public final WeakReference owner;

    public WeakReferenceFuture(ValueSource valueSource) {
        this.owner = new WeakReference(valueSource);
    }

    @Override
    public final boolean cancel(boolean z) {
        ValueSource valueSource = (ValueSource) this.owner.get();
        boolean cancel = this.future.cancel(z);
        // The source is updated only when cancellation actually succeeds and the source has not
        // been collected.
        if (cancel && valueSource != null) {
            valueSource.tag = null;
            valueSource.future = null;
            valueSource.cancellationSignal.complete(null);
        }
        return cancel;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.future.get();
    }

    /**
     * Checks the stored value directly: only a CancellationMarker result counts as cancelled.
     */
    @Override
    public final boolean isCancelled() {
        return this.future.value instanceof CancellationMarker;
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final String toString() {
        return this.future.toString();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.future.get(j, timeUnit);
    }
}
