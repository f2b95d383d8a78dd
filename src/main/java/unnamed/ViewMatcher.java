/*
 * Declares a single predicate that tests whether a given Android View matches.
 */
package unnamed;

import android.view.View;

public interface ViewMatcher
{
    boolean matches(final View p0);
}
