/*
 * Abstract random-access list base that passes false to the ProtoListBase constructor and takes on
 * two further interfaces.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzihf;

import java.util.RandomAccess;

public abstract class ImmutableProtoList
extends ProtoListBase
implements RandomAccess,
zzihf,
ProtoCollection {
    protected ImmutableProtoList() {
        super(false);
    }
}
