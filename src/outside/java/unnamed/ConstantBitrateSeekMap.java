/*
 * Maps times to byte positions for a stream of equal-sized blocks that start at dataStart, so any
 * time is seekable without an index. The block count is taken from the data length, and the
 * duration is derived from it. getSeekPoints picks the block at or before the requested time and,
 * when that block starts earlier than the request and is not the last one, also returns the next
 * block.
 */
package unnamed;

import java.math.RoundingMode;

public final class ConstantBitrateSeekMap implements SeekMap {
    public final long dataStart;
    public final long blockCount;
    public final int bitrate;

    public final FrameHeader header;

    public final long durationUs;

    public ConstantBitrateSeekMap(FrameHeader mpegAudioHeader, int bitrate, long dataStart, long dataEnd) {
        this.header = mpegAudioHeader;
        this.bitrate = bitrate;
        this.dataStart = dataStart;
        // Integer division drops a trailing partial block; for example 10,000 bytes with a block
        // size of 417 gives 23 blocks.
        long blockCount = (dataEnd - dataStart) / mpegAudioHeader.blockSize;
        this.blockCount = blockCount;
        this.durationUs = timeToBytes(blockCount);
    }

    /**
     * Despite the name, returns a time in microseconds, floor(blockIndex * bitrate * 1,000,000 /
     * sampleRate); with bitrate 1152 and sampleRate 44100, block 10 gives 261224.
     */
    public final long timeToBytes(long blockIndex) {
        long scaled = blockIndex * this.bitrate;
        long sampleRate = this.header.sampleRate;
        int sdkVersion = SeekUtils.sdkVersion;
        return SeekUtils.scaleValue(scaled, 1000000L, sampleRate, RoundingMode.FLOOR);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // This is the inverse of timeToBytes, floored and clamped to the last block. For 300000 us
        // with 44100 and 1152 it gives 13,230,000,000 / 1,152,000,000 = 11.
        long clampedBlockIndex = SeekUtils.clamp((this.header.sampleRate * timeUs) / (this.bitrate * 1000000L), 0L, this.blockCount - 1);
        long position = this.dataStart + (this.header.blockSize * clampedBlockIndex);
        long position2 = timeToBytes(clampedBlockIndex);
        SeekPoint point1 = new SeekPoint(position2, position);
        // Block 11 starts at 287346 us, which is before 300000, so block 12 is returned as the
        // upper bound unless 11 is the last block.
        if (position2 < timeUs) {
            long lastBlockIndex = blockCount - 1;
            if (clampedBlockIndex != lastBlockIndex) {
                long nextBlockIndex = clampedBlockIndex + 1;
                long fromBlockToBytes = timeToBytes(nextBlockIndex);
                SeekPoint point2 = new SeekPoint(fromBlockToBytes,
                        ConstantBitrateSeekMap.this.dataStart + (header.blockSize * nextBlockIndex));
                return new SeekPoints(point1, point2);
            }
        }
        return new SeekPoints(point1, point1);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
