/*
 * Serves as a value that is always empty and is indexed, keyed and text at once. Lookups by index
 * or key return null, the text is an empty string, the size is zero, and the key, value and entry
 * views are shared empty constants.
 */
package unnamed;

public final class EmptyValues
implements IndexedValues,
KeyedValues,
TextValue {
    @Override
    public final Element get(int n) {
        return null;
    }

    @Override
    public final String getAsString() {
        return "";
    }

    @Override
    public final CollectionView keySet() {
        return FallbackNode.EMPTY_RESULT;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final EntryView entries() {
        return EntryViews.EMPTY;
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final CollectionView values() {
        return FallbackNode.EMPTY_RESULT;
    }

    @Override
    public final Element get(String string) {
        return null;
    }
}
