package unnamed;

/**
 * Holds the cause of a failed future; a shared instance is kept for the generic failure.
 */
public final class FutureFailure {
    /**
     * One shared instance for the generic failure, so callers need not allocate one per failure.
     */
    public static final FutureFailure FAILURE = new FutureFailure(
            new FailureThrowable(
                    "Failure occurred while trying to finish a future.",
                    (byte) 2));
    public final Throwable exception;

    public FutureFailure(Throwable exception) {
        // rejects null
        exception.getClass();
        this.exception = exception;
    }
}
