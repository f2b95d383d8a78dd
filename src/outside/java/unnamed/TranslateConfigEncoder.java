/*
 * Provides one shared encoder for translate request objects. Its static block builds three zzbs
 * annotation maps numbered 1, 2 and 3. Each builder is obtained from the map before it, and the
 * last map is passed to EncoderSupport.finish.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzrn;

public final class TranslateConfigEncoder implements Encoder {
    public static final TranslateConfigEncoder INSTANCE = new TranslateConfigEncoder();

    static {
        zzbo builder = new zzbo(0);
        builder.a = 1;
        zzbo builder2 = EncoderSupport.nextBuilder(EncoderSupport.annotationMap(zzbs.class, builder.a()));
        builder2.a = 2;
        zzbo builder3 = EncoderSupport.nextBuilder(EncoderSupport.annotationMap(zzbs.class, builder2.a()));
        builder3.a = 3;
        EncoderSupport.finish(EncoderSupport.annotationMap(zzbs.class, builder3.a()));
    }

    @Override // unnamed.Encoder
    public final void encode(Object value, Object target) {
        zzrn request = (zzrn) value;
        EncoderContext encoderContext = (EncoderContext) target;
        throw null;
    }
}
