/*
 * Singleton encoder for the download record whose static initializer builds two field descriptors
 * tagged 1 and 2. Each tag is set on a zzay holder, and the holder's a() result is passed with
 * zzbc.class to withProperty. The chain then continues through nextProperty and ends with finish.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.internal.mlkit_common.zzpm;

public final class ModelDownloadEncoder implements Encoder {
    public static final ModelDownloadEncoder INSTANCE = new ModelDownloadEncoder();

    static {
        zzay property1 = new zzay(0);
        property1.a = 1;
        // The first descriptor is registered here, and nextProperty supplies the holder that
        // receives tag 2.
        zzay property2 = EncoderFields.nextProperty(EncoderFields.withProperty(zzbc.class, property1.a()));
        property2.a = 2;
        EncoderFields.finish(EncoderFields.withProperty(zzbc.class, property2.a()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzpm download = (zzpm) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
