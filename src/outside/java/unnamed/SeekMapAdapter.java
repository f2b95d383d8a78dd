/*
 * Provides a seek map for a media file that is always seekable: its duration comes from the stored
 * duration and timescale, and seek positions are linearly interpolated across the media data
 * range.
 */
package unnamed;

import java.math.BigInteger;

public final class SeekMapAdapter implements SeekMap {

    public final SeekMapData owner;

    public SeekMapAdapter(SeekMapData seekMapData) {
        this.owner = seekMapData;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        // Example: a duration of 90,000 at timescale 90,000 gives 1,000,000 µs.
        return owner.duration * 1000000L / ((MediaInfo) owner.mediaInfo).timescale;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // Estimate initial seek pos based on affine relation.
        long ts = (timeUs * ((MediaInfo) owner.mediaInfo).timescale) / 1000000;
        // BigInteger keeps the ts × range product from overflowing. Example: ts 2000, range 1000
        // to 101000, duration 10000 gives 21000; minus 30000 gives −9000, which is clamped between
        // dataStart and dataEnd − 1.
        long prevMdatSeekPoint = SeekUtils.clamp(owner.dataStart +
                        (BigInteger.valueOf(ts)
                                .multiply(BigInteger.valueOf(owner.dataEnd - owner.dataStart))
                                .divide(BigInteger.valueOf(owner.duration))).longValue() - 30000L,
                owner.dataStart,
                owner.dataEnd - 1);
        SeekPoint seekPoint = new SeekPoint(timeUs, prevMdatSeekPoint);
        return new SeekPoints(seekPoint, seekPoint);
    }
}
