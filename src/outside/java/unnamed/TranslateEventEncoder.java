/*
 * Singleton encoder that writes a zznj event as three named fields through an EncoderContext. The
 * static block builds one descriptor per field, each carrying an unmodifiable zzbs-keyed tag map
 * numbered 1, 2 and 3 in field order.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zznj;

import java.io.IOException;

public final class TranslateEventEncoder implements Encoder {
    public static final TranslateEventEncoder INSTANCE = new TranslateEventEncoder();
    public static final FieldDescriptor MODEL_TYPE_DESCRIPTOR;
    public static final FieldDescriptor IS_SUCCESSFUL_DESCRIPTOR;
    public static final FieldDescriptor MODEL_NAME_DESCRIPTOR;

    static {
        zzbo obj = new zzbo(0);
        obj.a = 1;
        // The tag number is set on a fresh zzbo before its map is built, giving modelType 1,
        // isSuccessful 2 and modelName 3.
        MODEL_TYPE_DESCRIPTOR = new FieldDescriptor("modelType", ConcatHelper.unmodifiable(ComponentRegistry.mapOf(zzbs.class, obj.a())));
        zzbo obj2 = new zzbo(0);
        obj2.a = 2;
        IS_SUCCESSFUL_DESCRIPTOR = new FieldDescriptor("isSuccessful", ConcatHelper.unmodifiable(ComponentRegistry.mapOf(zzbs.class, obj2.a())));
        zzbo obj3 = new zzbo(0);
        obj3.a = 3;
        MODEL_NAME_DESCRIPTOR = new FieldDescriptor("modelName", ConcatHelper.unmodifiable(ComponentRegistry.mapOf(zzbs.class, obj3.a())));
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // Casts both arguments, then adds the descriptors in tag order, with modelType taking
        // event.a and isSuccessful taking event.b.
        final zznj event = (zznj) value;
        EncoderContext context = (EncoderContext) encoderContext;
        context.add(TranslateEventEncoder.MODEL_TYPE_DESCRIPTOR, event.a);
        context.add(TranslateEventEncoder.IS_SUCCESSFUL_DESCRIPTOR, event.b);
        context.add(TranslateEventEncoder.MODEL_NAME_DESCRIPTOR, null);
    }
}
