/*
 * Read-only view merging the keys of the two maps held by BaseMap, firstMap before secondMap,
 * skipping any key whose string form was already seen. The key list and the value list are each
 * built on first use and cached in keys and valueList, and values come from get for each merged
 * key in order.
 */
package unnamed;

import java.util.HashSet;

public final class MergedMap extends BaseMap implements ReadableMap {
    public ReadOnlyList keys;
    public ReadOnlyList valueList;

    public static void collectUniqueEntries(HashSet set, ListBuilder builder, ReadableMap map) throws AccessException {
        EntryIterator it = map.keySet().iterator();
        while (it.hasNext()) {
            Expression entry = (Expression) it.next();
            // HashSet.add returns false for a repeated string, so a key in both maps is listed
            // once, at its first-map position: keys a,b and b,c merge to a,b,c.
            if (set.add(entry.getAsString())) {
                builder.add(entry);
            }
        }
    }

    public final void ensureKeys() throws AccessException {
        // Built once; the cached list is never rebuilt afterwards.
        if (keys == null) {
            HashSet<String> set = new HashSet<>();
            ListBuilder userKeys = new ListBuilder(32, ListDefaults.INSTANCE);
            collectUniqueEntries(set, userKeys, (ReadableMap) firstMap);
            collectUniqueEntries(set, userKeys, (ReadableMap) secondMap);
            keys = new ReadOnlyList(userKeys);
        }
    }

    @Override
    public final CollectionView keySet() throws AccessException {
        ensureKeys();
        return keys;
    }

    @Override
    public final int size() throws AccessException {
        ensureKeys();
        return keys.size();
    }

    @Override
    public final CollectionView values() throws AccessException {
        if (valueList == null) {
            // size() runs ensureKeys, so keys is non-null before keys.size() is read.
            ListBuilder userValues = new ListBuilder(size(), ListDefaults.INSTANCE);
            int count = keys.size();
            for (int i = 0; i < count; i++) {
                userValues.add(get(((Expression) keys.get(i)).getAsString()));
            }
            valueList = new ReadOnlyList(userValues);
        }
        return valueList;
    }

    public MergedMap(DataValue a, DataValue b) {
        super(a, b);
    }
}
