/*
 * Hands out a new thread for each task, set to Thread.MIN_PRIORITY so other threads get preference
 * wherever the scheduler honors priorities.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
