/*
 * Forwards every InputStream call to a MarkableInputStream. The three read variants and skip also
 * store any IOException in ioException before rethrowing it, so the failure can still be read
 * after the stream has been handed on. close, mark, reset, markSupported and available forward
 * without recording anything.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorCapturingInputStream extends InputStream {
    public static final ArrayDeque POOL = new ArrayDeque<>(0);
    // Last exception thrown by the delegate.
    public IOException ioException;
    /**
     * Must be assigned before any method is called, because every method dereferences it.
     */
    public MarkableInputStream delegate;

    public final int available() {
        return this.delegate.available();
    }

    public final void close() throws IOException {
        this.delegate.close();
    }

    public final void mark(int readLimit) {
        this.delegate.mark(readLimit);
    }

    public final boolean markSupported() {
        return this.delegate.markSupported();
    }

    public final int read() throws IOException {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            // Overwritten on each failure, so only the latest exception is kept. A later
            // successful read does not clear it.
            this.ioException = e;
            throw e;
        }
    }

    public final synchronized void reset() {
        this.delegate.reset();
    }

    public final long skip(long count) throws IOException {
        try {
            return this.delegate.skip(count);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    public final int read(byte[] buffer) throws IOException {
        try {
            return this.delegate.read(buffer);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return this.delegate.read(buffer, offset, length);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }
}
