/*
 * Registers a component keyed by zzbs when the class loads, built in two steps from zzbo builders
 * whose field a is set to 1 and then 2. The encode method casts its arguments to zzql and
 * EncoderContext.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzql;

public final class ComponentRegistrar2 implements Encoder {

    public static final ComponentRegistrar2 INSTANCE = new ComponentRegistrar2();

    static {
        zzbo builder1 = new zzbo(0);
        builder1.a = 1;
        // The second builder comes from passing the first built component to withFactory, and only
        // the component it yields once a is 2 is passed to register.
        zzbo builder2 = ComponentRegistry.withFactory(ComponentRegistry.component(zzbs.class, builder1.a()));
        builder2.a = 2;
        ComponentRegistry.register(ComponentRegistry.component(zzbs.class, builder2.a()));
    }

    @Override
    public final void encode(Object a, Object b) {
        zzql value = (zzql) a;
        EncoderContext context = (EncoderContext) b;
        throw null;
    }
}
