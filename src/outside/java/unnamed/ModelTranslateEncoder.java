/*
 * Encoder kept as one shared INSTANCE; when the class loads, its static block builds a descriptor
 * from a property whose field a is set to 1 and passes it to Descriptors.build.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzsq;

public final class ModelTranslateEncoder implements Encoder {
    public static final ModelTranslateEncoder INSTANCE = new ModelTranslateEncoder();

    static {
        zzbo property = new zzbo(0);
        property.a = 1;
        Descriptors.build(Descriptors.withProperty(zzbs.class, property.a()));
    }

    @Override
    public void encode(Object obj, Object obj2) {
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        zzsq value = (zzsq) obj;

        throw null;
    }
}
