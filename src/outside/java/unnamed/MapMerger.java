/*
 * Merges the entries of the right MapBuilder into the left one and returns the result. An empty
 * right returns left unchanged.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger {
    public static MapBuilder mergeMaps(Object a, Object b) {
        MapBuilder left = (MapBuilder) a;
        AbstractMap right = (MapBuilder) b;
        if (!right.isEmpty()) {
            if (!left.mutable) {
                // An immutable left is copied first, so the caller's builder is untouched and the
                // returned copy holds the merge.
                left = left.copyAsMutable();
            }
            left.ensureMutable();
            if (!right.isEmpty()) {
                left.putAll(right);
            }
        }
        return left;
    }
}
