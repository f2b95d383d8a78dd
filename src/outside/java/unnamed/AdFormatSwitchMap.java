/*
 * Builds a lookup array indexed by AdFormat ordinal in which UNKNOWN holds 1 and every other
 * format keeps 0; the catch leaves the array all zeros if UNKNOWN is absent at run time.
 */
package unnamed;

import com.google.android.ads.mediationtestsuite.dataobjects.AdFormat;

/**
 * Maps {@link AdFormat} ordinals to switch case labels.
 */
public abstract class AdFormatSwitchMap {
    public static final int[] $SwitchMap$com$google$android$ads$mediationtestsuite$dataobjects$AdFormat = new int[AdFormat.values().length];

    static {
        try {
            $SwitchMap$com$google$android$ads$mediationtestsuite$dataobjects$AdFormat[AdFormat.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
