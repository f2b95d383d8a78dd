/*
 * Walks the parallel key and value arrays of a MapBuilder by slot index, returning an entry
 * wrapper, the key or the value at each slot depending on mode. Every next() call checks
 * modification against the count captured at construction, moves index forward, records lastIndex
 * and then runs initNext.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator extends MapBuilderIteratorBase implements Iterator, MutableIteratorMarker {
    // 0 iterates entries, 1 keys, anything else values
    public final byte mode;

    /**
     * Starts with lastIndex at -1, meaning nothing has been returned yet. Snapshots modCount so
     * later changes to the map are detected, and runs initNext once before the first next() call.
     */
    public CollectionIterator(MapBuilder mapBuilder, byte mode) {
        super(0);
        this.mode = mode;
        this.map = mapBuilder;
        this.lastIndex = -1;
        this.expectedModCount = mapBuilder.modCount;
        initNext();
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                checkForComodification();
                int i2 = this.index;
                MapBuilder mapBuilder = (MapBuilder) this.map;
                // Valid slots lie below mapBuilder.length, not the array size. Once index reaches
                // length, reportNoSuchElement is called and null is returned.
                if (i2 < mapBuilder.length) {
                    this.index = i2 + 1;
                    // lastIndex records the slot just returned. For example, after returning slot
                    // 2, index is 3 and lastIndex is 2.
                    this.lastIndex = i2;
                    // The entry is built from the map and slot index i2 rather than from the key
                    // and value themselves.
                    MapBuilderEntry entry = new MapBuilderEntry(mapBuilder, i2);
                    initNext();
                    return entry;
                }
                ErrorLogger.reportNoSuchElement();
                return null;
            case 1:
                checkForComodification();
                int i3 = this.index;
                MapBuilder mapBuilder2 = (MapBuilder) this.map;
                if (i3 < mapBuilder2.length) {
                    this.index = i3 + 1;
                    this.lastIndex = i3;
                    Object obj = mapBuilder2.keysArray[i3];
                    initNext();
                    return obj;
                }
                ErrorLogger.reportNoSuchElement();
                return null;
            default:
                checkForComodification();
                int i4 = this.index;
                MapBuilder mapBuilder3 = (MapBuilder) this.map;
                if (i4 < mapBuilder3.length) {
                    this.index = i4 + 1;
                    this.lastIndex = i4;
                    Object[] objArr = mapBuilder3.valuesArray;
                    Object obj2 = objArr[this.lastIndex];
                    initNext();
                    return obj2;
                }
                ErrorLogger.reportNoSuchElement();
                return null;
        }
    }
}
