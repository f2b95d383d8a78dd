/*
 * Singleton encoder: loading the class runs a static block that sets up a property descriptor
 * through ComponentRegistry, and encode reads its two arguments as a zzpk model info and an
 * EncoderContext.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.internal.mlkit_common.zzpk;

public final class ModelInfoEncoder implements Encoder {
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    // Registers the field descriptor with tag 1
    static {
        zzay builder = new zzay(0);
        builder.a = 1;
        ComponentRegistry.buildDescriptor(ComponentRegistry.createProperty(zzbc.class, builder.a()));
    }

    @Override
    public final void encode(Object value, Object target) {
        zzpk modelInfo = (zzpk) value;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
