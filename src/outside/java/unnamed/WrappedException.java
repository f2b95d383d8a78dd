/*
 * Coded exception with a cause; both constructors pass their arguments to CodedException
 * unchanged.
 */
package unnamed;

public final class WrappedException extends CodedException {
   public WrappedException(int code, Exception cause) {
      super(code, cause);
   }

   public WrappedException(String message, Exception cause, int code) {
      super(message, cause, code);
   }
}
