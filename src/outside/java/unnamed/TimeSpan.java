/*
 * Immutable record of a span from start to end, tagged with its origin.
 */
package unnamed;

public final class TimeSpan {
    public final SpanOrigin source;
    public final long start;
    public final long end;

    public TimeSpan(SpanOrigin source, long start, long end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }
}
