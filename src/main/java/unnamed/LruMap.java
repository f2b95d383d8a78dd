package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {
    /**
     * When z is true, LinkedHashMap keeps access order, so the cap evicts the least recently used
     * entry.
     */
    public LruMap(int i, float f, boolean z) {
        super(i, f, z);
    }

    // Drops the eldest entry once more than 100 entries are held.
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        return size() > 100;
    }
}
