/*
 * Singleton encoder whose static initializer builds zzbo values with a set to 1, 2 and 3 and
 * passes each one through ComponentRegistry under the zzbs class key. a casts its arguments to a
 * zzee event and an EncoderContext.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzee;

public final class SchemaEncoder implements cz3 {
    public static final SchemaEncoder INSTANCE = new SchemaEncoder();

    static {
        zzbo builder0 = new zzbo(0);
        builder0.a = 1;
        builder0 = ComponentRegistry.toBuilder(ComponentRegistry.singletonMap(zzbs.class, builder0.a()));
        builder0.a = 2;
        builder0 = ComponentRegistry.toBuilder(ComponentRegistry.singletonMap(zzbs.class, builder0.a()));
        builder0.a = 3;
        ComponentRegistry.toDescriptor(ComponentRegistry.singletonMap(zzbs.class, builder0.a()));
    }

    @Override
    public final void a(Object obj, Object obj1) {
        zzee whiteBoxRecognitionEvent = (zzee) obj;
        EncoderContext context = (EncoderContext) obj1;
        throw null;
    }
}
