/*
 * Exposes one shared encoder, INSTANCE. Class initialization builds four chained descriptors and
 * registers the last with ComponentRegistry. The encode method casts its arguments to a zzet
 * message and an EncoderContext, so other types fail with ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzet;

public final class TranslateRegistrar implements Encoder {
   public static final TranslateRegistrar INSTANCE = new TranslateRegistrar();

   static {
      // Each builder after the first comes from the previous one's descriptor, so tags 1 to 4 are
      // applied in order and only the fourth descriptor is registered.
      zzbo builder1 = new zzbo(0);
      builder1.a = 1;
      zzbo builder2 = ComponentRegistry.nextTranslateBuilder(ComponentRegistry.translateDescriptor(zzbs.class, builder1.a()));
      builder2.a = 2;
      zzbo builder3 = ComponentRegistry.nextTranslateBuilder(ComponentRegistry.translateDescriptor(zzbs.class, builder2.a()));
      builder3.a = 3;
      zzbo builder4 = ComponentRegistry.nextTranslateBuilder(ComponentRegistry.translateDescriptor(zzbs.class, builder3.a()));
      builder4.a = 4;
      ComponentRegistry.register(ComponentRegistry.translateDescriptor(zzbs.class, builder4.a()));
   }

   @Override
   public final void encode(Object value, Object context) {
      zzet message = (zzet)value;
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }
}
