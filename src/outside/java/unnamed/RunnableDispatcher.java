/*
 * Declares a single callback that runs a Runnable for a given TaskExecutor.
 */
package unnamed;

public interface RunnableDispatcher {

    void execute(TaskExecutor taskExecutor, Runnable runnable);
}
