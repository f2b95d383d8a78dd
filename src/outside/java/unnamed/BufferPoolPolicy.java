/*
 * Pool policy that draws ByteBuffers from one shared BufferPool created with (byte) 1 and accepts
 * every object as valid.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferPoolPolicy implements PoolPolicy {
    public static final BufferPool bufferPool = new BufferPool((byte) 1);

    @Override
    public final boolean isValid(Object buffer) {
        // The cast still throws ClassCastException for a non-ByteBuffer.
        ByteBuffer byteBuffer = (ByteBuffer) buffer;
        return true;
    }

    @Override
    public final Object acquire() {
        return (ByteBuffer) bufferPool.get();
    }
}
