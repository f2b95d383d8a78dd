/*
 * Encodes a language-identification options object into an EncoderContext as three named fields.
 * The static block builds each field descriptor once and tags it with the number 1, 2 or 3 through
 * a zzam annotation map. encode always writes the fields in that order: the first two as null, the
 * third from options.a.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_language_id_common.zzai;
import com.google.android.gms.internal.mlkit_language_id_common.zzam;
import com.google.android.gms.internal.mlkit_language_id_common.zzhu;

import java.io.IOException;
import java.util.HashMap;

public final class LanguageIdConfigEncoder implements Encoder {
    public static final LanguageIdConfigEncoder INSTANCE = new LanguageIdConfigEncoder();
    public static final EncodedField languageConfidenceDescriptor;
    public static final EncodedField allLanguagesConfidenceDescriptor;
    public static final EncodedField confidenceThresholdDescriptor;

    static {
        zzai builder = new zzai();
        // The number set on the builder tags the field, 1 to 3 in declaration order. Each
        // single-entry map is copied into an unmodifiable map before the descriptor stores it.
        builder.a = 1;
        HashMap hashMap = EncoderSupport.singleEntryMap(zzam.class, builder.a());
        languageConfidenceDescriptor = new EncodedField("identifyLanguageConfidenceThreshold", CollectionsCompat.unmodifiableCopy(hashMap));
        zzai builder2 = new zzai();
        builder2.a = 2;
        HashMap hashMap2 = EncoderSupport.singleEntryMap(zzam.class, builder2.a());
        allLanguagesConfidenceDescriptor = new EncodedField("identifyAllLanguagesConfidenceThreshold", CollectionsCompat.unmodifiableCopy(hashMap2));
        zzai builder3 = new zzai();
        builder3.a = 3;
        HashMap hashMap3 = EncoderSupport.singleEntryMap(zzam.class, builder3.a());
        confidenceThresholdDescriptor = new EncodedField("confidenceThreshold", CollectionsCompat.unmodifiableCopy(hashMap3));
    }

    @Override // unnamed.Encoder
    public final void encode(Object value, Object target) throws IOException {
        zzhu options = (zzhu) value;
        EncoderContext encoderContext = (EncoderContext) target;
        // The two identify thresholds are always written as null; only the plain confidence
        // threshold carries a value from the options.
        encoderContext.add(languageConfidenceDescriptor, null);
        encoderContext.add(allLanguagesConfidenceDescriptor, null);
        encoderContext.add(confidenceThresholdDescriptor, options.a);
    }
}
