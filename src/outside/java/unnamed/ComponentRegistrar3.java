/*
 * A single shared encoder instance whose class initializer builds three zzbc annotations with
 * values 1, 2 and 3 and passes them through ComponentRegistry in that order, registering the last
 * one.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.internal.mlkit_common.zzou;

public final class ComponentRegistrar3 implements Encoder {
    public static final ComponentRegistrar3 INSTANCE;

    static {
        INSTANCE = new ComponentRegistrar3();
        zzay cbuilder = new zzay(0);
        cbuilder.a = 1;
        // Each nextBuilder call returns the zzay that the next step numbers and builds, so the
        // three steps must run in sequence.
        zzay builder = ComponentRegistry.nextBuilder(ComponentRegistry.annotate(zzbc.class, cbuilder.a()));
        builder.a = 2;
        builder = ComponentRegistry.nextBuilder(ComponentRegistry.annotate(zzbc.class, builder.a()));
        builder.a = 3;
        ComponentRegistry.register(ComponentRegistry.annotate(zzbc.class, builder.a()));
    }

    @Override
    public final void encode(Object object, Object object2) {
        zzou eventHandler = (zzou) object;
        EncoderContext eventPublisher = (EncoderContext) object2;
        throw null;
    }
}
