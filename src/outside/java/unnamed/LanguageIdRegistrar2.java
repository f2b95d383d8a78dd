/*
 * Encoder singleton whose class initializer registers a chain of three zzam descriptors with
 * ComponentRegistry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_language_id_common.zzai;
import com.google.android.gms.internal.mlkit_language_id_common.zzam;
import com.google.android.gms.internal.mlkit_language_id_common.zzaz;

public final class LanguageIdRegistrar2 implements Encoder {
    public static final LanguageIdRegistrar2 instance = new LanguageIdRegistrar2();

    static {
        // Three zzai builders get a set to 1, 2 and 3 in turn. Each built value is wrapped by
        // withProperty under zzam.class. The first two wrappers go to nextBuilder to yield the
        // next builder, and the third goes to register.
        zzai builder1 = new zzai();
        builder1.a = 1;
        zzai builder2 = ComponentRegistry.nextBuilder(ComponentRegistry.withProperty(zzam.class, builder1.a()));
        builder2.a = 2;
        zzai builder3 = ComponentRegistry.nextBuilder(ComponentRegistry.withProperty(zzam.class, builder2.a()));
        builder3.a = 3;
        ComponentRegistry.register(ComponentRegistry.withProperty(zzam.class, builder3.a()));
    }

    @Override
    public final void encode(Object message, Object encoderContext) {
        zzaz msg = (zzaz) message;
        EncoderContext ctx = (EncoderContext) encoderContext;
        throw null;
    }
}
