/*
 * Holds one shared encoder instance. On class load it chains four field descriptors for zzbs: each
 * builder's tag feeds a property that yields the next builder. The fourth property goes to
 * finishFields.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzbo;
import com.google.android.gms.internal.mlkit_translate.zzbs;

public final class TranslateEncoder implements MessageEncoder {

  public static final TranslateEncoder INSTANCE;

  static {
    TranslateEncoder translateEncoder = new TranslateEncoder();
    INSTANCE = translateEncoder;
    // Field descriptors tagged 1 to 4.
    zzbo firstTag = new zzbo(0);
    firstTag.a = 1;
    zzbo secondTag =
        EncoderFields.nextTranslateBuilder(EncoderFields.translateProperty(zzbs.class, firstTag.a()));
    secondTag.a = 2;
    zzbo thirdTag =
        EncoderFields.nextTranslateBuilder(EncoderFields.translateProperty(zzbs.class, secondTag.a()));
    thirdTag.a = 3;
    zzbo fourthTag =
        EncoderFields.nextTranslateBuilder(EncoderFields.translateProperty(zzbs.class, thirdTag.a()));
    fourthTag.a = 4;
    EncoderFields.finishFields(EncoderFields.translateProperty(zzbs.class, fourthTag.a()));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    throw null;
  }
}
