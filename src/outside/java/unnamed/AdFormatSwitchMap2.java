/*
 * Maps each AdFormat constant's ordinal to a small case number for switch statements: BANNER 1,
 * INTERSTITIAL 2, REWARDED 3 and NATIVE 4, while any other format stays 0.
 */
package unnamed;

import com.google.android.ads.mediationtestsuite.dataobjects.AdFormat;

public abstract class AdFormatSwitchMap2 {
    public static final int[] $SwitchMap$com$google$android$ads$mediationtestsuite$dataobjects$AdFormat = new int[AdFormat.values().length];

    static {
        // Each assignment has its own catch, so a constant missing from the AdFormat loaded at run
        // time leaves its slot 0 instead of failing class setup.
        try {
            $SwitchMap$com$google$android$ads$mediationtestsuite$dataobjects$AdFormat[AdFormat.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$ads$mediationtestsuite$dataobjects$AdFormat[AdFormat.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$ads$mediationtestsuite$dataobjects$AdFormat[AdFormat.REWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$ads$mediationtestsuite$dataobjects$AdFormat[AdFormat.NATIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
