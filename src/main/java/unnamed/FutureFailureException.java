/*
 * An Exception subclass that is built either with no cause or wrapping a given one.
 */
package unnamed;

public class FutureFailureException extends Exception {
    public FutureFailureException() {
    }

    public FutureFailureException(Throwable throwable) {
        super(throwable);
    }
}
