/*
 * A byte sequence backed by one whole array, starting at index zero. Reads, slicing, copying and
 * writing all work directly on that array. Equality has three paths: a full array comparison
 * against another ArrayByteString, a ranged check against an OffsetByteString, and otherwise
 * handing the comparison back to the other sequence.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaes;
import com.google.android.gms.internal.measurement.zzafb;
import com.google.android.gms.internal.measurement.zzage;

import java.io.IOException;
import java.util.Arrays;

public final class ArrayByteString extends LeafByteSequence {
    public final byte[] bytes;

    public ArrayByteString(byte[] bytes) {
        // Throws NullPointerException on a null array. The reference is stored as given, so later
        // writes to the caller's array show through this sequence.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public final byte d(int i) {
        return this.bytes[i];
    }

    @Override
    public final boolean j(zzaes other) {
        boolean isArray = other instanceof ArrayByteString;
        byte[] bytes = this.bytes;
        if (isArray) {
            return Arrays.equals(bytes, ((ArrayByteString) other).bytes);
        }
        // An OffsetByteString must hold at least this many bytes. Length 5 against byteCount 3
        // throws IllegalArgumentException. Length 3 against byteCount 5 passes this array from
        // index 0 and the other's array from its offset, for 3 bytes, to zzaes.x, and returns that
        // result.
        boolean isBounded = other instanceof OffsetByteString;
        if (isBounded) {
            OffsetByteString bounded = (OffsetByteString) other;
            int otherLength = bounded.byteCount;
            int length = bytes.length;
            if (length > otherLength) {
                int capacity = String.valueOf(length).length() + 18 + String.valueOf(length).length();
                String message = new StringBuilder(capacity).append("Length too large: ").append(length).append(length).toString();
                throw new IllegalArgumentException(message);
            }
            if (length <= otherLength) {
                if (isArray) {
                    return zzaes.x(bytes, 0, 0, ((ArrayByteString) other).bytes, length);
                }
                if (isBounded) {
                    byte[] otherBytes = bounded.bytes;
                    return zzaes.x(bytes, 0, bounded.offset, otherBytes, length);
                }
                return other.g(0, length).equals(g(0, length));
            }
            int capacity = String.valueOf(length).length() + 27 + String.valueOf(otherLength).length();
            VariantHolder.throwIllegalArgumentWithMessage(StringUtils.formatTwoValues(length, otherLength, "Ran off end of other: 0, ", ", ", new StringBuilder(capacity)));
            return false;
        }
        // Any other kind of sequence runs its own j with this one as the argument.
        return other.j(this);
    }

    @Override
    public final int k(int i, int i2) {
        return zzage.a(i, 0, i2, this.bytes);
    }

    @Override
    public final int f() {
        return this.bytes.length;
    }

    @Override
    public final LeafByteSequence g(int i, int i2) {
        byte[] bytes = this.bytes;
        // A size of zero returns the shared zzaes.b. Any other size builds a new OffsetByteString
        // on this same array, starting at i.
        int size = zzaes.w(i, i2, bytes.length);
        if (size == 0) {
            return zzaes.b;
        }
        return new OffsetByteString(bytes, i, size);
    }

    @Override
    public final void h(int i, byte[] targetArray) {
        // Copies the first i bytes of this sequence into targetArray, starting at its index 0.
        System.arraycopy(this.bytes, 0, targetArray, 0, i);
    }

    @Override
    public final void i(zzafb output) throws IOException {
        byte[] bytes = this.bytes;
        output.a(0, bytes.length, bytes);
    }
}
