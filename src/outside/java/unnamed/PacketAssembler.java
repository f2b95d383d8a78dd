/*
 * Reassembles length-prefixed chunks that may span several packets and passes each complete one to
 * the ChunkReader. consume copies the three header bytes, then the body up to the declared length,
 * into a growable scratch buffer, keeping partial progress in bytesInChunk between calls.
 * needsResync, set by init, seek, a leading 255 byte or a failed CRC, discards input until a
 * packet flagged as a start arrives.
 */
package unnamed;

public final class PacketAssembler implements ChunkConsumer {
    public int chunkSize;
    public int bytesInChunk;
    public boolean hasCrc;
    public boolean needsResync;
    public final ChunkReader payloadReader;
    public final ByteBuffer2 scratch;

    public PacketAssembler(ChunkReader chunkReader) {
        this.payloadReader = chunkReader;
        this.scratch = new ByteBuffer2(32);
    }

    @Override // unnamed.ChunkConsumer
    public final void consume(int flags, ByteBuffer2 packet) {
        int sectionStart;
        boolean startIndicator = (flags & 1) != 0;
        if (startIndicator) {
            // On a start packet the first byte points to where a new chunk begins: pointer 5 read
            // at position 4 gives 5 + 5 = 10. Outside a resync, the bytes before that point finish
            // the chunk in progress.
            sectionStart = packet.readUnsignedByte() + packet.position;
        } else {
            sectionStart = -1;
        }
        if (this.needsResync) {
            if (startIndicator) {
                this.needsResync = false;
                packet.setPosition(sectionStart);
                this.bytesInChunk = 0;
            } else {
                return;
            }
        }
        while (packet.bytesLeft() > 0) {
            int collected = this.bytesInChunk;
            ByteBuffer2 buffer = this.scratch;
            if (collected < 3) {
                if (collected == 0) {
                    int firstByte = packet.readUnsignedByte();
                    // Peek only, so the byte stays in the header copy below; 255 ends this
                    // packet's chunks.
                    packet.setPosition(packet.position - 1);
                    if (firstByte == 255) {
                        this.needsResync = true;
                        return;
                    }
                }
                int headerBytes = Math.min(packet.bytesLeft(), 3 - this.bytesInChunk);
                packet.readBytes(buffer.data, this.bytesInChunk, headerBytes);
                int headerCollected = this.bytesInChunk + headerBytes;
                this.bytesInChunk = headerCollected;
                if (headerCollected == 3) {
                    buffer.setPosition(0);
                    buffer.setLimit(3);
                    buffer.skipBytes(1);
                    int highByte = buffer.readUnsignedByte();
                    int lowByte = buffer.readUnsignedByte();
                    this.hasCrc = (highByte & 128) != 0;
                    // Header bytes 00 81 2C give hasCrc true from bit 7 and a 12-bit length of
                    // 0x12C = 300, so chunkSize is 303.
                    this.chunkSize = 3 + (((highByte & 15) << 8) | lowByte);
                    byte[] data = buffer.data;
                    int length = data.length;
                    int size = this.chunkSize;
                    if (length < size) {
                        // Doubling is capped at 4098, the largest size that 3 + 4095 allows.
                        buffer.ensureCapacity(Math.min(4098, Math.max(size, data.length << 1)));
                    }
                }
            } else {
                int bodyBytes = Math.min(packet.bytesLeft(), this.chunkSize - this.bytesInChunk);
                packet.readBytes(buffer.data, this.bytesInChunk, bodyBytes);
                int bodyCollected = this.bytesInChunk + bodyBytes;
                this.bytesInChunk = bodyCollected;
                int size = this.chunkSize;
                if (bodyCollected == size) {
                    if (this.hasCrc) {
                        byte[] data = buffer.data;
                        // The CRC runs over the whole chunk including its last four bytes; a
                        // nonzero result drops it, and on success the limit leaves those four
                        // bytes out.
                        if (SeekUtils.crc32(0, size, -1, data) != 0) {
                            this.needsResync = true;
                            return;
                        }
                        buffer.setLimit(this.chunkSize - 4);
                    } else {
                        buffer.setLimit(size);
                    }
                    buffer.setPosition(0);
                    this.payloadReader.onSection(buffer);
                    // Zero lets the loop begin the next chunk in the same packet.
                    this.bytesInChunk = 0;
                }
            }
        }
    }

    @Override // unnamed.ChunkConsumer
    public final void init(StreamListener streamListener, SeekInfo seekInfo, Tracker tracker) {
        this.payloadReader.init(streamListener, seekInfo, tracker);
        this.needsResync = true;
    }

    @Override // unnamed.ChunkConsumer
    public final void seek() {
        this.needsResync = true;
    }
}
