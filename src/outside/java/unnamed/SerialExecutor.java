/*
 * The constructor chosen sets the mode and gives the shared fields different roles. In modes 0 and
 * 1, tasks is the queue of wrapped commands, mutex the lock and running the wrapper last handed to
 * the delegate. In mode 2, mutex holds the target executor, tasks a CancellationToken, delegate a
 * CancellationTokenSource and running a TaskCompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Modes 0 and 1 run queued tasks one at a time on the delegate; mode 2 forwards
// to an executor and cancels or fails the pending task if that executor rejects it.
public final class SerialExecutor implements Executor {
    public final byte mode;
    public final Object delegate;
    public final Object tasks;
    public final Object mutex;
    public Object running;

    public SerialExecutor(Executor delegate) {
        this.mode = 1;
        delegate.getClass();
        this.delegate = delegate;
        this.tasks = new ArrayDeque<>();
        this.mutex = new Object();
    }

    /**
     * Moves the next wrapper from the queue into running and submits it. An empty queue leaves
     * running null, which lets a later execute start the chain again. Only modes 0 and 1 may call
     * this, since in mode 2 tasks is not a queue.
     */
    public final void scheduleNext() {
        switch (mode) {
            case 0:
                synchronized (mutex) {
                    Runnable next = (Runnable) ((ArrayDeque) tasks).poll();
                    running = next;
                    if (next != null) {
                        ((TaskExecutor) delegate).execute(next);
                    }
                }
                return;
            default:
                synchronized (mutex) {
                    Object poll = ((ArrayDeque) tasks).poll();
                    Runnable next = (Runnable) poll;
                    running = next;
                    if (poll != null) {
                        ((Executor) delegate).execute(next);
                    }
                }
                return;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0:
                synchronized (mutex) {
                    ((ArrayDeque) tasks).add(new DispatchTask3(this, command, (byte) 11));
                    // While running is non-null a wrapper is out on the delegate, so a new command
                    // is only queued; when idle, the first one is sent at once.
                    if (running == null) {
                        scheduleNext();
                    }
                }
                return;
            case 1:
                // Mode 1 rejects a null command with NullPointerException before queueing; mode 0
                // has no such check.
                command.getClass();
                synchronized (mutex) {
                    ((ArrayDeque) tasks).offer(new RunnableTask(command, this, (byte) 14));
                    if (running == null) {
                        scheduleNext();
                    }
                }
                return;
            default:
                Executor executor = (Executor) mutex;
                try {
                    executor.execute(command);
                    return;
                } catch (RuntimeException e) {
                    // When the executor rejects the command, the token's a() result decides
                    // whether a() is called on the token source or a(e) on the completion source.
                    // The exception is rethrown in both cases.
                    if (((CancellationToken) tasks).a()) {
                        ((CancellationTokenSource) delegate).a();
                    } else {
                        ((TaskCompletionSource) running).a(e);
                    }
                    throw e;
                }
        }
    }

    public SerialExecutor(Executor executor, CancellationToken cancellationToken, CancellationTokenSource cancellationTokenSource, TaskCompletionSource taskCompletionSource) {
        this.mode = 2;
        this.mutex = executor;
        this.tasks = cancellationToken;
        this.delegate = cancellationTokenSource;
        this.running = taskCompletionSource;
    }

    public SerialExecutor(TaskExecutor delegate) {
        this.mode = 0;
        this.mutex = new Object();
        this.tasks = new ArrayDeque<>();
        this.delegate = delegate;
    }
}
