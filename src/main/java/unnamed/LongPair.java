package unnamed;

/**
 * A start/end pair of longs, both fixed at construction (first = start, second = end).
 */
public final class LongPair {

  /**
   * No ordering between start and end is enforced.
   */
  public final long end;
  public final long start;

  public LongPair(long start, long end) {
    this.start = start;
    this.end = end;
  }
}
