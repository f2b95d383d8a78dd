/*
 * Parsing exception that carries only a message, passed straight to ParsingException.
 */
package unnamed;

public final class TextException extends ParsingException {
    public TextException(String str) {
        super(str);
    }
}
