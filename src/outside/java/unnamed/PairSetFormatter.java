/*
 * Turns a set of library entries into a space-separated name/version string once, at construction.
 * describe appends the entries currently registered with the holder.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Renders a pair set into a compact "a/b c/d" display string and, on demand, appends the
 * holder's registered entries.
 */
public final class PairSetFormatter {

  public final String text;
  public final AccessibilityHost holder;

  public PairSetFormatter(Set<LibraryEntry> pairs, AccessibilityHost holder) {
    String joined = formatPairs(pairs);
    this.text = joined;
    this.holder = holder;
  }

  /**
   * Entries follow the set's iteration order. For example, {a 1.0, b 2.0} gives "a/1.0 b/2.0", and
   * an empty set gives "".
   */
  public static String formatPairs(Set<LibraryEntry> pairs) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryEntry> iter = pairs.iterator();
    while (iter.hasNext()) {
      LibraryEntry entry = iter.next();
      sb.append(entry.name);
      sb.append('/');
      sb.append(entry.version);
      if (iter.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  public final String describe() {
    Set<LibraryEntry> unmodifiable;
    synchronized ((HashSet) holder.entries) {
      unmodifiable = Collections.unmodifiableSet((HashSet) holder.entries);
    }
    // With nothing registered, the result is the constructor text alone, with no trailing space.
    if (unmodifiable.isEmpty()) {
      return text;
    }
    StringBuilder sb = new StringBuilder(text).append(' ');
    Set<LibraryEntry> base;
    synchronized ((HashSet) holder.entries) {
      base = Collections.unmodifiableSet((HashSet) holder.entries);
    }
    return sb.append(formatPairs(base)).toString();
  }
}
