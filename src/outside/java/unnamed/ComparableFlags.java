/*
 * Orders items by two booleans: one comes from `MaskUtils.isMasked` on the save flags, the other
 * from the lowest bit of the source flags.
 */
package unnamed;

public final class ComparableFlags implements Comparable {

    public final boolean hasFlag;
    public final boolean isEnabled;

    public ComparableFlags(SourceOptions sourceOptions, int saveFlags) {
        // Only bit 0 of `flags` counts; for example, flags 3 gives true and flags 2 gives false.
        this.hasFlag = (sourceOptions.flags & 1) != 0;
        this.isEnabled = MaskUtils.isMasked(saveFlags, false);
    }

    @Override
    public final int compareTo(Object obj) {
        // Comparing against any other type fails with `ClassCastException`.
        ComparableFlags other = (ComparableFlags) obj;
        boolean enabled = this.isEnabled;
        boolean otherEnabled = other.isEnabled;

        // The `isEnabled` pair goes to the chain before the `hasFlag` pair.
        return tl0.a.c(enabled, otherEnabled).c(this.hasFlag, other.hasFlag).e();

    }
}
