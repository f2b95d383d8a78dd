/*
 * Exposes one shared encoder, INSTANCE, whose class initialization also builds a chain of
 * descriptors and registers one with ComponentRegistry. The encode method expects a zzmg message
 * and an EncoderContext and casts to both, so arguments of other types fail with
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.internal.mlkit_common.zzmg;

public final class CommonRegistrar implements Encoder {
   public static final CommonRegistrar INSTANCE = new CommonRegistrar();

   static {
      // Runs once at class initialization, after INSTANCE is created. Each builder after the first
      // comes from the descriptor built out of the one before it, so the seven steps must stay in
      // this order.
      zzay builder1 = new zzay(0);
      builder1.a = 1;
      zzay builder2 = ComponentRegistry.nextCommonBuilder(ComponentRegistry.commonDescriptor(zzbc.class, builder1.a()));
      builder2.a = 2;
      zzay builder3 = ComponentRegistry.nextCommonBuilder(ComponentRegistry.commonDescriptor(zzbc.class, builder2.a()));
      builder3.a = 3;
      zzay builder4 = ComponentRegistry.nextCommonBuilder(ComponentRegistry.commonDescriptor(zzbc.class, builder3.a()));
      builder4.a = 4;
      zzay builder5 = ComponentRegistry.nextCommonBuilder(ComponentRegistry.commonDescriptor(zzbc.class, builder4.a()));
      builder5.a = 5;
      zzay builder6 = ComponentRegistry.nextCommonBuilder(ComponentRegistry.commonDescriptor(zzbc.class, builder5.a()));
      builder6.a = 6;
      zzay builder7 = ComponentRegistry.nextCommonBuilder(ComponentRegistry.commonDescriptor(zzbc.class, builder6.a()));
      builder7.a = 7;
      // Only the last descriptor, from the builder tagged 7, is registered; the earlier ones only
      // seed the next builder.
      ComponentRegistry.register(ComponentRegistry.commonDescriptor(zzbc.class, builder7.a()));
   }

   @Override
   public final void encode(Object value, Object context) {
      zzmg message = (zzmg)value;
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }
}
