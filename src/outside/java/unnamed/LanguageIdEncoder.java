/*
 * Holds one shared encoder instance. On class load it chains three field descriptors tagged 1, 2
 * and 3: each builder gets its tag and becomes a property for zzam. That property yields the next
 * builder, and the last one goes to finishFields.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_language_id_common.zzai;
import com.google.android.gms.internal.mlkit_language_id_common.zzam;

public final class LanguageIdEncoder implements MessageEncoder {

  public static final LanguageIdEncoder INSTANCE;

  static {
    LanguageIdEncoder languageIdEncoder = new LanguageIdEncoder();
    INSTANCE = languageIdEncoder;
    // Field descriptors tagged 1 to 3.
    zzai firstTag = new zzai();
    firstTag.a = 1;
    zzai secondTag =
        EncoderFields.nextLanguageIdBuilder(EncoderFields.languageIdProperty(zzam.class, firstTag.a()));
    secondTag.a = 2;
    zzai thirdTag =
        EncoderFields.nextLanguageIdBuilder(EncoderFields.languageIdProperty(zzam.class, secondTag.a()));
    thirdTag.a = 3;
    EncoderFields.finishFields(EncoderFields.languageIdProperty(zzam.class, thirdTag.a()));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    throw null;
  }
}
