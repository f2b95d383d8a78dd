/*
 * Maps playback times to byte positions through two parallel arrays. A seek request is answered
 * with the entry that a binary search over the times finds, paired with the following entry unless
 * the match is exact or the last one. An empty table is reported as unseekable.
 */
package unnamed;

public final class SeekTable implements SeekIndex {
    public final long durationUs;
    public final boolean isSeekable;
    public final long[] positions;
    public final long[] timesUs;

    public SeekTable(long[] positions, long[] timesUs, long durationUs) {
        boolean seekable = true;
        // Both arrays must have the same length, and an empty table turns seeking off.
        FactoryHolder.checkArgument(positions.length == timesUs.length);
        int length = timesUs.length;
        if (length <= 0) {
            seekable = false;
        }
        this.isSeekable = seekable;
        // prepend a point at the start when the first entry is later than time zero
        if (seekable && timesUs[0] > 0) {
            int i = length + 1;
            // New arrays keep 0 at index 0, so the added point is time 0 at position 0. For
            // example, times {500, 1000} and positions {10, 20} become {0, 500, 1000} and {0, 10,
            // 20}.
            long[] paddedPositions = new long[i];
            this.positions = paddedPositions;
            long[] paddedTimesUs = new long[i];
            this.timesUs = paddedTimesUs;
            System.arraycopy(positions, 0, paddedPositions, 1, length);
            System.arraycopy(timesUs, 0, paddedTimesUs, 1, length);
        } else {
            // Otherwise the caller's arrays are kept as given, not copied.
            this.positions = positions;
            this.timesUs = timesUs;
        }
        this.durationUs = durationUs;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        if (!this.isSeekable) {
            SeekPosition start = SeekPosition.START;
            // Without entries, both seek points are the START position.
            return new SeekPointPair(start, start);
        }
        long[] times = this.timesUs;
        int index = SeekUtils.binarySearch(timeUs, times, true);
        long foundTimeUs = times[index];
        long[] offsets = this.positions;
        SeekPosition point = new SeekPosition(foundTimeUs, offsets[index]);
        // An exact hit or the last entry yields the same point twice; otherwise the next entry is
        // paired with it. For example, with times {0, 500, 1000}, a search for 700 landing on
        // index 1 gives (500, 10) and (1000, 20).
        if (foundTimeUs == timeUs || index == times.length - 1) {
            return new SeekPointPair(point, point);
        }
        int i = index + 1;
        return new SeekPointPair(point, new SeekPosition(times[i], offsets[i]));
    }

    @Override
    public final boolean isSeekable() {
        return this.isSeekable;
    }
}
