package unnamed;

/**
 * When a failure arrives, a StopRequestException passes its stopReason to the stopper, and in
 * every case the task is then cancelled and Unit returned.
 */
public final class StopOnFailureCallback implements Callback2 {
    public final StoppableWorker stopper;
    public final ListenableTask future;

    public StopOnFailureCallback(StoppableWorker stopper, ListenableTask task) {
        this.stopper = stopper;
        this.future = task;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (th instanceof StopRequestException) {
            this.stopper.stop(((StopRequestException) th).stopReason);
        }
        // Cancelling with false lets the task finish if it is already running, without
        // interrupting it, for every kind of throwable.
        this.future.cancel(false);
        return Unit.INSTANCE;
    }
}
