/*
 * Coroutine frame for ServiceConnectionManager.awaitResult: on resume it stores the value, sets
 * the sign bit of label, and re-enters awaitResult with itself as the frame.
 */
package unnamed;

public final class SuspendingContinuation extends CoroutineFrame {
    public Object result;
    public int label;
    public final ServiceConnectionManager owner;
    public ContinuationState delegate;

    public SuspendingContinuation(ServiceConnectionManager owner, CoroutineFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.awaitResult(this);
    }
}
