/*
 * Schedules asynchronous calls under two limits: at most maxRequests running at once (64 by
 * default), and at most maxRequestsPerHost (5) as counted by each AsyncCall's callsPerHost. Calls
 * wait in readyAsyncCalls. promoteCalls moves eligible calls into runningAsyncCalls under the
 * dispatcher lock, then hands them to a lazily built thread pool outside the lock. finish removes
 * a call from its queue and runs promoteCalls again, so waiting calls can take the freed slot.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestDispatcher {
    public ExecutorService executorService;
    public int maxRequestsPerHost;
    public int maxRequests;
    public final ArrayDeque readyAsyncCalls;
    public final ArrayDeque runningAsyncCalls;
    public final ArrayDeque runningSyncCalls;

    /**
     * The pool is built on first use and reused afterwards; synchronized so two threads cannot
     * each build one.
     */
    public final synchronized ExecutorService getExecutorService() {
        ExecutorService executorService = this.executorService;
        if (executorService == null) {
            TimeUnit seconds = TimeUnit.SECONDS;

            SynchronousQueue synchronousQueue = new SynchronousQueue();
            String threadName = Checks.concat(" Dispatcher", HttpUtil.namePrefix);
            NamedThreadFactory threadFactory = new NamedThreadFactory(threadName, false);
            // Zero core threads, no upper bound and a SynchronousQueue mean each task goes
            // straight to an idle thread or a new one, and idle threads end after 60 seconds.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, seconds, synchronousQueue, threadFactory);
            this.executorService = executorService;
        }

        return executorService;
    }

    /**
     * Throws AssertionError if the call is not in calls, as when a call is finished twice;
     * promotion runs after the lock is released.
     */
    public final void finish(ArrayDeque calls, Object call) {
        synchronized (this) {
            boolean removed = calls.remove(call);
            if (!removed) throw new AssertionError("Call wasn't in-flight!");
            synchronized (this) {
            }
        }

        this.promoteCalls();
    }

    public final void finishAsyncCall(AsyncCall call) {
        // Releases the per-host count taken when the call was promoted, before removing it from
        // the running queue.
        call.callsPerHost.decrementAndGet();
        this.finish(this.runningAsyncCalls, call);
    }

    public final void promoteCalls() {
        byte[] bytes = HttpUtil.bytes;
        ArrayList executableCalls = new ArrayList();
        synchronized (this) {
            Iterator iterator = this.readyAsyncCalls.iterator();

            while (iterator.hasNext()) {
                AsyncCall asyncCall = (AsyncCall) iterator.next();
                // The global cap ends the scan, but the per-host cap only skips that call. With 64
                // running nothing moves; with 10 running and the first ready call at 5 for its
                // host, that call stays queued and later ones may still start.
                if (this.runningAsyncCalls.size() >= this.maxRequests) {
                    break;
                }

                if (asyncCall.callsPerHost.get() < this.maxRequestsPerHost) {
                    iterator.remove();
                    asyncCall.callsPerHost.incrementAndGet();
                    executableCalls.add(asyncCall);
                    this.runningAsyncCalls.add(asyncCall);
                }
            }

            synchronized (this) {
                this.runningAsyncCalls.size();
                this.runningSyncCalls.size();
            }
        }

        // Submission happens after the lock is released, so a slow or rejecting execute does not
        // hold the dispatcher.
        int i = 0;

        for (int size = executableCalls.size(); i < size; ++i) {
            AsyncCall asyncCall = (AsyncCall) executableCalls.get(i);
            ExecutorService executorService = this.getExecutorService();
            RealCall call = asyncCall.call;
            RequestDispatcher dispatcher = call.client.dispatcher;
            byte[] callBytes = HttpUtil.bytes;
            boolean executed = false;

            try {
                executorService.execute(asyncCall);
                executed = true;
            } catch (RejectedExecutionException rejected) {
                InterruptedIOException ioException = new InterruptedIOException("executor rejected");
                ioException.initCause(rejected);
                call.recordFailure(ioException);
                asyncCall.callback.onFailure(call, ioException);
            } finally {
                // only calls that did not reach the executor are finished here
                if (!executed) {
                    // Goes through the dispatcher of the call's client: this drops the per-host
                    // count, removes the call from the running queue and promotes again.
                    call.client.dispatcher.finishAsyncCall(asyncCall);
                }
            }
        }

    }

    public RequestDispatcher() {
        this.maxRequests = 64;
        this.maxRequestsPerHost = 5;
        this.readyAsyncCalls = new ArrayDeque();
        this.runningAsyncCalls = new ArrayDeque();
        this.runningSyncCalls = new ArrayDeque();
    }
}
