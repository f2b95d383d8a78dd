/*
 * Continuation that records a resumed result and passes itself back into its owning StateMachine.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendingContinuation2 extends ContinuationBase2 {
    public Object value;
    public FlowHandle flow;
    public Serializable key;
    public boolean started;
    public int state;
    public int label;
    public Object receiver;
    public Object target;
    public final StateMachine owner;

    public SuspendingContinuation2(StateMachine owner, ContinuationBase2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the sign bit of label, e.g. 2 becomes -2147483646, before owner.execute is called
        // with false and this continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(false, this);
    }
}
