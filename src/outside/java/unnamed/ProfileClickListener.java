/*
 * Handles clicks for the rows of the profile and settings screen, with the action byte given at
 * construction choosing what a click does. Toggle rows flip a stored setting and then set their
 * switch from the newly stored value, so the switch always shows what was saved. Other rows launch
 * screens, send share or email intents through a chooser, or open choice and edit dialogs whose
 * answers go to ProfileDialogListener or other action objects. Every branch that touches
 * activity.binding needs the binding to be set before any click; if it is null,
 * Checks.throwUninitialized is called and no further step runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.NotificationService;
import com.soltetix.messenger.ads.PromoActivity;
import com.soltetix.messenger.airmsg.AirMsgActivity;
import com.soltetix.messenger.backup.SettingsBackupActivity;
import com.soltetix.messenger.bubble.ChatHeadService;
import com.soltetix.messenger.lock.SettingsLockActivity;
import com.soltetix.messenger.main.ProfileActivity;
import com.soltetix.messenger.main.SettingsAvatarActivity;
import com.soltetix.messenger.main.SettingsRingtoneActivity;
import com.soltetix.messenger.main.TrashActivity;
import com.soltetix.messenger.premium.CoinsPurchaseActivity;
import com.soltetix.messenger.premium.PremiumActivity;
import com.soltetix.messenger.sticker.StickerStoreActivity;
import com.soltetix.messenger.translate.SettingsTranslationActivity;
import com.soltetix.messenger.wallpaper.SettingsWallpaperActivity;
import com.sms.messenger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class ProfileClickListener implements View.OnClickListener {
    public final byte action;
    public final ProfileActivity activity;

    /**
     * One class serves many rows, so each row gets its own instance carrying its action byte.
     */
    public ProfileClickListener(ProfileActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        ProfileActivity activity = this.activity;
        switch (action) {
            case (byte)1: {
                int flag = ProfileActivity.flag ;
                // Recording the feature as seen comes first, so the badge hidden just below is not
                // shown again the next time the screen is built.
                activity.getApp().getSettings().markFeatureSeen("nightMode");
                ProfileBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else {
                    binding.nightModeBadge.setVisibility(View.GONE);
                }

                // The system-default choice is added only on API 29 (Q) and later, so older
                // devices see two options and newer ones three.
                boolean systemDefault = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                ArrayList list = ListUtil.arrayListOf(new String[]{
                        activity.getString(R.string.settings_nightMode_on),
                        activity.getString(R.string.settings_nightMode_off)});

                if (systemDefault) {
                    list.add(activity.getString(R.string.settings_nightMode_systemDefault));
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(R.string.settings_nightMode);
                // The checked item comes from the stored night mode index, and
                // ProfileDialogListener with byte 1 handles the user's pick.
                builder.setSingleChoiceItems((CharSequence[]) list.toArray(new String[0]),
                        activity.getApp().getSettings().getNightModeIndex(), new ProfileDialogListener(activity, (byte)1));
                builder.setNegativeButton(R.string.app_cancel, null);
                Dialog dialog = builder.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.bg_dialog);
                }
                return;
            }
            case (byte)2: {
                int flag = ProfileActivity.flag ;
                // The stored value defaults to true, so the first click on a never-set preference
                // turns quick reply off.
                StringUtils.putBoolean(activity.getApp().getSettings().prefs,
                        "quickReply",!activity.getApp().getSettings().prefs.getBoolean("quickReply", true));
                ProfileBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else {
                    // The switch is set from a fresh read of the preference rather than from the
                    // switch's own state, keeping the two in step.
                    binding.switchQuickReply.setChecked(activity.getApp().getSettings().prefs.getBoolean("quickReply", true));
                    return;
                }
            }
            case (byte)3: {
                int flag = ProfileActivity.flag ;
                activity.getApp().startAction(activity, 2);
                return;
            }
            case (byte)4: {
                int flag = ProfileActivity.flag ;
                // Same toggle pattern as quick reply: default true, write the opposite, then set
                // the switch from the stored value.
                StringUtils.putBoolean(activity.getApp().getSettings().prefs,"deliveryReport",
                        !activity.getApp().getSettings().prefs.getBoolean("deliveryReport",true));
                ProfileBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else {
                    binding.switchDeliveryReport.setChecked(activity.getApp().getSettings().prefs.getBoolean("deliveryReport", true));
                    return;
                }
            }
            case (byte) 14: {
                int flag = ProfileActivity.flag ;
                ProfileBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }

                // The switch is first set to the current provider state, then ProviderCheckHolder
                // runs a check that reports to ProfileCallback with byte 1, and refreshSettings
                // redraws the screen.
                binding.switchProvider.setChecked(activity.getApp().getSettings().isProviderEnabled());
                new ProviderCheckHolder(activity).check(new ProfileCallback(activity, (byte) 1));
                activity.refreshSettings();
                return;
            }
            case (byte) 20: {
                int flag = ProfileActivity.flag ;
                // Offline users get the no-internet dialog instead of the coins purchase screen.
                if (!activity.getApp().isOnline())
                    activity.showNoInternetDialog();
                else
                    activity.startActivity(new Intent(view.getContext(), CoinsPurchaseActivity.class));
                return;
            }
            case (byte) 0: {
                int flag = ProfileActivity.flag ;
                // Writes the opposite of the current persistent notification setting.
                StringUtils.putBoolean(activity.getApp().getSettings().prefs,"persistentNotification",
                        !activity.getApp().getSettings().isPersistentNotificationEnabled());

                ProfileBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }

                binding.switchPersistentNotification.setChecked(activity.getApp().getSettings().isPersistentNotificationEnabled());
                int serviceFlag = NotificationService.flag;
                // The switch is updated first, then the notification itself is updated to match
                // the new setting.
                NotificationUtils.updatePersistentNotification(activity);
                // Only turning the notification off is logged; turning it on logs nothing.
                if (!activity.getApp().getSettings().isPersistentNotificationEnabled()) {
                    int appFlag = App.flag;
                    AppUtils.logEvent(activity, App.AnalyticsEvent.PersistentNotificationDisable);
                }
                return;
            }
            case (byte) 5: {
                int flag = ProfileActivity.flag ;
                Intent intent = new Intent("android.intent.action.SENDTO");
                // A mailto: URI with no address limits the chooser to mail apps; the support
                // address is supplied through the EMAIL extra.
                intent.setData(Uri.parse("mailto:"));
                Context appContext = AppContextHolder3.appContext;
                if (appContext == null) {
                    Checks.throwUninitialized("appContext");
                    throw null;
                }
                // The support address is read from the application context, which must already be
                // set.
                String[] recipients = new String[]{appContext.getString(R.string.config_emailSupport)};
                intent.putExtra("android.intent.extra.EMAIL", recipients);
                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.settings_support));
                // The body names the app, a fixed version label, the Android release, the API
                // level and the default locale's display name, giving support the device details.
                String text = activity.getString(R.string.app_name)
                        + " v3.30.2/269"
                        + " Android " + Build.VERSION.RELEASE + " API" + Build.VERSION.SDK_INT
                        + " " + Locale.getDefault().getDisplayName();

                // The two leading line breaks leave empty space above the device details for the
                // user's own text.
                intent.putExtra("android.intent.extra.TEXT", "\r\n\r\nSent from " + text);
                Intent chooser = Intent.createChooser(intent, activity.getString(R.string.settings_support));
                activity.startExternalActivity(chooser, null);
                return;
            }
            case (byte) 6: {
                int flag = ProfileActivity.flag ;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                Context appContext = AppContextHolder3.appContext;
                if (appContext == null) {
                    Checks.throwUninitialized("appContext");
                    throw null;
                }
                // The invitation text is the chat_invitation_message string with the app URL from
                // the application context filled in.
                intent.putExtra("android.intent.extra.TEXT",
                        MenuUtils.formatString(activity,R.string.chat_invitation_message,
                                new Object[]{appContext.getString(R.string.config_urlApp)}));

                Intent chooser = Intent.createChooser(intent, activity.getString(R.string.settings_invite));
                activity.startExternalActivity(chooser, null);
                return;
            }
            case (byte) 7: {
                int flag = ProfileActivity.flag ;
                ImageLoader.launch(activity);
                return;
            }
            case (byte) 8: {
                int flag = ProfileActivity.flag ;
                // Builds a wipe request email to support with its own subject and prefilled body.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setType("text/plain");
                intent.setData(Uri.parse("mailto:"));
                Context appContext = AppContextHolder3.appContext;
                if (appContext == null) {
                    Checks.throwUninitialized("appContext");
                    throw null;
                }
                String[] recipients = new String[]{appContext.getString(R.string.config_emailSupport)};
                intent.putExtra("android.intent.extra.EMAIL", recipients);
                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.settings_wipe));
                intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.settings_wipe_text));
                Intent chooser = Intent.createChooser(intent, activity.getString(R.string.settings_wipe));
                activity.startExternalActivity(chooser, null);
                return;
            }
            case (byte) 9: {
                int flag = ProfileActivity.flag ;
                // An ActivityNotFoundException is only logged, so a device with nothing able to
                // open the store link keeps the current screen instead of crashing.
                try {
                    // Opens the store's subscription management page for this app's own package
                    // name.
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/account/subscriptions?package="
                            + activity.getPackageName()));
                    activity.startExternalActivity(intent, null);
                } catch (ActivityNotFoundException e) {
                    int appFlag = App.flag;
                    AppUtils.logException("ProfileActivity.onSubscription", e);
                }
                return;
            }
            case (byte) 10: {
                int flag = ProfileActivity.flag ;
                activity.startActivity(new Intent(activity, StickerStoreActivity.class));
                return;
            }
            case (byte) 11: {
                int flag = ProfileActivity.flag ;
                int i = PremiumActivity.DEFAULT_MODE;
                Intent intent = FactoryHolder.createIntent(activity);
                // Request code 1 identifies this result when the premium screen returns to the
                // activity.
                activity.startActivityForResult(intent, 1);
                return;
            }
            case (byte) 12: {
                int flag = ProfileActivity.flag ;
                // Each feature row from here on records its feature as seen before opening its
                // screen.
                activity.getApp().getSettings().markFeatureSeen("lock");
                activity.startActivity(new Intent(activity, SettingsLockActivity.class));
                return;
            }
            case (byte) 13: {
                int flag = ProfileActivity.flag ;
                activity.getApp().getSettings().markFeatureSeen("promoGalleryLock");
                activity.startActivity(new Intent(activity, PromoActivity.class));
                return;
            }
            case (byte) 15: {
                int flag = ProfileActivity.flag ;
                activity.getApp().getSettings().markFeatureSeen("trash");
                // The trash screen is opened through startScreenWithAd under the "Trash" label
                // rather than started directly.
                activity.startScreenWithAd("Trash", new Intent(activity, TrashActivity.class), null);
                return;
            }
            case (byte) 16: {
                int flag = ProfileActivity.flag ;
                activity.getApp().getSettings().markFeatureSeen("wallpaper");
                // The EXTRA_SHOW_ADD extra is set to true for the wallpaper settings screen.
                activity.startActivity(new Intent(activity, SettingsWallpaperActivity.class).putExtra(
                        "com.soltetix.messenger.wallpaper.EXTRA_SHOW_ADD", true));
                return;
            }
            case (byte) 17: {
                int flag = ProfileActivity.flag ;
                activity.getApp().getSettings().markFeatureSeen("airMsg");
                activity.startActivity(new Intent(activity, AirMsgActivity.class));
                return;
            }
            case (byte) 18: {
                int flag = ProfileActivity.flag ;
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated with no parent, since the view becomes the dialog's content through
                // setView.
                View dialogView = inflater.inflate(R.layout.dialog_profile_name, null);
                EditText editText = dialogView.findViewById(R.id.editText_name);
                // The field starts with the current profile name, so saving unchanged keeps the
                // old name.
                editText.setText(activity.getApp().getSettings().getProfileName());
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.AppTheme_Dialog_AirMsg);
                builder.setView(dialogView);
                Dialog dialog = builder.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.bg_dialog);
                }

                Button button = dialogView.findViewById(R.id.button_save);
                // The save button gets the text field, the activity and the dialog, so its handler
                // (byte 8) can read the new name and close the dialog.
                button.setOnClickListener(new ActionClickListener2(editText, activity, dialog, (byte)8));
                // Posting runs EditTextPostAction (byte 3) after the field has been laid out in
                // the shown dialog.
                editText.post(new EditTextPostAction(editText, activity, (byte)3));
                return;
            }
            case (byte) 19: {
                int flag = ProfileActivity.flag ;
                activity.startActivity(new Intent(activity, SettingsBackupActivity.class));
                return;
            }
            case (byte) 21: {
                ProfileBinding binding;
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else {
                    // Rows 21 to 23 forward the click to another view with performClick, so that
                    // view's own listener does the work.
                    binding.clickTargetPrimary.performClick();
                    return;
                }
            }
            case (byte) 22: {
                ProfileBinding binding;
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else {
                    binding.clickTargetSecondary.performClick();
                    return;
                }
            }
            case (byte) 23: {
                ProfileBinding binding;
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                } else {
                    binding.clickTargetTertiary.performClick();
                    return;
                }
            }
            case (byte) 24: {
                int flag = ProfileActivity.flag ;
                activity.startActivity(new Intent(activity, SettingsTranslationActivity.class));
                return;
            }
            case (byte) 25: {
                int flag = ProfileActivity.flag ;
                // ProfileAction bytes 2 and 3 are the two actions given to the picker.
                AvatarPicker avatarView = new AvatarPicker(activity,
                        new ProfileAction(activity, (byte)2),
                        new ProfileAction(activity, (byte)3));

                // An existing profile picture can also be removed
                if ((new File(activity.getFilesDir(), "profile.png")).exists()) {
                    // The remove option is wired to ProfileAction byte 4 through an
                    // ActionClickListener that also gets the picker, and is made visible only when
                    // profile.png exists in the app's files directory.
                    ProfileAction action1 = new ProfileAction(activity, (byte)4);
                    ActionClickListener clickListener = new ActionClickListener(avatarView, action1, (byte)3);
                    View removeView = avatarView.removeView;
                    removeView.setOnClickListener(clickListener);
                    removeView.setVisibility(View.VISIBLE);
                }

                // The picker opens at its initial view.
                avatarView.show(avatarView.initialView, true, null);
                return;
            }
            case (byte) 26: {
                int flag = ProfileActivity.flag ;
                // The overlay permission check runs only when chat heads are about to be turned
                // on; turning them off never asks.
                if (!activity.getApp().getSettings().isChatHeadEnabled()) {
                    boolean running = ChatHeadService.running;
                    if (!OverlayPermissions.canDrawOverlays(activity)) {
                        // Without overlay permission, the permission request is made and the
                        // setting stays unchanged, so the user must click again after granting it.
                        OverlayPermissions.requestPermission(activity);
                        return;
                    }
                }

                // The setting is flipped only after the permission check above has passed or been
                // skipped.
                activity.getApp().getSettings().setChatHeadEnabled(!activity.getApp().getSettings().isChatHeadEnabled());
                ProfileBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                binding.switchChatHead.setChecked(activity.getApp().getSettings().isChatHeadEnabled());
                int appFlag = App.flag;
                // The logged event follows the new stored state: activated if now enabled,
                // deactivated otherwise.
                if (activity.getApp().getSettings().isChatHeadEnabled())
                    AppUtils.logEvent(activity, App.AnalyticsEvent.ChatHeadActivated);
                else
                    AppUtils.logEvent(activity, App.AnalyticsEvent.ChatHeadDeactivated);
                return;
            }
            case (byte) 27: {
                int flag = ProfileActivity.flag ;
                activity.startActivity(new Intent(activity, SettingsRingtoneActivity.class));
                return;
            }
            case (byte) 28: {
                int flag = ProfileActivity.flag ;
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(R.string.settings_fontSize);
                String standard = activity.getString(R.string.settings_fontSize_standard);
                String medium = activity.getString(R.string.settings_fontSize_medium);
                String large = activity.getString(R.string.settings_fontSize_large);
                String extraLarge = activity.getString(R.string.settings_fontSize_extraLarge);
                CharSequence[] items = new CharSequence[]{standard, medium, large, extraLarge};
                // The current choice is the stored fontSize index, which defaults to 0, the
                // standard size; ProfileDialogListener with byte 0 stores the pick.
                builder.setSingleChoiceItems(items, activity.getApp().getSettings().prefs.getInt("fontSize", 0),
                        new ProfileDialogListener(activity, (byte)0));
                builder.setNegativeButton(R.string.app_cancel, null);
                Dialog dialog = builder.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.bg_dialog);
                }
                return;
            }
            // Every byte from 0 to 28 has its own case, so only values outside that range reach
            // this branch and open the avatar settings screen.
            default: {
                int flag = ProfileActivity.flag ;
                activity.startActivity(new Intent(activity, SettingsAvatarActivity.class));
            }
        }
    }
}
