/*
 * Feature-set value type with four shared instances and two static helpers: collectFeatures runs
 * each enabled FeatureToggle and returns a fresh set, and formatConstraintName builds a quoted
 * accessor name for messages.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgwr;

import java.io.Serializable;
import java.util.ArrayList;

public class FeatureSet implements FeatureFlags, Serializable, zzgwr {

    public static final FeatureSet FIRST_SET = new FeatureSet();
    public static final FeatureSet SECOND_SET = new FeatureSet();
    public static final FeatureSet THIRD_SET = new FeatureSet();
    public static final FeatureSet FOURTH_SET = new FeatureSet();

    /**
     * Applies every enabled toggle and creates a new {@link FeatureSet};
     * more than 31 toggles are reported as an error.
     */
    public static FeatureSet collectFeatures(FeatureToggle[] defaults) {
        // The size check runs before any toggle, so an array of 32 or more applies none and
        // returns null after reporting.
        if (defaults.length > 31) {
            ErrorReporter.report("Can not use type `%s` with JacksonFeatureSet: too many entries (%d > 31)",
                new Object[]{defaults[0].getClass().getName(), defaults.length});
            return null;
        }

        for (FeatureToggle toggle : defaults) {
            if (toggle.isEnabled()) {
                toggle.apply();
            }
        }

        return new FeatureSet();
    }

    public static String formatConstraintName(String constraint) {
        // For example "maxNestingDepth" gives "`StreamReadConstraints.maxNestingDepth()`".
        return ConcatHelper.concat("`StreamReadConstraints.", constraint, "()`");
    }

    @Override
    public boolean isInline() {
        // False exactly for NonInlineFeatureSet and its subclasses.
        return !(this instanceof NonInlineFeatureSet);
    }

    @Override
    public void writeTo(OutputWriter writer, int depth) {

    }

    @Override
    public final Object zza_5() {
        // Each call returns a new empty ArrayList with initial capacity 2.
        return new ArrayList(2);
    }
}
