/*
 * Exposes a shared singleton Encoder whose encode casts its inputs to zznl and EncoderContext.
 * Loading the class first creates INSTANCE. Through ComponentRegistry it then annotates zzbs with
 * a zzbo-built value whose a is 1 and gets a next builder from that. It sets that builder's a to 2
 * and registers the second annotated value.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zznl;

public final class ModelEncoder implements Encoder
{
    public static final ModelEncoder INSTANCE;
    
    static {
        INSTANCE = new ModelEncoder();
        final zzbo builder = new zzbo(0);
        builder.a = 1;
        final zzbo builder2 = ComponentRegistry.nextBuilder(ComponentRegistry.annotate(zzbs.class, builder.a()));
        builder2.a = 2;
        ComponentRegistry.register(ComponentRegistry.annotate(zzbs.class, builder2.a()));
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        final zznl message = (zznl)o;
        final EncoderContext encoderContext = (EncoderContext)o2;
        throw null;
    }
}
