/*
 * Unchecked exception for bad state that only hands its message to IllegalStateException.
 */
package unnamed;

public final class StateException extends IllegalStateException {
    public StateException(String s) {
        super(s);
    }
}
