/*
 * Caches the first result of a delegate's zza() and returns it on every later call, using
 * double-checked locking on lock. toString shows the delegate before the first call and the cached
 * value afterwards.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzg;
import com.google.android.gms.internal.playcore_hsdp.zzk;

public final class MemoizingSupplier implements zzg {
    public volatile zzg delegate;
    public final zzk lock = new zzk();
    public Object value;

    public MemoizingSupplier(zzg delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object zza() {
        if (this.delegate != null) {
            synchronized (this.lock) {
                // Rechecked under the lock so only one thread calls the delegate; threads that
                // were waiting then see null and return value.
                if (this.delegate != null) {
                    Object result = this.delegate.zza();
                    this.value = result;
                    // value is written before the volatile delegate is cleared, so a thread that
                    // reads null also sees the stored value; a null result is cached as well.
                    this.delegate = null;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        if (obj == null) {
            String valueText = String.valueOf(this.value);
            obj = ConcatHelper.concat("<supplier that returned ", valueText, ">");
        }
        String description = String.valueOf(obj);
        return ConcatHelper.concat("Suppliers.memoize(", description, ")");
    }
}
