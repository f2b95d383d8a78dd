/*
 * Packs each result together with target and callback into a task and submits that task to
 * executor.
 */
package unnamed;

public final class ExecutorCallback implements ResultCallback {
    public final ResultSink target;
    public final ResultCallback callback;
    public final TaskExecutor executor;

    public ExecutorCallback(ResultSink target, ResultCallback callback, TaskExecutor executor) {
        this.target = target;
        this.callback = callback;
        this.executor = executor;
    }

    @Override // unnamed.ResultCallback
    public final void dispatch(TaskResult result) {
        ResultSink target = this.target;
        ResultCallback callback = this.callback;
        TaskExecutor executor = this.executor;
        try {
            executor.execute(new DatabaseTask(target, callback, result, (byte) 6));
        } catch (Exception e) {
            target.setResult(new ErrorOutcome(e, (byte) 6));
        }
    }
}
