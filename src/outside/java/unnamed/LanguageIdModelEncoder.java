/*
 * Singleton ValueEncoder for zzgm values whose encode method casts its arguments to zzgm and
 * EncoderContext. The static block chains descriptors: each step passes the previous zzai's a()
 * result, with zzam.class, through EncoderDescriptors.withProperty and buildNext, then stores the
 * next number from 1 to 4 in its a.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_language_id_common.zzai;
import com.google.android.gms.internal.mlkit_language_id_common.zzam;
import com.google.android.gms.internal.mlkit_language_id_common.zzgm;

public final class LanguageIdModelEncoder implements ValueEncoder {
    public static final LanguageIdModelEncoder INSTANCE = new LanguageIdModelEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        zzgm value = (zzgm) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }

    static {
        // Field descriptors tagged 1 to 4
        zzai tag1 = new zzai();
        tag1.a = 1;
        zzai tag2 = EncoderDescriptors.buildNext(EncoderDescriptors.withProperty(zzam.class, tag1.a()));
        tag2.a = 2;
        zzai tag3 = EncoderDescriptors.buildNext(EncoderDescriptors.withProperty(zzam.class, tag2.a()));
        tag3.a = 3;
        zzai tag4 = EncoderDescriptors.buildNext(EncoderDescriptors.withProperty(zzam.class, tag3.a()));
        tag4.a = 4;
        // The fourth descriptor goes through build rather than buildNext, ending the chain.
        EncoderDescriptors.build(EncoderDescriptors.withProperty(zzam.class, tag4.a()));
    }
}
