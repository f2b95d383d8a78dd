/*
 * Reversed view over another IndexedList: index i reads size - 1 - i, so with size 4 index 0 reads
 * element 3, and size passes through unchanged.
 */
package unnamed;

public final class ReversedList2 implements IndexedList {
    public final IndexedList delegate;

    public ReversedList2(IndexedList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Element get(int index) throws AccessException {
        return this.delegate.get(this.delegate.size() - 1 - index);
    }

    @Override
    public final int size() throws AccessException {
        return this.delegate.size();
    }
}
