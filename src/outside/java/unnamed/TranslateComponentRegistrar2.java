/*
 * Encoder singleton. Its class initialiser chains seven zzbs components, starting from a zzbo
 * built with 0, and sets the builder's a to 1 through 7 in turn. Each of the first six components
 * goes through singleton, which supplies the next builder. Only the seventh is passed to register.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzdj;

public final class TranslateComponentRegistrar2 implements Encoder {
    /**
     * INSTANCE is created before the static block, because static initialisers run in textual
     * order.
     */
    public static final TranslateComponentRegistrar2 INSTANCE = new TranslateComponentRegistrar2();

    static {
        zzbo zzbo1 = new zzbo(0);
        zzbo1.a = 1;
        zzbo zzbo2 = ComponentRegistry.singleton(ComponentRegistry.component(zzbs.class, zzbo1.a()));
        zzbo2.a = 2;
        zzbo zzbo3 = ComponentRegistry.singleton(ComponentRegistry.component(zzbs.class, zzbo2.a()));
        zzbo3.a = 3;
        zzbo zzbo4 = ComponentRegistry.singleton(ComponentRegistry.component(zzbs.class, zzbo3.a()));
        zzbo4.a = 4;
        zzbo zzbo5 = ComponentRegistry.singleton(ComponentRegistry.component(zzbs.class, zzbo4.a()));
        zzbo5.a = 5;
        zzbo zzbo6 = ComponentRegistry.singleton(ComponentRegistry.component(zzbs.class, zzbo5.a()));
        zzbo6.a = 6;
        zzbo zzbo7 = ComponentRegistry.singleton(ComponentRegistry.component(zzbs.class, zzbo6.a()));
        zzbo7.a = 7;
        // The first six components are passed only to singleton; this last one is the only one
        // handed to register.
        ComponentRegistry.register(ComponentRegistry.component(zzbs.class, zzbo7.a()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzdj zzdj = (zzdj) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
