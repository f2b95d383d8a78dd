/*
 * Exception whose message is built by ConcatHelper.concat from the index, the size and two text
 * pieces.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int size) {
        super(ConcatHelper.concat(index, size, "Unpaired surrogate at index ", " of "));
    }
}
