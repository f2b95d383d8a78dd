/*
 * Singleton ObjectEncoder for zzqj values. Its static initializer chains zzay builders through
 * ComponentRegistry to build field descriptors numbered 1 to 5, passing the last one to register.
 * The structure matches the zzce encoder and adds one more field.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.internal.mlkit_common.zzqj;

public final class QjComponentEncoder implements ObjectEncoder {
    public static final QjComponentEncoder INSTANCE = new QjComponentEncoder();

    // Descriptors for fields 1 to 5.
    static {
        // Each number is set on a builder before a() builds it; configure on that built component
        // returns the builder used for the next number.
        zzay builder1 = new zzay(0);
        builder1.a = 1;
        zzay builder2 = ComponentRegistry.configure(ComponentRegistry.componentFor(zzbc.class, builder1.a()));
        builder2.a = 2;
        zzay builder3 = ComponentRegistry.configure(ComponentRegistry.componentFor(zzbc.class, builder2.a()));
        builder3.a = 3;
        zzay builder4 = ComponentRegistry.configure(ComponentRegistry.componentFor(zzbc.class, builder3.a()));
        builder4.a = 4;
        zzay builder5 = ComponentRegistry.configure(ComponentRegistry.componentFor(zzbc.class, builder4.a()));
        builder5.a = 5;
        ComponentRegistry.register(ComponentRegistry.componentFor(zzbc.class, builder5.a()));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // The casts run first, so an argument of the wrong type fails with ClassCastException.
        zzqj component = (zzqj) value;
        EncoderContext context = (EncoderContext) encoderContext;
        throw null;
    }
}
