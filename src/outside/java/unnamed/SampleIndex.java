/*
 * zzaga subclass that forwards every constructor argument unchanged, plus a big-endian int reader.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzafx;
import com.google.android.gms.internal.ads.zzafz;
import com.google.android.gms.internal.ads.zzaga;

public final class SampleIndex extends zzaga {
    /**
     * Reads four bytes from offset, most significant first, so 12 34 56 78 gives 0x12345678;
     * masking with 255 stops negative bytes sign-extending.
     */
    public static int readBigEndianInt(int offset, byte[] bytes) {
        return ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8) | (bytes[offset + 3] & 255);
    }

    public SampleIndex(zzafx converter, zzafz seeker, long first, long second, long third, long fourth, long fifth, int sixth) {
        super(converter, seeker, first, second, third, fourth, fifth, sixth);
    }
}
