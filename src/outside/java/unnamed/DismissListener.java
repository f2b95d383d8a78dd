/*
 * Forwards a dialog's dismissal to its DialogFragment's onDismiss, passing the fragment's own
 * dialog rather than the dismissed interface.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragment fragment;

    public DismissListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Skipped when the fragment currently holds no dialog.
        if (this.fragment.mDialog != null) {
            this.fragment.onDismiss(this.fragment.mDialog);
        }
    }
}
