/*
 * Checked exception that carries only a message describing a failed load.
 */
package unnamed;

public final class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }
}
