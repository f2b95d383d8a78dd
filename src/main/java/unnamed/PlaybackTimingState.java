/*
 * Holds playback timing values in microseconds, with TIME_UNSET marking any value not yet known.
 * updateAdjustedTime derives adjustedTimeUs from the candidate, target and allowed-range fields
 * and, when the result changes, restarts the pending adjustment tracking.
 */
package unnamed;

public final class PlaybackTimingState {
    // Marker for a time that is not set
    private static final long TIME_UNSET = -9223372036854775807L;

    public long adjustedTimeUs;
    public long candidateTimeUs;
    public float currentSpeed;
    public long lastSampleTimeUs;
    public float maxSpeedFactor;
    public long maxAdjustUs;
    public long maxAllowedTimeUs;
    public float minSpeedFactor;
    public long minAdjustUs;
    public long minAllowedTimeUs;
    public long pendingAdjustUs;
    public long targetTimeUs;

    public final long minimumTimeUs;
    public final long maximumTimeUs;

    public PlaybackTimingState(long minimumTimeUs, long maximumTimeUs) {
        this.minimumTimeUs = minimumTimeUs;
        this.maximumTimeUs = maximumTimeUs;
        candidateTimeUs = TIME_UNSET;
        targetTimeUs = TIME_UNSET;
        minAllowedTimeUs = TIME_UNSET;
        maxAllowedTimeUs = TIME_UNSET;
        minSpeedFactor = 0.97f;
        maxSpeedFactor = 1.03f;
        currentSpeed = 1.f;
        lastSampleTimeUs = TIME_UNSET;
        adjustedTimeUs = TIME_UNSET;
        pendingAdjustUs = TIME_UNSET;
        minAdjustUs = TIME_UNSET;
        maxAdjustUs = TIME_UNSET;
    }

    public final void updateAdjustedTime() {
        long adjustedTimeUs = TIME_UNSET;
        // Without a candidate the result stays unset, even when a target is set.
        if (candidateTimeUs != TIME_UNSET) {
            if (targetTimeUs != TIME_UNSET) {
                // An explicit target wins over the candidate and is not clamped to the allowed
                // range.
                adjustedTimeUs = targetTimeUs;
            } else {
                long value = candidateTimeUs;
                // Each bound applies only when set: candidate 5000 with min 6000 and max unset
                // gives 6000.
                if (minAllowedTimeUs != TIME_UNSET
                    && value < minAllowedTimeUs)
                {
                    value = minAllowedTimeUs;
                }

                if (maxAllowedTimeUs != TIME_UNSET
                    && value > maxAllowedTimeUs)
                {
                    value = maxAllowedTimeUs;
                }

                adjustedTimeUs = value;
            }
        }

        // An unchanged result returns early and keeps the pending and min/max adjustment state as
        // it was.
        if (this.adjustedTimeUs == adjustedTimeUs) {
            return;
        }

        this.adjustedTimeUs = adjustedTimeUs;
        // A changed result becomes the pending adjustment, and the adjustment bounds and last
        // sample are reset so tracking starts over from the new value.
        this.pendingAdjustUs = adjustedTimeUs;
        minAdjustUs = TIME_UNSET;
        maxAdjustUs = TIME_UNSET;
        lastSampleTimeUs = TIME_UNSET;
    }
}
