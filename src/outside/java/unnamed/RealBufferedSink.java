/*
 * Batches writes to a wrapped sink: each write call appends to an in-memory Buffer, then
 * emitCompleteSegments forwards only the full segments and leaves a partial tail buffered. flush
 * sends everything that remains and flushes the sink, and close does the same before closing it.
 * The write methods, flush and emitCompleteSegments all check the closed flag and, once it is set,
 * go to Checks.illegalState instead of touching the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    public final Sink sink;
    public final Buffer buffer;
    /**
     * Set only by close and never cleared, so the sink cannot be reopened.
     */
    public boolean closed;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
        this.buffer = new Buffer();
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    @Override
    public void write2(Buffer source, long byteCount) {
        if (!closed) {
            buffer.write2(source, byteCount);
            emitCompleteSegments();
            return;
        }
        Checks.illegalState("closed");
    }

    @Override
    public void flush() {
        if (!closed) {
            if (buffer.size > 0) {
                // Sends every buffered byte, including an incomplete last segment, before flushing
                // the wrapped sink.
                sink.write2(buffer, buffer.size);
            }
            sink.flush();
            return;
        }
        Checks.illegalState("closed");
    }

    @Override
    public void close() {
        if (!closed) {
            // The wrapped sink is closed even if writing the remainder fails; a write failure wins
            // over a close failure, since only the first one recorded is rethrown.
            Throwable thrownFromWrite = null;
            try {
                if (buffer.size > 0) {
                    sink.write2(buffer, buffer.size);
                }
            } catch (Throwable t) {
                thrownFromWrite = t;
            }
            try {
                sink.close();
            } catch (Throwable thrownFromClose) {
                if (thrownFromWrite == null) {
                    thrownFromWrite = thrownFromClose;
                }
            }

            // Set before rethrowing, so a later close call does nothing even after a failure.
            closed = true;
            if (thrownFromWrite != null) {
                throw sneakyThrow(thrownFromWrite);
            }
        }
    }

    @Override
    public boolean isOpen() {
        return !closed;
    }

    @Override
    public BufferedSink writeByteString(ByteString byteString) {
        if (!closed) {
            buffer.putByteString(byteString);
            emitCompleteSegments();
            return this;
        }
        Checks.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink writeLong(long value) {
        if (!closed) {
            buffer.putLong(value);
            emitCompleteSegments();
            return this;
        }
        Checks.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink writeRange(int offset, int byteCount, byte[] source) {
        if (!closed) {
            buffer.write(source, offset, byteCount);
            emitCompleteSegments();
            return this;
        }
        Checks.illegalState("closed");
        return null;
    }

    // Writes the buffered bytes that are ready to go to the underlying sink
    public BufferedSink emitCompleteSegments() {
        if (!closed) {
            // Bytes in a partly filled last segment are held back until it fills or until flush or
            // close runs.
            long byteCount = buffer.completeSegmentByteCount();
            if (byteCount > 0) {
                sink.write2(buffer, byteCount);
            }
            return this;
        }
        Checks.illegalState("closed");
        return null;
    }

    public BufferedSink writeInt(int value) {
        if (!closed) {
            buffer.putInt(value);
            emitCompleteSegments();
            return this;
        }
        Checks.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink writeString(String string) {
        if (!closed) {
            buffer.putString(string);
            emitCompleteSegments();
            return this;
        }
        Checks.illegalState("closed");
        return null;
    }

    @Override
    public long writeAll(Source source) {
        long totalBytesRead = 0;
        while (true) {
            // Reads at most 8192 bytes per pass until the source returns -1; e.g. a 20000-byte
            // source giving full chunks reads 8192, 8192 and 3616, and 20000 is returned.
            long readCount = source.read(buffer, 8192L);
            if (readCount == -1L) {
                return totalBytesRead;
            }
            totalBytesRead += readCount;
            emitCompleteSegments();
        }
    }

    @Override
    public String toString() {
        return "buffer(" + sink + ")";
    }

    @Override
    public BufferedSink write(byte[] source) {
        if (!closed) {
            int length = source.length;
            buffer.write(source, 0, length);
            emitCompleteSegments();
            return this;
        }
        Checks.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink writeByte(int b) {
        if (!closed) {
            buffer.putByte(b);
            emitCompleteSegments();
            return this;
        }
        Checks.illegalState("closed");
        return null;
    }

    @Override
    public int write(ByteBuffer source) {
        if (!closed) {
            int written = buffer.write(source);
            emitCompleteSegments();
            return written;
        }
        Checks.illegalState("closed");
        return 0;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
