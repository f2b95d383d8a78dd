/*
 * Loading the class sets MODE to 0 and builds a stack-trace element under the "_COROUTINE." prefix
 * for CoroutineBoundary. It also resolves two canonical class names, each with a fixed fallback
 * string if the lookup throws.
 */
package unnamed;

public abstract class CoroutineStackTraceHelper
{
    public static final int MODE;
    
    static {
        MODE = 0;
        final Throwable ex = new Exception();
        final String simpleName = CoroutineBoundary.class.getSimpleName();
        // Index 0 of a fresh exception's trace is the frame of this static initializer, so the
        // element reuses this class's file name and line number.
        final StackTraceElement stackTraceElement = ex.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object canonicalName;
        try {
            canonicalName = BaseContinuation.class.getCanonicalName();
        }
        catch (Throwable t) {
            // Wrapping the throwable in Failure lets Result.exceptionOrNull choose the fallback
            // name below.
            canonicalName = new Failure(t);
        }
        // Falls back to the known class name when the lookup failed
        final String baseContinuationName = (String)(Result.exceptionOrNull(canonicalName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : canonicalName);
        Object canonicalName2;
        try {
            canonicalName2 = CoroutineStackTraceHelper.class.getCanonicalName();
        }
        catch (Throwable t2) {
            canonicalName2 = new Failure(t2);
        }
        final String stackTraceRecoveryName = (String)(Result.exceptionOrNull(canonicalName2) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : canonicalName2);
    }
}
