/*
 * Wraps a timeline and hides one window uid and one period uid behind fixed placeholders. Periods
 * whose uid equals periodUid report PLACEHOLDER, and the window whose uid equals windowUid reports
 * TimelineWindow.DEFAULT_UID. A lookup by PLACEHOLDER is mapped back to periodUid, so callers can
 * keep using the placeholder.
 */
package unnamed;

public final class PlaceholderForwardingTimeline extends WrappingTimeline {
    public static final Object PLACEHOLDER = new Object();
    public final Object windowUid;
    public final Object periodUid;

    public PlaceholderForwardingTimeline(MediaTimeline timeline, Object windowUid, Object periodUid) {
        super(timeline);
        this.windowUid = windowUid;
        this.periodUid = periodUid;
    }

    @Override // unnamed.WrappingTimeline, unnamed.MediaTimeline
    public final int getIndexOfPeriod(Object uid) {
        if (PLACEHOLDER.equals(uid)) {
            Object replacement = this.periodUid;
            // With no stored periodUid, the placeholder itself is looked up in the wrapped
            // timeline.
            if (replacement != null) {
                uid = replacement;
            }
            return this.timeline.getIndexOfPeriod(uid);
        }
        return this.timeline.getIndexOfPeriod(uid);
    }

    @Override // unnamed.WrappingTimeline, unnamed.MediaTimeline
    public final TimelinePeriod getPeriod(int i, TimelinePeriod period, boolean setIds) {
        this.timeline.getPeriod(i, period, setIds);
        // The uid is swapped only when ids were requested; otherwise period.uid stays as the
        // wrapped timeline filled it.
        if (SeekUtils.areEqual(period.uid, this.periodUid) && setIds) {
            period.uid = PLACEHOLDER;
        }
        return period;
    }

    @Override // unnamed.WrappingTimeline, unnamed.MediaTimeline
    public final Object getUidOfPeriod(int i) {
        Object uidOfPeriod = this.timeline.getUidOfPeriod(i);
        return SeekUtils.areEqual(uidOfPeriod, this.periodUid) ? PLACEHOLDER : uidOfPeriod;
    }

    @Override // unnamed.WrappingTimeline, unnamed.MediaTimeline
    public final TimelineWindow getWindow(int i, TimelineWindow window, long positionUs) {
        this.timeline.getWindow(i, window, positionUs);
        if (SeekUtils.areEqual(window.uid, this.windowUid)) {
            window.uid = TimelineWindow.DEFAULT_UID;
        }
        return window;
    }
}
