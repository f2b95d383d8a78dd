package unnamed;

/**
 * A {@link Timeline} whose window is a subsection of a child timeline's window.
 */
public final class ClippingTimeline extends ForwardingTimeline {

    public final long startUs;
    public final long endUs;
    public final long durationUs;
    public final boolean isDynamic;

    /**
     * Creates a clipping timeline wrapping the specified timeline.
     *
     * @param timeline Wrapped timeline.
     * @param startUs The start position in the window, in microseconds.
     * @param endUs The end position in the window, in microseconds. Specify {@link Long#MIN_VALUE}
     * to clip up to the end of the window.
     * @throws ClippingException If the timeline does not have exactly one window or could not be
     * clipped.
     */
    public ClippingTimeline(Timeline timeline, long startUs, long endUs) throws ClippingException {
        super(timeline);
        // Only a timeline with exactly one window and one period can be clipped; code 0 covers
        // both zero and several windows or periods.
        if (timeline.getWindowCount() != 1 || timeline.getPeriodCount() != 1) {
            throw new ClippingException(0);
        }
        Window window = timeline.getWindow(0, new Window(), 0);
        // A negative start is clamped to 0, so only a real positive offset triggers the
        // seekability check below.
        startUs = Math.max(0, startUs);
        // A nonzero start needs a seekable window, but placeholder windows are let through.
        if (!window.isSeekable && startUs != 0 && !window.isPlaceholder) {
            throw new ClippingException(1);
        }
        // Long.MIN_VALUE clips to the end of the window; -9223372036854775807L marks an unset time
        long resolvedEndUs = endUs == Long.MIN_VALUE ? window.durationUs : Math.max(0, endUs);
        // Clamping and the start check run only when the child duration is known; with an unset
        // duration the requested end stays as given.
        if (window.durationUs != -9223372036854775807L) {
            if (resolvedEndUs > window.durationUs) {
                resolvedEndUs = window.durationUs;
            }
            // For example, start 5,000,000 with a child duration of 3,000,000 clamps the end to
            // 3,000,000 and then throws code 2.
            if (startUs > resolvedEndUs) {
                throw new ClippingException(2);
            }
        }
        this.startUs = startUs;
        this.endUs = resolvedEndUs;
        // For example, start 1,000,000 and end 4,000,000 give a duration of 3,000,000.
        durationUs = resolvedEndUs == -9223372036854775807L ? -9223372036854775807L : (resolvedEndUs - startUs);
        // The clip stays dynamic only when its end reaches the child's live edge: the end is unset
        // or equals the child duration.
        isDynamic =
                window.isDynamic
                && (resolvedEndUs == -9223372036854775807L
                || (window.durationUs != -9223372036854775807L && resolvedEndUs == window.durationUs));
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        timeline.getPeriod(0, period, setIds);
        // The offset is relative to the clipped start, so it can be negative. For example,
        // position 0 and start 2,000,000 give -2,000,000, and the period then runs past the
        // clipped duration.
        long positionInClippedWindowUs = period.positionInWindowUs - startUs;
        long periodDurationUs =
                durationUs == -9223372036854775807L ? -9223372036854775807L : durationUs - positionInClippedWindowUs;
        period.set(
                period.id, period.uid, 0, periodDurationUs, positionInClippedWindowUs, false);
        return period;
    }

    @Override
    public Window getWindow(
            int windowIndex, Window window, long defaultPositionProjectionUs) {
        timeline.getWindow(0, window, 0);
        window.positionInFirstPeriodUs += startUs;
        window.durationUs = durationUs;
        window.isDynamic = isDynamic;
        // The default position is clamped into [start, end] and then made relative to start. For
        // example, 500,000 with start 2,000,000 becomes 0.
        if (window.defaultPositionUs != -9223372036854775807L) {
            window.defaultPositionUs = Math.max(window.defaultPositionUs, startUs);
            window.defaultPositionUs =
                    endUs == -9223372036854775807L ? window.defaultPositionUs : Math.min(window.defaultPositionUs, endUs);
            window.defaultPositionUs -= startUs;
        }
        long startMs = SeekUtils.usToMs(startUs);
        if (window.presentationStartTimeMs != -9223372036854775807L) {
            window.presentationStartTimeMs += startMs;
        }
        if (window.windowStartTimeMs != -9223372036854775807L) {
            window.windowStartTimeMs += startMs;
        }
        return window;
    }
}
