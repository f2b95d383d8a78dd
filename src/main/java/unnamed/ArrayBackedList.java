/*
 * Presents an array as a read-only List. Kind 0 casts it to Object[] and indexes it directly; any
 * other kind goes through reflection, so primitive arrays yield boxed elements.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.AbstractList;

public final class ArrayBackedList extends AbstractList {
    public final byte kind;
    public final Object array;


    public ArrayBackedList(Object array, byte kind) {
        this.kind = kind;
        this.array = array;
    }

    @Override
    public final Object get(int index) {
        switch (this.kind) {
            case 0:
                return ((Object[]) this.array)[index];
            default:
                // Reflection accepts any array type, and a non-array throws
                // IllegalArgumentException.
                return Array.get(this.array, index);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((Object[]) this.array).length;
            default:
                return Array.getLength(this.array);
        }
    }
}
