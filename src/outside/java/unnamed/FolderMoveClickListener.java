/*
 * Handles a choice in a contact's folder dialog: picking an item other than the current one moves
 * the contact between the two folders, notifies conversation observers and shows a toast, and the
 * dialog closes either way.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.soltetix.messenger.chat.ContactNumberActivity;
import com.soltetix.messenger.db.Provider;
import com.sms.messenger.R;

public final class FolderMoveClickListener implements DialogInterface.OnClickListener {
    public final int wrapped;
    public final ContactNumberActivity wrapping;

    public FolderMoveClickListener(int wrapped, ContactNumberActivity wrapping) {
        this.wrapped = wrapped;
        this.wrapping = wrapping;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // wrapped holds the index already selected, so choosing it again changes nothing; index 0
        // marks the contact promotional and any other index clears that flag.
        if (which != this.wrapped) {
            ContactNumberActivity contactNumberActivity = this.wrapping;
            contactNumberActivity.getApp().getDatabase().setPromotional(contactNumberActivity.contact, which == 0);
            contactNumberActivity.getContentResolver().notifyChange(Provider.conversationsUri, null);
            if (which == 0) {
                Toast.makeText(contactNumberActivity, R.string.chat_folder_movedTo_promotions, 1).show();
            } else {
                Toast.makeText(contactNumberActivity, R.string.chat_folder_movedTo_personal, 1).show();
            }
        }
        dialogInterface.dismiss();
    }
}
