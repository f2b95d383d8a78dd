/*
 * Wraps a map entry whose values are zzgh objects, passing the key through unchanged while value
 * reads and writes go through the wrapped zzgh.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgi;
import com.google.android.gms.internal.play_billing.zzhb;

import java.util.Map;

public final class LazyFieldEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyFieldEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        zzgh value = (zzgh) this.entry.getValue();
        // only an absent value can be read back here
        if (value != null) {
            throw new NullPointerException();
        }
        return null;
    }

    @Override
    public final Object setValue(Object value) {
        // Only zzhb values are accepted; anything else goes to
        // VariantHolder.throwIllegalArgumentWithMessage, and null is returned should that call
        // come back.
        if (value instanceof zzhb) {
            zzgi lazyField = (zzgh) this.entry.getValue();
            // The old a is read before it is overwritten so it can be returned, and b is cleared
            // alongside the new a.
            zzhb previous = lazyField.a;
            lazyField.b = null;
            lazyField.a = (zzhb) value;
            return previous;
        }
        VariantHolder.throwIllegalArgumentWithMessage("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        return null;
    }
}
