/*
 * Runs work on the main looper through one Handler. execute runs a task inline when already on the
 * main thread and otherwise posts it. The submit overloads wrap the task in a ScheduledTask and
 * route it through execute. The schedule overloads always post with a delay, even from the main
 * thread. Nothing can stop it: shutdown, shutdownNow, awaitTermination and the fixed-rate and
 * fixed-delay methods throw UnsupportedOperationException, and isShutdown and isTerminated return
 * false.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class MainThreadExecutor2 extends AbstractExecutorService implements ScheduledExecutorService, AutoCloseable {
	public static MainThreadExecutor2 instance;
	public final Handler handler;

	@Override
	public final boolean awaitTermination(long timeout, TimeUnit unit) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void close() {
		// Because shutdown throws, closing this executor, including at the end of a
		// try-with-resources block, ends in UnsupportedOperationException.
		if ((Object) this != ForkJoinPool.commonPool()) {
			shutdown();
			throw null;
		}
	}

	@Override
	public final void execute(Runnable runnable) {
		// Running inline means a task submitted from the main thread finishes before submit
		// returns. It also runs ahead of anything already queued on the handler.
		if (Thread.currentThread() == handler.getLooper().getThread()) {
			runnable.run();
		} else {
			this.postToMain(runnable);
		}

	}

	public final void postToMain(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public final boolean isShutdown() {
		return false;
	}

	@Override
	public final boolean isTerminated() {
		return false;
	}

	@Override
	public final void shutdown() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final List shutdownNow() {
		throw new UnsupportedOperationException();
	}

	/**
	 * AbstractExecutorService builds tasks for invokeAll and invokeAny through these factories, so
	 * those tasks are ScheduledTask instances too.
	 */
	@Override
	public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
		return new ScheduledTask(runnable, value);
	}

	@Override
	public final RunnableFuture newTaskFor(Callable callable) {
		return new ScheduledTask(callable);
	}

	@Override
	public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
		ScheduledTask scheduledTask = new ScheduledTask(command, (Object)null);
		// toMillis truncates the delay to whole milliseconds, so 1500 microseconds becomes a 1 ms
		// post and 999 microseconds becomes 0. The returned future is the same object that was
		// posted.
		handler.postDelayed(scheduledTask, unit.toMillis(delay));
		return scheduledTask;
	}

	@Override
	public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
		ScheduledTask scheduledTask = new ScheduledTask(callable);
		handler.postDelayed(scheduledTask, unit.toMillis(delay));
		return scheduledTask;
	}

	@Override
	public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Future submit(Runnable task) {
		ScheduledTask scheduledTask = new ScheduledTask(task, (Object)null);
		this.execute(scheduledTask);
		return scheduledTask;
	}

	@Override
	public final Future submit(Runnable task, Object result) {
		ScheduledTask scheduledTask = new ScheduledTask(task, result);
		this.execute(scheduledTask);
		return scheduledTask;
	}

	@Override
	public final Future submit(Callable task) {
		ScheduledTask scheduledTask = new ScheduledTask(task);
		this.execute(scheduledTask);
		return scheduledTask;
	}

	public MainThreadExecutor2() {
		super();
		// The handler is bound to the main looper rather than the caller's, so an instance may be
		// built on any thread.
		this.handler = new Handler(Looper.getMainLooper());
	}
}
