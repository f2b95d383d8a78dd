/*
 * schedule defaults to Schedulers.DEFAULT, so an implementer only has to supply scheduleAt.
 */
package unnamed;

public interface Scheduler {
    default ScheduledHandle schedule(long amount, Runnable block, ExecutorContext timeSource) {
        return Schedulers.DEFAULT.schedule(amount, block, timeSource);
    }

    void scheduleAt(long millis, ResumeCallback callback);
}
