/*
 * Converts between playback time and byte offset for variable-bitrate data using a table of
 * positions. Entry i holds the position, on a 0 to 256 scale of dataSize, at which i percent of
 * the duration begins. getSeekPoints interpolates forward between neighbouring entries and
 * getTimeUs interpolates backward. Without a table, only time 0 at dataStart + maxPacketSize is
 * offered.
 */
package unnamed;

public final class VbrSeekMap implements SeekMap
{
    public final int averageBitrate;

    public final int maxPacketSize;

    public final long durationUs;

    public final long dataSize;

    public final long dataEnd;

    public final long dataStart;

    /**
     * Indices 0 to 99 are read, with 256 standing in for the entry after 99.
     */
    public final long[] seekTable;

    @Override
    public final boolean isSeekable()
    {
        return seekTable != null;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs)
    {
        if (!isSeekable())
        {
            final SeekPoint start = new SeekPoint(0, dataStart + (long) maxPacketSize);

            return new SeekPoints(start, start);
        }

        timeUs = SeekUtils.clamp(timeUs, 0, durationUs);

        // Example: with durationUs of 10 s and timeUs of 2.5 s, percent is 25.0.
        double percent = (double) timeUs * 100 / (double) durationUs;
        double px = 0;
        if (percent <= 0.0)
        {
        }
        else if (percent >= 100.0)
        {
            px = 256;
        }
        else
        {
            final int tableIndex = (int) percent;
            final long[] seekTable = this.seekTable;
            FactoryHolder.checkNotNull(seekTable);
            final double prevPosition = seekTable[tableIndex];
            final double nextPosition = (tableIndex == 99) ? 256 : seekTable[tableIndex + 1];

            // For percent 25.4 with table[25] = 60 and table[26] = 64, px is 60 + 4 * 0.4 = 61.6.
            px = prevPosition + (nextPosition - prevPosition) * (percent - tableIndex);
        }

        // Scales back to bytes and keeps the result between maxPacketSize and the last byte: px
        // 61.6 on a dataSize of 1000000 gives 240625.
        final long position = SeekUtils.clamp(
                Math.round(px / 256 * dataSize),
                maxPacketSize,
                dataSize - 1
        );

        final SeekPoint seekPoint = new SeekPoint(timeUs, dataStart + position);
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getTimeUs(final long position)
    {
        final long offset = position - dataStart;

        if (!isSeekable() || offset <= (long) maxPacketSize)
        {
            // Offsets within the first maxPacketSize bytes map to time 0, matching the lowest
            // position getSeekPoints can return.
            return 0;
        }

        final long[] seekTable = this.seekTable;
        FactoryHolder.checkNotNull(seekTable);

        // The byte offset goes onto the table's 0 to 256 scale, and then the last entry not above
        // that value is found.
        final double fx = (double) offset * 256.0 / (double) dataSize;

        final int tableIndex = SeekUtils.floorIndex((long) fx, seekTable, true);
        final long durationBeforeThisPoint = durationUs * (long) tableIndex / 100;
        final long seekTimeBeforeThisPoint = seekTable[tableIndex];

        final long durationAfterThisPoint = durationUs * (long) (tableIndex + 1) / 100;
        final long seekTimeAfterThisPoint = (tableIndex == 99) ? 256 : seekTable[tableIndex + 1];

        // Equal neighbouring entries would divide by zero, so the fraction becomes 0 and the
        // result is the start of that percent slice.
        double pointSeekTimeDiff = seekTimeBeforeThisPoint == seekTimeAfterThisPoint
                ? 0 : (fx - (double) seekTimeBeforeThisPoint) / (double) (seekTimeAfterThisPoint - seekTimeBeforeThisPoint);

        return durationBeforeThisPoint +
                Math.round(pointSeekTimeDiff * (double) (durationAfterThisPoint - durationBeforeThisPoint));
    }

    public VbrSeekMap(long dataStart, int maxPacketSize, long durationUs, int averageBitrate, long dataSize, long[] seekTable)
    {
        super();
        this.dataStart = dataStart;
        this.maxPacketSize = maxPacketSize;
        this.durationUs = durationUs;
        this.averageBitrate = averageBitrate;
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        // A dataSize of -1 means the size is unknown, so the end is kept as -1 as well.
        this.dataEnd = ((dataSize != -1) ? (dataStart + dataSize) : -1);
    }

    @Override
    public final long getDataEnd() {
        return dataEnd;
    }

    @Override
    public final int getAverageBitrate() {
        return averageBitrate;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
