package unnamed;

import java.lang.reflect.Array;
import java.util.AbstractList;

/**
 * Fixed-size list view over an array. Changes to the array show through, and AbstractList rejects
 * add and remove.
 */
public final class ArrayBackedList extends AbstractList {
    public final byte kind;
    public final Object array;


    public ArrayBackedList(Object array, byte kind) {
        this.kind = kind;
        this.array = array;
    }

    @Override
    public final Object get(int index) {
        byte b = this.kind;
        Object arr = this.array;
        switch (b) {
            // Kind 0 requires an Object[]. Any other kind goes through reflection, so primitive
            // arrays work with boxed elements.
            case 0:
                return ((Object[]) arr)[index];
            default:
                return Array.get(arr, index);
        }
    }

    @Override
    public final int size() {
        byte b = this.kind;
        Object arr = this.array;
        switch (b) {
            case 0:
                return ((Object[]) arr).length;
            default:
                return Array.getLength(arr);
        }
    }
}
