/*
 * A lookup key that holds items, a separator, a weight, a label and a tag. Its hash is built only
 * from the separator, tag and label, through combineHash; items and weight play no part in it.
 */
package unnamed;

import java.util.ArrayList;

public final class LookupKey {
    public final ArrayList items;
    public final char separator;
    public final double weight;
    public final String label;
    public final String tag;

    public LookupKey(ArrayList items, char separator, double weight, String label, String tag) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.label = label;
        this.tag = tag;
    }

    /**
     * The separator times 31 is mixed with the tag through HttpMethodUtil.mixHash, and the label's
     * hash is added; a null label throws a NullPointerException.
     */
    public static int combineHash(char separator, String tag, String label) {
        return HttpMethodUtil.mixHash(separator * 31, 31, tag) + label.hashCode();
    }

    @Override
    public final int hashCode() {
        return combineHash(this.separator, this.tag, this.label);
    }
}
