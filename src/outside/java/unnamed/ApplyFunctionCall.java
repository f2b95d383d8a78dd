/*
 * Function-call step over a ListenableTask that applies a Function2 to one argument and completes
 * by passing the value to set.
 */
package unnamed;

public final class ApplyFunctionCall extends FunctionCallBase {
    public ApplyFunctionCall(ListenableTask future, Object function) {
        super(future, function);
    }

    @Override
    public final Object apply2(Object function, Object arg) {
        // A function that is not a Function2 throws ClassCastException.
        return ((Function2) function).apply(arg);
    }

    @Override
    public final void onValue(Object result) {
        set(result);
    }
}
