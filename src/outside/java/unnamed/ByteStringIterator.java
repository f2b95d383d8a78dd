/*
 * Walks a zzifx byte sequence one byte at a time; its length is read once at construction, and zza
 * and hasNext both compare the moving position against that cached size.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzifx;

public final class ByteStringIterator extends ByteIteratorBase {
    public final zzifx bytes;
    public int position = 0;
    public final int size;

    public ByteStringIterator(zzifx bytes) {
        this.bytes = bytes;
        this.size = bytes.i();
    }

    @Override
    public final byte zza() {
        int i = this.position;
        if (i < this.size) {
            this.position = i + 1;
            return this.bytes.h(i);
        }
        // Reading past the end is reported through ErrorLogger.fail before the fallback 0 is
        // returned.
        ErrorLogger.fail();
        return 0;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
}
