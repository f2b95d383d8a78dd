/*
 * Runs one of several actions on a stored target, picked by a byte code fixed at construction.
 * Each branch casts the target to the type that code expects, so a mismatched code and target fail
 * with ClassCastException only when the task runs. execute sets a flag or calls complete on a
 * completion object. onCancel acts only for code 0, and only while the holder's state is active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CodedTask extends BaseCodedTask
{
    public final byte code;
    public final Object target;
    
    public CodedTask(final Object target, final byte code) {
        this.code = code;
        this.target = target;
    }
    
    private void doNothing() {
    }
    
    @Override
    public final void execute() {
        switch (this.code) {
            // Code 0 does nothing on execute; its only work is in onCancel.
            case 0: {
                break;
            }
            case 1: {
                ((AtomicBoolean)this.target).set(true);
                break;
            }
            case 2: {
                ((CompletionSignal)this.target).complete();
                return;
            }
            case 3: {
                ((CompletionHandler)this.target).complete();
                return;
            }
            case 4: {
                ((CompletionListener)this.target).complete();
                return;
            }
            // Any code above 4, or any negative code, takes the same CompletionHandler path as
            // code 3.
            default: {
                ((CompletionHandler)this.target).complete();
                return;
            }
        }
    }
    
    @Override
    public final void onCancel() {
        switch (this.code) {
            case 0: {
                final CancelableHolder cancelableHolder = (CancelableHolder)this.target;
                // listener.c() is called only while the holder's state reports active; in any
                // other state cancellation has no effect here.
                if (((CancellationState)cancelableHolder.state).isActive()) {
                    cancelableHolder.listener.c();
                }
                return;
            }
            default:
                return;
        }
    }
}
