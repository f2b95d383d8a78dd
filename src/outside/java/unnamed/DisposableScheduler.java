/*
 * Scheduler worker that hands tasks to a pooled scheduler and tracks them in two groups, timer
 * tasks and worker tasks, both held inside a parent disposables group. Disposing sets the volatile
 * flag once and disposes the parent, which reaches both child groups. After that, schedule returns
 * EmptyTaskHandle.INSTANCE and scheduleTask does nothing.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DisposableScheduler extends SchedulerWorker {
    public final PooledTaskScheduler scheduler;
    public final DisposableGroup timerTasks;
    public final DisposableGroup workerTasks;
    public final DisposableGroup disposables;
    /**
     * Volatile, so a dispose on one thread stops scheduling calls on other threads.
     */
    public volatile boolean disposed;

    public DisposableScheduler(PooledTaskScheduler scheduler) {
        this.scheduler = scheduler;
        this.timerTasks = new DisposableGroup((byte) 1);
        this.workerTasks = new DisposableGroup((byte) 0);
        this.disposables = new DisposableGroup((byte) 1);
        this.disposables.add(this.timerTasks);
        this.disposables.add(this.workerTasks);
    }

    @Override
    public final TaskHandle schedule(Runnable run, TimeUnit unit) {
        if (this.disposed) {
            return EmptyTaskHandle.INSTANCE;
        }
        TaskScheduler sch = this.scheduler;
        DisposableGroup tasks = this.workerTasks;
        return sch.scheduleWith(run, TimeUnit.NANOSECONDS, tasks);
    }

    @Override
    public final void scheduleTask(TimedTask run) {
        if (this.disposed) {
            return;
        }
        TaskScheduler sch = this.scheduler;
        DisposableGroup tasks = this.timerTasks;
        sch.scheduleWith(run, TimeUnit.MILLISECONDS, tasks);
    }

    @Override
    public final void dispose() {
        // A repeat call returns early, so the parent group is disposed only once.
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        this.disposables.dispose();
    }
}
