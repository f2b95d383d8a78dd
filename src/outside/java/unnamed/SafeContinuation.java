/*
 * Guards resumption of a wrapped continuation with a volatile int that is read and swapped through
 * Unsafe at a stored field offset. resumeWith simply forwards to tryResume.
 */
package unnamed;

import sun.misc.Unsafe;

public final class SafeContinuation extends ContinuationBase {
    private volatile int _decision$volatile;
    public static final long stateOffset;

    @Override
    public final void resumeWith(Object result) {
        tryResume(result);
    }

    public SafeContinuation(Continuation3 delegate, ExecutorContext context) {
        super(delegate, context);
    }

    static {
        try {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            // The offset is looked up once when the class loads; a failure is rethrown unchecked,
            // so the class fails to initialize.
            stateOffset = unsafe.objectFieldOffset(SafeContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void tryResume(Object state) {
        Unsafe unsafe;
        long j;
        do {
            unsafe = UnsafeHolder.UNSAFE;
            j = stateOffset;
            // At 0 the loop retries until it swaps 0 to 2, then returns without dispatching. At 1
            // the result goes to the intercepted delegate, and any other value is reported as
            // already resumed.
            int value = unsafe.getIntVolatile(this, j);
            if (value != 0) {
                if (value == 1) {
                    ImplFactory.dispatch(Coroutines.intercept(this.delegate), ImageLoader.toResult(state));
                    return;
                }
                ThrowHelper.throwIllegalState("Already resumed");
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, j, 0, 2));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
