/*
 * Maps each Achievement constant to a fixed case number from 1 to 21, indexed by the constant's
 * ordinal, so a switch over Achievement can branch on a plain int. The table is filled once when
 * the class initializes and is read through the public static field.
 */
package unnamed;

/**
 * Switch lookup table for {@link Achievement} constants.
 */
public abstract class AchievementSwitchMap {
    /**
     * Indexed by Achievement.ordinal(); a slot that was never assigned keeps the default 0, which
     * no case number uses.
     */
    public static final int[] $SwitchMap$unnamed$Achievement;

    static {
        // Sized from values() at run time, so each ordinal of the loaded enum has a slot even if
        // the enum has more constants than are listed below.
        int[] switchMap = new int[Achievement.values().length];
        try {
            // Each assignment sits in its own try so that a NoSuchFieldError for one constant at
            // link time leaves that slot at 0 and does not stop the rest of the table from
            // filling.
            switchMap[Achievement.COWBOY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.PIRATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.FLASH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.NINJA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.BOSS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.SUPERHERO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.POPULAR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.SUPERSTAR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.LOVER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.KING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.LEGEND.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.ALIEN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.BRONZE_MEDAL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.SILVER_MEDAL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.GOLDEN_MEDAL.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.BRONZE_TROPHY.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.SILVER_TROPHY.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.GOLDEN_TROPHY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.FIRST_FRIEND.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.FRIENDSHIP.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Achievement.MY_GANG.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        // Published only after every slot is written, so readers see the full table.
        $SwitchMap$unnamed$Achievement = switchMap;
    }
}
