/*
 * Runs one of several profile screen actions on a ProfileActivity, chosen by the mode fixed at
 * construction. Mode 0 counts phone contacts, 1 delegates to selectProfileImage, 2 opens an image
 * picker, and 3 handles the camera permission before opening the camera. Any other value removes
 * the saved profile picture and refreshes the list. Mode 0 returns the count as an Integer; the
 * others return Unit.INSTANCE.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.messenger.main.ProfileActivity;
import com.sms.messenger.R;

import java.io.File;

public final class ProfileAction implements Callback {
    // Selects which profile action invoke() performs
    public final byte mode;

    public final ProfileActivity activity;

    public ProfileAction(ProfileActivity profileActivity, byte mode) {
        this.mode = mode;
        this.activity = profileActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                int i2 = ProfileActivity.INIT_MARKER;
                ProfileActivity profileActivity = this.activity;
                // Queries phone data rows only for contacts that have a phone number, sorted by
                // name ignoring case. Each row carries the contact id, display name, number column
                // data1 and photo URI.
                Cursor query = profileActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"contact_id", "display_name", "data1", "photo_uri"}, "has_phone_number = 1", (String[]) null, "lower(display_name) ASC");
                // Stays 0 when the resolver returns a null cursor.
                int i3 = 0;
                if (query != null) {
                    try {
                        // The count comes from the cursor returned by filterContacts with argument
                        // 6, not from the raw query.
                        i3 = CommonUtils.filterContacts(query, null, null, 6).getCount();
                    } catch (Throwable th) {
                        // On failure, closeFinally receives the cursor and the original throwable,
                        // which is then rethrown. On success the cursor is closed directly below.
                        TypefaceLoader.closeFinally(query, th);
                        throw th;
                    }
                    query.close();
                }
                return i3;
            case 1:
                int i4 = ProfileActivity.INIT_MARKER;
                ProfileActivity profileActivity2 = this.activity;
                profileActivity2.selectProfileImage();
                return Unit.INSTANCE;
            case 2:
                int i5 = ProfileActivity.INIT_MARKER;
                ProfileActivity profileActivity3 = this.activity;
                Intent intent = new Intent("android.intent.action.PICK").setType("image/*");
                // Request code 3 identifies this pick when the result comes back to the activity.
                profileActivity3.launchForResult(intent, 3);
                return Unit.INSTANCE;
            case 3:
                int i6 = ProfileActivity.INIT_MARKER;
                ProfileActivity profileActivity4 = this.activity;
                String n = StringFormatter.concat(profileActivity4.getString(R.string.app_permissionRationale_camera_mms), " \uD83D\uDCF7");
                // A result of 0 means the permission is granted, so the camera opens immediately.
                if (PermissionUtils.checkSelfPermission(profileActivity4, "android.permission.CAMERA") == 0) {
                    profileActivity4.openCamera();
                } else {
                    // When a rationale should be shown, a dialog displays the message first and
                    // its OK button retries the request through PermissionRetryListener with code
                    // 4. Otherwise the permission is requested directly with the same code 4.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(profileActivity4, "android.permission.CAMERA")) {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(profileActivity4);
                        ((AlertParams) alertDialogBuilder.params).message = n;
                        alertDialogBuilder.setPositiveButton(R.string.app_ok, new PermissionRetryListener(profileActivity4, "android.permission.CAMERA", 4));
                        alertDialogBuilder.show();
                    } else {
                        PermissionUtils.requestPermissions(profileActivity4, new String[]{"android.permission.CAMERA"}, 4);
                    }
                }
                return Unit.INSTANCE;
            default:
                int i7 = ProfileActivity.INIT_MARKER;
                ProfileActivity profileActivity5 = this.activity;
                // Removes the stored profile.png from internal files. The delete result is
                // ignored, so a missing file raises nothing here.
                new File(profileActivity5.getFilesDir(), "profile.png").delete();
                profileActivity5.refreshProfileImage(0);
                ProfileBinding profileBinding = profileActivity5.binding;
                // binding must be initialized before this mode runs; if it is null,
                // throwUninitialized is called with the name binding.
                if (profileBinding == null) {
                    PropertyChecks.throwUninitialized("binding");
                    throw null;
                }
                RecyclerView.Adapter adapter = profileBinding.recyclerView.getAdapter();
                // A list without an adapter is skipped; otherwise every row is rebound.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
        }
    }
}
