/*
 * Handles a dialog click by running one of six actions, chosen by the kind byte given at
 * construction, with target cast to the type that action expects. Kind 0 picks an image or a video
 * for a chat screen. Kind 1 stores, shows and schedules a backup frequency. Kind 2 requests camera
 * and location permissions. Kind 3 runs a callback, kind 4 refreshes a login fragment's dialog,
 * and every other kind forwards the click to w.a.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltetix.messenger.backup.SettingsBackupActivity;
import com.soltetix.messenger.lock.SettingsLockActivity;

import java.util.ArrayList;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final byte kind;
    public final Object target;

    /**
     * target must match the cast made for this kind in onClick, or the click throws
     * ClassCastException.
     */
    public DialogClickListener2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ChatBaseActivity attachmentRegisterActivity = (ChatBaseActivity) target;
                // Item 0 starts an ACTION_PICK for images with request code 1, and any other index
                // goes to pickVideo.
                if (i == 0) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    intent.getClass();
                    attachmentRegisterActivity.startExternalActivity(intent, 1);
                } else {
                    attachmentRegisterActivity.pickVideo();
                }

                break;
            }
            case 1: {
                SettingsBackupActivity backupActivity = (SettingsBackupActivity) target;
                int mutableFlag = SettingsBackupActivity.stableFlags;
                // The clicked index i is stored as the backupFrequency preference, so it must also
                // be a valid index into frequencies below.
                com.facebook.j.f(backupActivity.getAppInstance().getPrefs().preferences, "backupFrequency", i);
                SettingsLockBinding binding = backupActivity.binding;
                // A missing binding or frequencies array goes to Checks.requireInitialized before
                // anything is shown or scheduled.
                if (binding == null) {
                    Checks.requireInitialized("binding");
                    throw null;
                } else {
                    TextView frequencyView = (TextView) binding.frequencyView;
                    String[] frequencies = backupActivity.frequencies;
                    if (frequencies == null) {
                        Checks.requireInitialized("frequencies");
                        throw null;
                    }
                    frequencyView.setText(frequencies[i]);
                    // The schedule reads the frequency back from preferences, with 2 as the
                    // default when the key is absent, instead of using i directly.
                    BackupScheduler.schedule(backupActivity, backupActivity.getAppInstance().getPrefs().preferences.getInt("backupFrequency", 2));

                    // The dialog closes only after the new frequency has been shown and scheduled.
                    dialogInterface.dismiss();
                }

                break;
            }
            case 2: {
                SettingsLockActivity activity = (SettingsLockActivity) target;
                int requestCode = SettingsLockActivity.stableFlags;

                // The list starts with CAMERA, and the two location permissions are added, so all
                // three are requested together under request code 5.
                ArrayList permissions = ListUtil.newMutableList(new String[]{"android.permission.CAMERA"});
                permissions.add("android.permission.ACCESS_FINE_LOCATION");
                permissions.add("android.permission.ACCESS_COARSE_LOCATION");

                PermissionUtils.requestPermissions(activity, (String[]) permissions.toArray(new String[0]), 5);

                break;
            }
            case 3: {
                Callback2 listener = (Callback2) target;
                // The callback gets null as its argument, and its return value is ignored.
                listener.invoke(null);

                break;
            }
            case 4: {
                com.facebook.login.h fragment = (com.facebook.login.h) target;
                // The view returned by l(false) becomes the dialog's content only when getDialog
                // returns a dialog. After that, the stored k is passed to v only if it is set.
                View container = fragment.l(false);
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.setContentView(container);
                }
                com.facebook.login.n request = fragment.k;
                if (request != null) {
                    fragment.v(request);
                }

                break;
            }
            default: {
                // Every kind not matched above ends here, and w.a gets target, the dialog and the
                // clicked index.
                com.vungle.ads.internal.presenter.w.a((com.vungle.ads.internal.presenter.w) target, dialogInterface, i);
                break;
            }
        }
    }
}
