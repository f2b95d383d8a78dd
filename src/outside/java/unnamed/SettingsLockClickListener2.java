/*
 * Handles clicks for two controls of the settings lock screen, chosen by the action byte. Action 0
 * opens the calculator screen when that feature is enabled, else the password screen, in mode 0
 * and for a result. Any other action opens the intruder screen through the activity's
 * startFeature.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.lock.CalculatorActivity;
import com.soltetix.messenger.lock.IntruderActivity;
import com.soltetix.messenger.lock.PasswordActivity;
import com.soltetix.messenger.lock.SettingsLockActivity;

public final class SettingsLockClickListener2 implements View.OnClickListener {
    public final byte action;
    public final SettingsLockActivity activity;

    public SettingsLockClickListener2(SettingsLockActivity setlockactivity, byte byte1) {
        action = byte1;
        activity = setlockactivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int j = SettingsLockActivity.modeFlag;
                int k = App.pendingIntentMutableFlag;
                Class target;
                // Which lock screen opens depends on AppUtils.isCalculatorEnabled at click time,
                // not at construction.
                if (AppUtils.isCalculatorEnabled()) {
                    target = CalculatorActivity.class;
                } else {
                    target = PasswordActivity.class;
                }
                Intent intent = new Intent(activity, target);
                intent.putExtra("com.soltetix.messenger.EXTRA_MODE", 0);
                // Request code 1 identifies this result when it returns to the activity.
                activity.startActivityForResult(intent, 1);
                break;
            // Every non-zero action value lands here.
            default:
                int default_i = SettingsLockActivity.modeFlag;
                activity.startFeature("Intruder", new Intent(activity, IntruderActivity.class), null);
                break;
        }
    }
}
