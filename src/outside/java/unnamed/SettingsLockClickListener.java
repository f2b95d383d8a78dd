/*
 * Handles clicks on the lock settings screen, with actionCode choosing among the main lock,
 * secondary lock, biometric, intruder selfie, audible alarm and secret notification switches. Each
 * branch reads its switch from the activity's binding. It then starts another activity for a
 * result, shows a dialog asking for a passcode, or writes the choice to the SettingsStore's
 * preferences. In the last case it calls activity.refresh so the screen shows what was stored. The
 * activity's binding must be set before any click, since a null binding throws through
 * Checks.throwUninitialized.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.lock.IntruderSelfieDialog;
import com.soltetix.messenger.lock.PasswordActivity;
import com.soltetix.messenger.lock.SettingsLockActivity;
import com.sms.messenger.R;

import java.util.ArrayList;

public final class SettingsLockClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 main lock, 1 secondary lock, 2 biometric, 3 intruder
     * selfie, 4 audible alarm, and any other value secret notifications.
     */
    public final byte actionCode;
    public final SettingsLockActivity activity;
    public final SettingsStore lockSettings;

    public SettingsLockClickListener(SettingsStore lockSettings, SettingsLockActivity settingsLockActivity, byte actionCode) {
        this.actionCode = actionCode;
        this.lockSettings = lockSettings;
        this.activity = settingsLockActivity;
    }

    @Override
    public final void onClick(View view) {
        // A SwitchCompat toggles itself before its click listener runs, so isChecked below is the
        // state the user has just chosen.
        switch (this.actionCode) {
            case 0:
                SettingsLockBinding settingsLockBinding = this.activity.binding;
                if (settingsLockBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else if (((SwitchCompat) settingsLockBinding.lockSwitch).isChecked() && this.activity.getLockController().isEnabled()) {
                    this.activity.startActivityForResult(new Intent(this.activity, PasswordActivity.class).putExtra("com.soltetix.messenger.EXTRA_MODE", 1), 1);
                    return;
                } else {
                    SettingsLockBinding settingsLockBinding2 = this.activity.binding;
                    if (settingsLockBinding2 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    } else if (((SwitchCompat) settingsLockBinding2.lockSwitch).isChecked()) {
                        SettingsLockActivity settingsLockActivity2 = this.activity;
                        settingsLockActivity2.getLockController().startSetup(settingsLockActivity2, 2);
                        return;
                    } else {
                        // Turning the lock off clears the passcode itself, and with no passcode
                        // stored, the biometric and intruder selfie branches below show the
                        // set-passcode dialog instead of enabling.
                        this.lockSettings.setPasscode(null);
                        this.activity.refresh(this.lockSettings);
                        AppUtils.logEvent(this.activity, App.AnalyticsEvent.LockOff);
                        return;
                    }
                }
            case 1:
                SettingsLockBinding settingsLockBinding3 = this.activity.binding;
                if (settingsLockBinding3 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else if (((SwitchCompat) settingsLockBinding3.secondaryLockSwitch).isChecked() && this.activity.getLockController().isEnabled()) {
                    this.activity.startActivityForResult(new Intent(this.activity, PasswordActivity.class).putExtra("com.soltetix.messenger.EXTRA_MODE", 0), 1);
                    return;
                } else {
                    SettingsLockBinding settingsLockBinding4 = this.activity.binding;
                    if (settingsLockBinding4 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    } else if (((SwitchCompat) settingsLockBinding4.secondaryLockSwitch).isChecked()) {
                        SettingsLockActivity settingsLockActivity3 = this.activity;
                        settingsLockActivity3.getLockController().startSetup(settingsLockActivity3, 3);
                        return;
                    } else {
                        this.lockSettings.setPasscode(null);
                        this.activity.refresh(this.lockSettings);
                        AppUtils.logEvent(this.activity, App.AnalyticsEvent.LockOff);
                        return;
                    }
                }
            case 2:
                SettingsLockBinding settingsLockBinding5 = this.activity.binding;
                if (settingsLockBinding5 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else if (!((SwitchCompat) settingsLockBinding5.biometricSwitch).isChecked()) {
                    SharedPreferences.Editor editor = this.lockSettings.preferences.edit();
                    editor.remove("biometricUnlock");
                    editor.apply();
                    this.activity.refresh(this.lockSettings);
                    return;
                } else {
                    String passcode = this.lockSettings.getPasscode();
                    // Biometric unlock needs a passcode; without one, the switch is reset and a
                    // dialog offers a passcode or a numeric passcode through PasscodeDialogAction
                    // codes 1 and 2.
                    if (passcode == null) {
                        SettingsLockBinding settingsLockBinding6 = this.activity.binding;
                        if (settingsLockBinding6 != null) {
                            ((SwitchCompat) settingsLockBinding6.biometricSwitch).setChecked(false);
                            SettingsLockActivity activity = this.activity;
                            String string = activity.getString(R.string.settings_lock_biometric);
                            String string2 = activity.getString(R.string.settings_lock_intruder_enablePasscode);
                            IconDialog iconDialog = new IconDialog(activity, R.drawable.ic_settings_fingerprint, string, string2);
                            // The icon height is 96 dp converted to pixels for this activity.
                            iconDialog.getIcon().getLayoutParams().height = MenuUtils.dpToPx(activity, 96.0f);
                            iconDialog.getIcon().setColorFilter(activity.getColor(R.color.primary));
                            iconDialog.setCloseAction(null);
                            String string3 = activity.getString(R.string.settings_lock_intruder_setPasscode);
                            iconDialog.setPositiveButton(string3, 0, new PasscodeDialogAction(activity, (byte) 1));
                            String string4 = activity.getString(R.string.settings_lock_intruder_setPasscode_numeric);
                            iconDialog.setNeutralButton(string4, new PasscodeDialogAction(activity, (byte) 2));
                            IconDialog.show(iconDialog, null, null, 3);
                            return;
                        }
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    SettingsLockBinding settingsLockBinding7 = this.activity.binding;
                    if (settingsLockBinding7 != null) {
                        ((SwitchCompat) settingsLockBinding7.biometricSwitch).setChecked(false);
                        // The switch has already been unchecked whatever the status. Only status 0
                        // calls enableBiometricUnlock, status 11 opens an enrollment screen, and
                        // any other status returns with nothing changed.
                        int status = BiometricStatusChecker.from(this.activity).canAuthenticate();
                        Intent intent;
                        if (status != 11) {
                            if (status == 0) {
                                this.activity.enableBiometricUnlock();
                                return;
                            }
                            return;
                        } else if (Build.VERSION.SDK_INT >= 30) {
                            intent = new Intent("android.settings.BIOMETRIC_ENROLL").putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", 255);
                        } else if (Build.VERSION.SDK_INT >= 28) {
                            intent = new Intent("android.settings.FINGERPRINT_ENROLL");
                        } else {
                            intent = new Intent("android.settings.SECURITY_SETTINGS");
                        }
                        try {
                            this.activity.startActivityForResult(intent, 6);
                            return;
                        } catch (ActivityNotFoundException unused) {
                            this.activity.startActivityForResult(new Intent("android.settings.SECURITY_SETTINGS"), 6);
                            return;
                        }
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                }
            case 3:
                SharedPreferences preferences = this.lockSettings.preferences;
                // As with biometrics, intruder selfie cannot be set without a passcode; this
                // dialog uses PasscodeDialogAction codes 3 and 0.
                if (this.lockSettings.getPasscode() == null) {
                    SettingsLockBinding settingsLockBinding8 = this.activity.binding;
                    if (settingsLockBinding8 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((SwitchCompat) settingsLockBinding8.intruderSelfieSwitch).setChecked(false);
                    SettingsLockActivity activity2 = this.activity;
                    String string5 = activity2.getString(R.string.settings_lock_intruder);
                    String string6 = activity2.getString(R.string.settings_lock_intruder_enablePasscode);
                    IconDialog iconDialog2 = new IconDialog(activity2, R.drawable.intruderselfie, string5, string6);
                    iconDialog2.setCloseAction(null);
                    String string7 = activity2.getString(R.string.settings_lock_intruder_setPasscode);
                    iconDialog2.setPositiveButton(string7, 0, new PasscodeDialogAction(activity2, (byte) 3));
                    String string8 = activity2.getString(R.string.settings_lock_intruder_setPasscode_numeric);
                    iconDialog2.setNeutralButton(string8, new PasscodeDialogAction(activity2, (byte) 0));
                    IconDialog.show(iconDialog2, null, null, 3);
                    return;
                }
                if (!preferences.getBoolean("intruderSelfie", false)) {
                    // Enabling needs camera and location access; ask first if any is missing
                    ArrayList<String> permissions = ListUtil.arrayListOf(new String[]{"android.permission.CAMERA"});
                    permissions.add("android.permission.ACCESS_FINE_LOCATION");
                    permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                    // The first permission that fails the check opens IntruderSelfieDialog with
                    // request code 4 and leaves the setting unchanged for now.
                    for (String permission : permissions) {
                        if (PermissionUtils.checkSelfPermission(this.activity, permission) != 0) {
                            this.activity.startActivityForResult(new Intent(this.activity, IntruderSelfieDialog.class), 4);
                            return;
                        }
                    }
                }
                // The new state is the stored preference inverted, not the switch state, and the
                // permission check above runs only when the stored value is off.
                this.activity.setIntruderSelfie(!preferences.getBoolean("intruderSelfie", false));
                this.activity.refresh(this.lockSettings);
                return;
            case 4:
                SettingsLockBinding settingsLockBinding9 = this.activity.binding;
                if (settingsLockBinding9 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // Audible alarm on stores true and off removes the key, so an absent key reads as
                // off.
                boolean isChecked2 = ((SwitchCompat) settingsLockBinding9.audibleAlarmSwitch).isChecked();
                SharedPreferences.Editor editor2 = this.lockSettings.preferences.edit();
                if (isChecked2) {
                    editor2.putBoolean("audibleAlarm", isChecked2);
                } else {
                    editor2.remove("audibleAlarm");
                }
                editor2.apply();
                this.activity.refresh(this.lockSettings);
                return;
            default:
                SettingsLockBinding settingsLockBinding10 = this.activity.binding;
                if (settingsLockBinding10 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // Unlike the audible alarm, secret notifications always stores an explicit
                // boolean, true or false.
                boolean isChecked3 = ((SwitchCompat) settingsLockBinding10.secretNotificationsSwitch).isChecked();
                SharedPreferences.Editor editor3 = this.lockSettings.preferences.edit();
                editor3.putBoolean("secretNotifications", isChecked3);
                editor3.apply();
                this.activity.refresh(this.lockSettings);
                return;
        }
    }

    /**
     * Stores the same three fields as the first constructor, with activity and settings swapped in
     * the parameter list.
     */
    public SettingsLockClickListener(SettingsLockActivity settingsLockActivity, SettingsStore lockSettings, byte actionCode) {
        this.actionCode = actionCode;
        this.activity = settingsLockActivity;
        this.lockSettings = lockSettings;
    }
}
