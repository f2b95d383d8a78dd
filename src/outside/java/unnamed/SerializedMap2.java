/*
 * Serialization form of a frozen map that stores the entries as parallel key and value arrays in
 * iteration order. For example, {a=1, b=2} becomes keys [a, b] and values [1, 2]. readResolve
 * rebuilds a frozen map with FrozenMapBuilder.build(true).
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public final class SerializedMap2 implements Serializable {
    public final Object[] keys;
    public final Object[] values;

    public SerializedMap2(FrozenMap map) {
        // Both arrays are sized by entryCount, which must equal the number of entries the iterator
        // yields, or the copy overruns the arrays or leaves trailing nulls.
        Object[] keys = new Object[((ArrayFrozenMap)map).entryCount];
        Object[] values = new Object[((ArrayFrozenMap)map).entryCount];
        Iterator it = map.entrySet().frozenIterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            keys[i] = entry.getKey();
            values[i] = entry.getValue();
            ++i;
        }
        this.keys = keys;
        this.values = values;
    }

    public final Object readResolve() {
        boolean keysAreSet = ((Object) this.keys) instanceof FrozenSet;
        Object[] valueArray = this.values;
        Object[] keyArray = this.keys;
        // Usual path: the key at index i is paired with the value at index i, so both arrays must
        // have the same length.
        if (!keysAreSet) {
            FrozenMapBuilder arrayBuilder = new FrozenMapBuilder(keyArray.length);
            for (int i = 0; i < keyArray.length; i++) {
                arrayBuilder.put(keyArray[i], valueArray[i]);
            }
            return arrayBuilder.build(true);
        }
        FrozenSet keySet = (FrozenSet) (Object) keyArray;
        FrozenCollection valueCollection = (FrozenCollection) (Object) valueArray;
        FrozenMapBuilder builder = new FrozenMapBuilder(keySet.size());
        Iterator it = keySet.frozenIterator();
        Iterator valueIterator = valueCollection.frozenIterator();
        // The set and collection are walked in step, and each key takes the next value.
        while (it.hasNext()) {
            builder.put(it.next(), valueIterator.next());
        }
        return builder.build(true);
    }
}
