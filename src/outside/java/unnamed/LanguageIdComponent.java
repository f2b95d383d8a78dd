/*
 * Exposes one shared encoder instance. At class load it sets field a on a first builder to 1,
 * passes that builder's a() result with zzam.class to ComponentRegistry.withAnnotation, takes the
 * next builder from the registry, and repeats this for values 2 and 3 before the last build call.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_language_id_common.zzai;
import com.google.android.gms.internal.mlkit_language_id_common.zzam;
import com.google.android.gms.internal.mlkit_language_id_common.zzgo;

public final class LanguageIdComponent implements Encoder {
    public static final LanguageIdComponent INSTANCE = new LanguageIdComponent();

    static {
        zzai first = new zzai();
        first.a = 1;
        zzai second = ComponentRegistry.nextBuilder(ComponentRegistry.withAnnotation(zzam.class, first.a()));
        second.a = 2;
        zzai third = ComponentRegistry.nextBuilder(ComponentRegistry.withAnnotation(zzam.class, second.a()));
        third.a = 3;
        ComponentRegistry.build(ComponentRegistry.withAnnotation(zzam.class, third.a()));
    }

    // Always ends with a NullPointerException.
    @Override
    public final void encode(Object value, Object target) {
        // These casts run first, so arguments of the wrong types fail with ClassCastException
        // before the throw is reached.
        zzgo message = (zzgo) value;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
