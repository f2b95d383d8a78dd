/*
 * Holds a position, a count and a SparseArray of entries, each assigned once by the constructor
 * and never reassigned.
 */
package unnamed;

import android.util.SparseArray;

public final class PositionedEntries {
    public final int position;
    public final int count;
    public final SparseArray entries;

    public PositionedEntries(int position, int count, SparseArray entries) {
        this.position = position;
        this.count = count;
        this.entries = entries;
    }
}
