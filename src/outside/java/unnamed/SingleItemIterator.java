/*
 * Yields one value, which may be null, and then reports no more elements; the consumed flag is its
 * only state.
 */
package unnamed;

public final class SingleItemIterator extends ReadOnlyIterator {
    public final Object value;
    public boolean consumed;

    public SingleItemIterator(Object value) {
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return value;
        } else {
            // Any next() after the first goes to ErrorLogger.throwNoSuchElement instead of
            // returning the value again.
            ErrorLogger.throwNoSuchElement();
            return null;
        }
    }
}
