/*
 * Interface with three ways to request a Play services Task: with no argument, with a request, or
 * with a request and options.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskClient {
    Task requestTask();

    Task requestTaskWith(TaskRequest taskRequest, TaskOptions taskOptions);

    Task requestTaskFor(TaskRequest taskRequest);
}
