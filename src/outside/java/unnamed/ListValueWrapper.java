/*
 * Presents a java List as an indexed sequence of wrapped elements. Each element is passed through
 * the inherited wrapper on every read, and the raw list is returned unchanged for unwrapping and
 * for list access.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class ListValueWrapper extends WrappingModel implements IndexedSequence, Unwrappable, NodeSetSource, WrappedListSource, Serializable {

    public static final int VERSION = 0;

    public final List values;

    public ListValueWrapper(List values, ValueWrapper context) {
        super(context);
        this.values = values;
    }

    @Override
    public final Element get(int index) throws AccessException {
        // An index out of range gives null instead of an exception, so callers must check for
        // null.
        if (index >= 0 && index < values.size()) {
            Object valueResult = values.get(index);
            return wrapper.wrap(valueResult);
        }
        return null;
    }

    @Override
    public final JsonObject toNodeSet() throws AccessException {
        // Assumes the inherited wrapper is an ExtendedValueWrapper; any other type throws
        // ClassCastException.
        return ((ExtendedValueWrapper) wrapper).wrapAsNodeSet(values);
    }

    @Override
    public final Object getWrappedList() {
        return values;
    }

    @Override
    public final int size() {
        return values.size();
    }

    @Override
    public final Object unwrap(Class cls) {
        // The requested class is ignored; the backing list itself is always returned.
        return values;
    }
}
