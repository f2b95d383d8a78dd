/*
 * Byte output stream with two modes, chosen by the constructor. Mode 0 borrows its buffer from a
 * ByteArrayPool and grows by swapping in larger pooled arrays. It hands the buffer back to the
 * pool on close or finalization, and its writes hold this stream's lock. Mode 1 is a plain
 * growable stream whose toString decodes its bytes with the owner's charset after dropping one
 * trailing carriage return.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class PooledByteStream extends ByteArrayOutputStream {

    public final byte mode;
    public final Object owner;

    public PooledByteStream(ByteArrayPool pool, int i) {
        super();
        this.mode = 0;
        this.owner = pool;
        // The buffer is at least 256 bytes, so a request for 10 still gets a 256-byte array.
        byte[] allocatedBuffer = pool.acquire(Math.max(i, 256));
        this.buf = allocatedBuffer;
    }

    public PooledByteStream(CharsetOwner c, int size) {
        super(size);
        this.mode = 1;
        this.owner = c;
    }

    @Override
    public final void close() throws IOException {
        byte b = this.mode;
        Object obj = this.owner;
        switch (b) {
            case 0: {
                ((ByteArrayPool) obj).release(this.buf);
                // After release the stream no longer refers to the pooled array.
                this.buf = null;
                super.close();
                return;
            }
            default: {
                super.close();
                return;
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        byte b = this.mode;
        Object obj = this.owner;
        switch (b) {
            case 0: {
                ((ByteArrayPool) obj).release(this.buf);
                return;
            }
            default: {
                super.finalize();
                return;
            }
        }
    }

    /**
     * Works only in mode 0, because it casts the owner to ByteArrayPool. When count plus the
     * requested bytes exceeds the buffer, it takes a pooled array twice that sum, copies the used
     * bytes and releases the old array. Example: count 300, a request of 100 and a 256-byte buffer
     * give an 800-byte array.
     */
    public final void ensureCapacity(int minCapacity) {
        ByteArrayPool pool = (ByteArrayPool) this.owner;
        int currentLength = this.count;
        if (currentLength + minCapacity <= this.buf.length) {
            return;
        }
        byte[] tempBuffer = pool.acquire((currentLength + minCapacity) * 2);
        byte[] currentBuffer = this.buf;
        System.arraycopy(currentBuffer, 0, tempBuffer, 0, this.count);
        pool.release(currentBuffer);
        this.buf = tempBuffer;
    }

    @Override
    public final String toString() {
        byte b = this.mode;
        byte[] bytes = this.buf;
        switch (b) {
            case 1: {
                int length = this.count;
                if (length > 0) {
                    int i = length - 1;
                    // 13 is a carriage return, and only the last byte is checked, so "ab\r" (count
                    // 3) decodes as "ab".
                    if (bytes[i] == 13) {
                        length = i;
                    }
                }
                try {
                    return new String(bytes, 0, length, ((CharsetOwner) this.owner).charset.name());
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset name is turned into an assertion failure; the null
                    // return is reached only if that call returns.
                    VariantHolder.throwAssertion(e);
                    return null;
                }
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final void write(int b) {
        byte mode = this.mode;
        switch (mode) {
            case 0: {
                synchronized (this) {
                    // Growing through the pool first leaves the superclass write enough room, so
                    // it never replaces buf with an array of its own.
                    ensureCapacity(1);
                    // Call ByteArrayOutputStream super directly, not this.write(...)
                    super.write(b);
                }
                return;
            }
            default: {
                super.write(b);
                return;
            }
        }
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        byte b = this.mode;
        switch (b) {
            case 0: {
                synchronized (this) {
                    ensureCapacity(length);
                    // Call ByteArrayOutputStream super directly, not this.write(...)
                    super.write(bytes, offset, length);
                }
                return;
            }
            default: {
                super.write(bytes, offset, length);
                return;
            }
        }
    }
}
