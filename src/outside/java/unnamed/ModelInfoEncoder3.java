/*
 * Stateless encoder, shared through INSTANCE, that writes three named fields of a zzog into an
 * EncoderContext. The three FieldKeys are built once at class load, and each carries an
 * unmodifiable annotation map with a single zzbs entry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzog;

import java.io.IOException;
import java.util.HashMap;

public final class ModelInfoEncoder3 implements Encoder {
    public static final ModelInfoEncoder3 INSTANCE = new ModelInfoEncoder3();
    public static final FieldKey MODEL_TYPE_KEY;
    public static final FieldKey IS_DOWNLOADED_KEY;
    public static final FieldKey MODEL_NAME_KEY;

    static {
        // The zzbo value a is set to 1, 2 and 3 for the three keys in order, giving each key a
        // distinct annotation.
        zzbo zzboVar = new zzbo(0);
        zzboVar.a = 1;
        HashMap map = AnnotationMaps.single(zzbs.class, zzboVar.a());
        MODEL_TYPE_KEY = new FieldKey("modelType", MapCopies.unmodifiable(map));

        zzbo zzboVar2 = new zzbo(0);
        zzboVar2.a = 2;
        HashMap map2 = AnnotationMaps.single(zzbs.class, zzboVar2.a());
        IS_DOWNLOADED_KEY = new FieldKey("isDownloaded", MapCopies.unmodifiable(map2));

        zzbo zzboVar3 = new zzbo(0);
        zzboVar3.a = 3;
        HashMap map3 = AnnotationMaps.single(zzbs.class, zzboVar3.a());
        MODEL_NAME_KEY = new FieldKey("modelName", MapCopies.unmodifiable(map3));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException unless the arguments are a zzog and an
        // EncoderContext.
        zzog zzogVar = (zzog) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        encoderContext.add(MODEL_TYPE_KEY, zzogVar.a);
        encoderContext.add(IS_DOWNLOADED_KEY, zzogVar.b);
        // modelName is always written as null.
        encoderContext.add(MODEL_NAME_KEY, null);
    }
}
