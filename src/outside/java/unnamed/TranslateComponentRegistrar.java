/*
 * Holds a shared encoder instance for zzrt values. Its static block registers four zzbs entries,
 * built with the builder's a set to 1, 2, 3 and 4 in turn.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;
import com.google.android.gms.internal.mlkit_translate.zzrt;

public final class TranslateComponentRegistrar implements cz3 {

  public static final TranslateComponentRegistrar INSTANCE = new TranslateComponentRegistrar();

  @Override
  public final void a(Object value, Object context) {
    zzrt translate = (zzrt) value;
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }

  static {
    zzbo builder = new zzbo(0);
    builder.a = 1;
    // Each following builder comes from ComponentRegistry.l applied to the previous registration,
    // and the numbering continues on that builder.
    zzbo builder1 = ComponentRegistry.l(ComponentRegistry.t(zzbs.class, builder.a()));
    builder1.a = 2;
    zzbo builder2 = ComponentRegistry.l(ComponentRegistry.t(zzbs.class, builder1.a()));
    builder2.a = 3;
    zzbo builder3 = ComponentRegistry.l(ComponentRegistry.t(zzbs.class, builder2.a()));
    builder3.a = 4;
    ComponentRegistry.B(ComponentRegistry.t(zzbs.class, builder3.a()));
  }
}
