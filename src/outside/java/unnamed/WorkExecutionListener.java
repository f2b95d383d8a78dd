/*
 * Called when a work item finishes executing. It packs the database, the finished item, the
 * settings and the scheduler binding into a WorkDatabaseTask and hands it to the task runner.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkExecutionListener implements WorkCompletionListener {
    public final WorkTaskRunner taskExecutor;
    public final WorkDatabase workDatabase;
    public final WorkSettings configuration;
    public final ActivityBinding schedulers;

    public WorkExecutionListener(WorkTaskRunner expandMessages, WorkDatabase db, WorkSettings msgsPerLoad, ActivityBinding isReceiver) {
        taskExecutor = expandMessages;
        workDatabase = db;
        configuration = msgsPerLoad;
        schedulers = isReceiver;
    }

    @Override
    public final void onExecuted(WorkInfoRecord idStr, boolean z) {
        WorkDatabaseTask task = new WorkDatabaseTask(workDatabase, idStr, configuration, schedulers, (byte) 6);
        taskExecutor.execute(task);
    }
}
