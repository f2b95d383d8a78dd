/*
 * Singleton Encoder whose encode casts its arguments to zzoo and EncoderContext. Loading the class
 * also registers an entry for zzbc in ComponentRegistry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.internal.mlkit_common.zzoo;

public final class LocalModelEncoder implements Encoder
{
    public static final LocalModelEncoder INSTANCE;
    
    @Override
    public final void encode(final Object o, final Object o2) {
        final zzoo model = (zzoo)o;
        final EncoderContext context = (EncoderContext)o2;
        throw null;
    }
    
    static {
        INSTANCE = new LocalModelEncoder();
        final zzay builder = new zzay(0);
        builder.a = 1;
        // The entry pairs zzbc.class with what the builder's a() returns after its field a is set
        // to 1.
        ComponentRegistry.register(ComponentRegistry.entryOf(zzbc.class, builder.a()));
    }
}
