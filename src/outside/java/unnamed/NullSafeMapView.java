/*
 * Map view over a wrapped map of Lists that hides any entry stored under a null key. Lookups, key
 * and entry sets, size, emptiness, value search and hashing go through the null-key filters or
 * explicit null checks, so callers never see that entry. a() and b() both return the wrapped map
 * itself.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgyr;
import com.google.android.gms.internal.ads.zzhai;
import com.google.android.gms.internal.ads.zzhbl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NullSafeMapView extends zzgyr {
    public final Map map;

    public NullSafeMapView(Map map) {
        this.map = map;
    }

    @Override
    public final Object a() {
        return this.map;
    }

    @Override
    public final Map b() {
        return this.map;
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A null key is reported absent even when the wrapped map holds one.
        return obj != null && super.containsKey(obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Values are searched through the filtered entry set, so a value stored only under the
        // null key is not found.
        Iterator iterator = entrySet().iterator();
        ReadOnlyIterator values = new MappingIterator(iterator, (byte) 1);
        // A null argument matches a null value; otherwise equals is called on the argument, never
        // on stored values.
        if (obj == null) {
            while (values.hasNext()) {
                if (values.next() == null) {
                    return true;
                }
            }
            return false;
        }
        while (values.hasNext()) {
            if (obj.equals(values.next())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        return zzhbl.b(this.map.entrySet(), NullKeyFilters.entryFilter);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && zzhai.a(obj, this);
    }

    @Override
    public final Object get(Object obj) {
        List list;
        // Values are cast to List, so the wrapped map must hold Lists; a null key always yields
        // null.
        if (obj == null || (list = (List) this.map.get(obj)) == null) {
            return null;
        }
        return list;
    }

    @Override
    public final int hashCode() {
        return zzhbl.c(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        // Also empty when the only entry is the null key: {null: [x]} is empty, while {null: [x],
        // k: [y]} is not.
        return this.map.isEmpty() || (super.size() == 1 && super.containsKey(null));
    }

    @Override
    public final Set keySet() {
        return zzhbl.b(this.map.keySet(), NullKeyFilters.keyFilter);
    }

    @Override
    public final int size() {
        // Subtracts the hidden null-key entry, so three entries including a null key give size 2.
        return super.size() - (super.containsKey(null) ? 1 : 0);
    }
}
