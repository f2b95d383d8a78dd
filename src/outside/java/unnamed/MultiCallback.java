/*
 * Callback whose kind byte picks one of three handlers sharing five untyped slots, each handler
 * casting the slots to its own types. Kind 0 checks a purchase validation response: a zero expiry
 * reports failure, and a later expiry than the stored one is saved and passed on. Kind 1 handles a
 * chat menu item id by opening wallpaper screens, requesting the camera or resetting the
 * wallpaper. Any other kind, built by the second constructor, closes a dialog and downloads all
 * but the first model of a list once the owner is started.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatMenuFragment;
import com.soltetix.messenger.chat.ChatMessagesFragment;
import com.soltetix.messenger.premium.PremiumActivity;
import com.soltetix.messenger.wallpaper.SettingsWallpaperActivity;
import com.soltetix.messenger.wallpaper.WallpaperColourActivity;
import com.soltetix.messenger.wallpaper.WallpaperPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MultiCallback implements Callback2 {

    public final byte kind;
    public final Object contextObj;
    public final Object appOrVj;
    public final Object tr;
    public final Object list;
    public final Object callback;

    /**
     * The list argument is stored in the list field whatever its position. The kind byte decides
     * how invoke casts these five slots.
     */
    public MultiCallback(Object contextObj, Object list, App appOrVj, Object tr, Object callback, byte kind) {
        this.kind = kind;
        this.contextObj = contextObj;
        this.list = list;
        this.appOrVj = appOrVj;
        this.tr = tr;
        this.callback = callback;
    }

    /**
     * Always builds kind 2, which the default branch of invoke handles.
     */
    public MultiCallback(Context2 contextObj, Listener appOrVj, TranslationManager tr, List list, Callback2 callback) {
        kind = 2;
        this.contextObj = contextObj;
        this.appOrVj = appOrVj;
        this.tr = tr;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object callback = this.callback;
        Object list = this.list;
        Object tr = this.tr;
        Object appOrVj = this.appOrVj;
        Object contextObj = this.contextObj;
        switch (kind) {
            case 0: {
                Function22 listener = (Function22) contextObj;
                List cachedSkus = (List) list;
                App application = (App) appOrVj;
                PurchaseResponses responses = (PurchaseResponses) tr;
                ArrayList premiumPurchases = (ArrayList) callback;
                PremiumActivity.Companion.PurchaseValidatorResponse validatorResponse =
                        (PremiumActivity.Companion.PurchaseValidatorResponse) arg;
                int mutableFlag = App.pendingIntentMutableFlag;
                validatorResponse.getClass();
                // An expiry of 0 counts as failed verification. A listener, if given, gets a
                // response with code 6 and the cached SKUs, and the failure dialog is shown either
                // way.
                if (validatorResponse.getExpires() == 0L) {
                    if (listener != null) {
                        ResponseBuilder builder = PurchaseResponses.builder();
                        builder.code = 6;
                        builder.message = "Could not verify your purchase";
                        listener.invoke(builder.build(), cachedSkus);
                    }
                    App.showPurchaseFailedDialog(validatorResponse, null);
                } else {
                    // Only an expiry later than the stored one is saved and reported. For example,
                    // stored 1000 and response 2000 saves 2000, while a response of 1000 changes
                    // nothing and calls no listener.
                    if (validatorResponse.getExpires() > application.getPrefs().getPremiumExpiry()) {
                        int logFlag = App.pendingIntentMutableFlag;
                        AppUtils.logDebug("App.onPurchasesUpdated", "Premium expires " + new Date(validatorResponse.getExpires()));
                        application.getPrefs().setPremiumExpiry(validatorResponse.getExpires());
                        if (listener != null) {
                            listener.invoke(responses, premiumPurchases);
                        }
                    }
                }

                return unit;
            }
            case 1: {
                ChatActivity chatActivity = (ChatActivity) contextObj;
                ChatMenuFragment menuFragment = (ChatMenuFragment) list;
                App application2 = (App) appOrVj;
                VideoMessage videoMessage = (VideoMessage) tr;
                View burgerButton = (View) callback;
                // arg must be a boxed Integer menu id, since unboxing a null arg throws
                // NullPointerException.
                int itemId = (Integer) arg;
                // The menu is toggled before any item runs, and ids outside 1 to 6 do nothing
                // else.
                chatActivity.toggleExpanded();
                switch (itemId) {
                    case 1: {
                        // Ids 1 and 2 both open the preview screen with the phone number. Id 2
                        // also sets EXTRA_VIDEO and uses request code 2.
                        menuFragment.startActivityForResult(new Intent(chatActivity, WallpaperPreviewActivity.class)
                                .putExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER", chatActivity.phoneNumber), 1);
                        break;
                    }
                    case 2: {
                        menuFragment.startActivityForResult(new Intent(chatActivity, WallpaperPreviewActivity.class)
                                .putExtra("com.soltetix.messenger.chat.EXTRA_VIDEO", true)
                                .putExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER", chatActivity.phoneNumber), 2);
                        break;
                    }
                    case 3: {
                        menuFragment.startActivityForResult(new Intent(chatActivity, WallpaperColourActivity.class), 3);

                        break;
                    }
                    case 4: {
                        chatActivity.requestWalkingModeCamera();

                        break;
                    }
                    case 5: {
                        // Id 5 opens the wallpaper settings screen but uses request code 1, the
                        // same as id 1, so results for both arrive under one code.
                        menuFragment.startActivityForResult(new Intent(chatActivity, SettingsWallpaperActivity.class)
                                        .putExtra("com.soltetix.messenger.chat.EXTRA_PHONE_NUMBER", chatActivity.phoneNumber),
                                1);
                        break;
                    }
                    case 6: {
                        // The reset first saves an empty video message for this number, with mode
                        // 0 and no path. It then deletes the old file only when the previous
                        // message had mode 0 and a non-null path.
                        application2.getPrefs().saveVideoMessage(new VideoMessage(chatActivity.phoneNumber, 0, null));
                        if (videoMessage.mode == 0) {
                            String videoPath = videoMessage.path;
                            if (videoPath != null) {
                                File file = FileUtils2.getMediaFile(chatActivity, videoPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }

                        // If a video wallpaper is still recorded for this number after the reset,
                        // the camera is requested again. Otherwise the player is released and the
                        // background redrawn.
                        if (application2.getPrefs().hasVideoWallpaper(chatActivity.phoneNumber)) {
                            chatActivity.requestWalkingModeCamera();
                        } else {
                            chatActivity.releaseMediaPlayer();
                            chatActivity.updateBackground();
                        }

                        ChatMessagesFragment messagesFragment = chatActivity.getChatMessagesFragment();
                        if (messagesFragment != null) {
                            // The messages fragment is refreshed only when it exists.
                            ChatMessagesFragment.refresh(messagesFragment, 0L, 3);
                        }

                        int mutableFlag = App.pendingIntentMutableFlag;
                        Context context = burgerButton.getContext();
                        context.getClass();
                        // The reset event is logged with the burger button's context, so callback
                        // must hold a View in this kind.
                        AppUtils.logEvent(context, App.AnalyticsEvent.WallpaperReset);
                        break;
                    }
                }

                return unit;
            }
            default: {
                Context2 owner = (Context2) contextObj;
                Listener dialogProperty = (Listener) appOrVj;
                TranslationManager manager = (TranslationManager) tr;
                List modelsToDownload = (List) list;
                Callback2 callback2 = (Callback2) callback;
                Void result = (Void) arg;
                // Work runs only when the owner's lifecycle is at STARTED or later, so an
                // earlier-stage owner ignores the result.
                if (owner.lifecycle.state.compareTo(LifecycleStage.STARTED) >= 0) {
                    DialogHandle dialog = (AlertDialogHost) dialogProperty.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // subList(1, size) skips the first model: a list of three downloads the items
                    // at indexes 1 and 2. The list must hold at least one element, or subList
                    // throws.
                    manager.downloadModels(modelsToDownload.subList(1, modelsToDownload.size()), true, owner, callback2);
                }
                return unit;
            }
        }
    }
}
