/*
 * Accessibility delegate over an AccessibilityHost whose extra-data hook adds nothing to the node
 * info.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExtraDataAccessibilityHelper extends AccessibilityDelegateBase {
    public ExtraDataAccessibilityHelper(AccessibilityHost host) {
        super(host);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        // Throws NullPointerException when host is null; info and arguments are left untouched.
        host.getClass();
    }
}
