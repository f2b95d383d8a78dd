/*
 * Subscriber that passes any error, with its context, to MediaUtils.handleCoroutineException and
 * reports it handled by returning true.
 */
package unnamed;

public class LoggingErrorHandler extends BaseSubscriber {

    public LoggingErrorHandler(ExecutorContext executor, boolean unprivileged) {
        super(executor, unprivileged);
    }

    @Override
    public final boolean onError(Throwable t) {
        MediaUtils.handleCoroutineException(context, t);
        return true;
    }
}
