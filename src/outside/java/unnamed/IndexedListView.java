/*
 * Iterates a zzgzb list by index: the base class receives the list's size as read at construction,
 * and elementAt reads each element from the list.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgzb;

public final class IndexedListView extends IndexedIteratorBase {
    public final zzgzb list;

    public IndexedListView(zzgzb list, int index) {
        super(list.size(), index);
        this.list = list;
    }

    @Override
    public final Object elementAt(int i) {
        return this.list.get(i);
    }
}
