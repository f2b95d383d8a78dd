/*
 * Encoder singleton whose class initializer registers one zzbs descriptor with ComponentRegistry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zznk;

public final class TranslateRegistrar2 implements Encoder {
    public static final TranslateRegistrar2 instance = new TranslateRegistrar2();

    static {
        // A zzbo builder made with 0 gets a set to 1, and its built value is wrapped by
        // withAnnotation under zzbs.class before registration.
        zzbo builder = new zzbo(0);
        builder.a = 1;
        ComponentRegistry.register(ComponentRegistry.withAnnotation(zzbs.class, builder.a()));
    }

    @Override
    public final void encode(Object message, Object encoderContext) {
        zznk msg = (zznk) message;
        EncoderContext ctx = (EncoderContext) encoderContext;
        throw null;
    }
}
