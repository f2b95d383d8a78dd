/*
 * Singleton encoder for the model info record whose static initializer chains three field
 * descriptors tagged 1, 2 and 3 through EncoderFields. Each holder's tag is passed via a() to
 * withProperty together with zzbc.class.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;
import com.google.android.gms.internal.mlkit_common.zzbt;

public final class ModelInfoEncoder2 implements Encoder {
    public static final ModelInfoEncoder2 INSTANCE = new ModelInfoEncoder2();

    static {
        zzay property1 = new zzay(0);
        property1.a = 1;
        zzay property2 = EncoderFields.nextProperty(EncoderFields.withProperty(zzbc.class, property1.a()));
        property2.a = 2;
        zzay property3 = EncoderFields.nextProperty(EncoderFields.withProperty(zzbc.class, property2.a()));
        property3.a = 3;
        // Only the third descriptor goes to finish; the first two are handed on through
        // nextProperty to obtain the next holder.
        EncoderFields.finish(EncoderFields.withProperty(zzbc.class, property3.a()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzbt info = (zzbt) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
