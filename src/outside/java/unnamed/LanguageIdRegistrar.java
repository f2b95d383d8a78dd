/*
 * Encoder singleton. Its class initialiser builds four zzam components from zzai builders whose a
 * is set to 1, 2, 3 and 4 in turn. Each of the first three components passes through
 * languageSingleton, which supplies the next builder, and only the fourth goes to register.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_language_id_common.zzai;
import com.google.android.gms.internal.mlkit_language_id_common.zzam;
import com.google.android.gms.internal.mlkit_language_id_common.zzji;

public final class LanguageIdRegistrar implements Encoder {
    /**
     * INSTANCE is created before the static block runs, because static initialisers run in textual
     * order.
     */
    public static final LanguageIdRegistrar INSTANCE = new LanguageIdRegistrar();

    static {
        zzai zzai1 = new zzai();
        zzai1.a = 1;
        zzai zzai2 = ComponentRegistry.languageSingleton(ComponentRegistry.languageComponent(zzam.class, zzai1.a()));
        zzai2.a = 2;
        zzai zzai3 = ComponentRegistry.languageSingleton(ComponentRegistry.languageComponent(zzam.class, zzai2.a()));
        zzai3.a = 3;
        zzai zzai4 = ComponentRegistry.languageSingleton(ComponentRegistry.languageComponent(zzam.class, zzai3.a()));
        zzai4.a = 4;
        ComponentRegistry.register(ComponentRegistry.languageComponent(zzam.class, zzai4.a()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzji zzji = (zzji) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
