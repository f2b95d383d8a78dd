/*
 * Maps an input to a ListenableTask from one of two providers on a ServiceFactory, chosen by kind;
 * the input is only cast, never read.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgoh;
import com.google.android.gms.internal.ads.zzgqg;
import com.google.android.gms.internal.ads.zzhdo;

public final class ProxyMapper implements zzhdo {
    public final byte kind;
    public final ServiceFactory factory;

    public ProxyMapper(ServiceFactory factory, byte kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override // com.google.android.gms.internal.ads.zzhdo
    public final ListenableTask d(Object obj) {
        // Kinds 0, 1 and every value above 2 cast the input to Boolean and use primaryProvider;
        // only kind 2 expects a ValueHolder and uses secondaryProvider. A wrong input type throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                Boolean flag = (Boolean) obj;
                return ((zzgoh) this.factory.primaryProvider.zzb()).zzb();
            }
            case 1: {
                Boolean flag = (Boolean) obj;
                return ((zzgoh) this.factory.primaryProvider.zzb()).zzb();
            }
            case 2: {
                ValueHolder holder = (ValueHolder) obj;
                return ((zzgqg) this.factory.secondaryProvider.zzb()).zza();
            }
            default: {
                Boolean flag = (Boolean) obj;
                return ((zzgoh) this.factory.primaryProvider.zzb()).zzb();
            }
        }
    }
}
