/*
 * A shared Encoder instance whose class initialization chains seven zzbs descriptors through
 * ComponentRegistry; encode casts its arguments to zztg and EncoderContext.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zztg;

public final class TranslateComponents implements Encoder {

    public static final TranslateComponents INSTANCE = new TranslateComponents();

    static {
        // Each step sets the builder's a to the next number from 1 to 7, builds a descriptor from
        // it and passes that to nextBuilder for the following step; only the seventh descriptor
        // goes to register.
        zzbo builder1 = new zzbo(0);
        builder1.a = 1;
        zzbo builder2 = ComponentRegistry.nextBuilder(ComponentRegistry.descriptor(zzbs.class, builder1.a()));
        builder2.a = 2;
        zzbo builder3 = ComponentRegistry.nextBuilder(ComponentRegistry.descriptor(zzbs.class, builder2.a()));
        builder3.a = 3;
        zzbo builder4 = ComponentRegistry.nextBuilder(ComponentRegistry.descriptor(zzbs.class, builder3.a()));
        builder4.a = 4;
        zzbo builder5 = ComponentRegistry.nextBuilder(ComponentRegistry.descriptor(zzbs.class, builder4.a()));
        builder5.a = 5;
        zzbo builder6 = ComponentRegistry.nextBuilder(ComponentRegistry.descriptor(zzbs.class, builder5.a()));
        builder6.a = 6;
        zzbo builder7 = ComponentRegistry.nextBuilder(ComponentRegistry.descriptor(zzbs.class, builder6.a()));
        builder7.a = 7;
        ComponentRegistry.register(ComponentRegistry.descriptor(zzbs.class, builder7.a()));
    }


    @Override
    public final void encode(Object obj, Object obj2) {
        zztg value = (zztg) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
