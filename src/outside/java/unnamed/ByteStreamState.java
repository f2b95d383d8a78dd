/*
 * Holds one stream's state: the transport and listener given at construction, closed, finished and
 * ready flags that start false, and a ByteBuffer2 over its own new 64-byte array.
 */
package unnamed;

public final class ByteStreamState {
    public final ByteBuffer2 buffer;
    public boolean isClosed;
    public boolean isFinished;
    public boolean isReady;
    public final StreamListener listener;
    public final TransportHandle transport;

    public ByteStreamState(TransportHandle transport, StreamListener listener) {
            this.transport = transport;
            this.listener = listener;
            byte[] bArr = new byte[64];
            this.buffer = new ByteBuffer2(bArr, 64);
    }
}
