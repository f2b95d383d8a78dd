/*
 * Holds a shared singleton Encoder for zzcc values. Loading the class runs a static block that
 * builds three zzbc annotations one after another through ComponentRegistry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.internal.mlkit_common.zzcc;

public final class MlKitCommonComponent implements Encoder {
    public static final MlKitCommonComponent INSTANCE = new MlKitCommonComponent();

    static {
        // Sets a to 1, then 2, then 3, wraps each a() result as a zzbc annotation, and hands the
        // first two to newBuilder and the third to ComponentRegistry.finish.
        zzay builder = new zzay(0);
        builder.a = 1;
        builder = ComponentRegistry.newBuilder(ComponentRegistry.withAnnotation(zzbc.class, builder.a()));
        builder.a = 2;
        builder = ComponentRegistry.newBuilder(ComponentRegistry.withAnnotation(zzbc.class, builder.a()));
        builder.a = 3;
        ComponentRegistry.finish(ComponentRegistry.withAnnotation(zzbc.class, builder.a()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzcc value = (zzcc) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
