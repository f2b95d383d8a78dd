/*
 * Maps an incoming value to a ListenableTask. For kind 0, a null value returns the task built by
 * zzheh.b from a zzeqs with code 1 and a message about a missing native ad value, and a non-null
 * value returns source. Every other kind returns source whatever the value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeqs;
import com.google.android.gms.internal.ads.zzhdo;
import com.google.android.gms.internal.ads.zzheh;

public final class ValueOrErrorMapper implements zzhdo {

    public final byte kind;
    public final ListenableTask source;

    public ValueOrErrorMapper(ListenableTask source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final ListenableTask d(Object value) {
        byte kind = this.kind;
        ListenableTask source = this.source;
        switch (kind) {
            case 0:
                return value == null ? zzheh.b(new zzeqs(1, "Retrieve required value in native ad response failed.")) : source;
            default:
                return source;
        }
    }
}
