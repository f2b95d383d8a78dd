/*
 * Wraps any Java array, primitive or object, as an element: the constructor rejects non-arrays and
 * caches the length, get reads slots reflectively, and iteration is handed to
 * ArrayElementIterator.
 */
package unnamed;

import java.lang.reflect.Array;

/**
 * An array
 */
public final class ArrayElement extends ElementBase implements CollectionView, ElementIterable {
    /**
     * The length of the array, permanently fixed
     */
    public final int length;

    public static final ElementFactory FACTORY = new ElementFactory((byte) 0);

    public ArrayElement(Object me, ElementContext context) {
        super(me, context, true);
        if (!me.getClass().isArray()) {
            Parser.throwIllegalArgumentWithMessage("Object is not an array, it's " + me.getClass().getName());
            throw null;
        }
        // Read once here; an array's length cannot change, so size and isEmpty never need to query
        // it again.
        this.length = Array.getLength(me);
    }

    @Override
    public Element get(int index) throws AccessException {
        try {
            return wrap(Array.get(value, index));
        }
        catch (IndexOutOfBoundsException e) {
            // Negative or too-large indices give null instead of an exception, because the
            // ArrayIndexOutOfBoundsException from Array.get is caught here.
            return null;
        }
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public boolean isEmpty() {
        return length == 0;
    }

    @Override
    public EntryIterator iterator() {
        return new ArrayElementIterator(this);
    }
}
