/*
 * Holds a single raw ConcurrentHashMap, created empty for each instance and exposed publicly as
 * cache.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
    public final ConcurrentHashMap cache;

    public ConcurrentRegistry() {
        this.cache = new ConcurrentHashMap();
    }
}
