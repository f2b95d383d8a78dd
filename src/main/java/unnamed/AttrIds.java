/*
 * Holds one shared constant array of seven integer ids.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] ATTR_IDS = {2130968659, 2130969054, 2130969573, 2130969602, 2130969741, 2130969747, 2130969916};
}
