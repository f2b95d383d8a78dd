/*
 * Exposes a shared Encoder instance. When the class loads, it chains four zzbo builders through
 * ComponentRegistry, setting a to 1, 2, 3 and 4 in turn and attaching each built value as a zzbs
 * property before the final build.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzqq;

public final class TranslateComponentRegistrar3 implements Encoder {
    public static final TranslateComponentRegistrar3 INSTANCE = new TranslateComponentRegistrar3();

    @Override
    public final void encode(Object obj, Object obj2) {
        zzqq request = (zzqq) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        throw null;
    }

    static {
        zzbo builder = new zzbo(0);
        builder.a = 1;
        // Each later builder comes from nextBuilder on the state that withProperty returned, so
        // the four values are applied in order.
        zzbo builder2 = ComponentRegistry.nextBuilder(ComponentRegistry.withProperty(zzbs.class, builder.a()));
        builder2.a = 2;
        zzbo builder3 = ComponentRegistry.nextBuilder(ComponentRegistry.withProperty(zzbs.class, builder2.a()));
        builder3.a = 3;
        zzbo builder4 = ComponentRegistry.nextBuilder(ComponentRegistry.withProperty(zzbs.class, builder3.a()));
        builder4.a = 4;
        ComponentRegistry.build(ComponentRegistry.withProperty(zzbs.class, builder4.a()));
    }
}
