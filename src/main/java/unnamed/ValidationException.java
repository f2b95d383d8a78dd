/*
 * Unchecked argument error carrying a message and, optionally, its cause; callers catching
 * IllegalArgumentException also catch it.
 */
package unnamed;

public class ValidationException extends IllegalArgumentException
{
    public ValidationException(String message)
    {
        super(message);
    }

    public ValidationException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
