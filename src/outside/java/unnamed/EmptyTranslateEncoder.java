/*
 * Singleton encoder for zznn values; its static block builds a tag map keyed by zzbs with the
 * number 1 and passes it straight to ComponentRegistry.ignore.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zznn;

public final class EmptyTranslateEncoder implements Encoder {
    public static final EmptyTranslateEncoder INSTANCE = new EmptyTranslateEncoder();

    static {
        zzbo obj = new zzbo(0);
        obj.a = 1;
        ComponentRegistry.ignore(ComponentRegistry.mapOf(zzbs.class, obj.a()));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        zznn event = (zznn)value;
        EncoderContext context = (EncoderContext)encoderContext;
        throw null;
    }
}
