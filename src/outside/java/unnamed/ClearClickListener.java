/*
 * Single click handler shared by many screens and views: the byte given at construction picks one
 * case, and the stored target is cast to the type that case expects. Cases either act on the
 * target directly, by closing screens, clearing input or selection, dismissing dialogs or
 * launching intents, or pass the target and the clicked view to a static method of the target's
 * class. A target of the wrong type for the chosen case fails with ClassCastException only when
 * the click happens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.giphy.sdk.ui.views.GPHMediaTypeView;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton;
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView;
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.DefaultSmsAppActivity;
import com.soltetix.messenger.ResourceDownloadService;
import com.soltetix.messenger.bubble.ChatHeadService;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatMenuFragment;
import com.soltetix.messenger.chat.ChatMessagesFragment;
import com.soltetix.messenger.games.GameActivity;
import com.soltetix.messenger.lock.CalculatorOnboardingActivity;
import com.soltetix.messenger.premium.InviteFriendsActivity;
import com.soltetix.messenger.telegram.CodeInputActivity;
import com.sms.messenger.R;

import java.util.ArrayList;
import java.util.Objects;

public final class ClearClickListener implements View.OnClickListener {
    /**
     * Case selector fixed at construction; values 0 to 28 have handlers and anything else goes to
     * the default branch.
     */
    public final byte switching_field;
    /**
     * Target the chosen case acts on; its runtime type must match the cast that case makes.
     */
    public final Object this$0;

    public ClearClickListener(Object obj, byte b) {
        this.switching_field = b;
        this.this$0 = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                ((CalculatorOnboardingActivity) this.this$0).finish();
                CalculatorOnboardingActivity calculatorOnboardingActivity = (CalculatorOnboardingActivity) this.this$0;
                // Zero enter and exit animations close the screen without a transition; the call
                // has to follow finish() to take effect.
                calculatorOnboardingActivity.overridePendingTransition(0, 0);
                return;
            // Case 1 stops the service that the target refers to.
            case 1:
                boolean running = ChatHeadService.isRunning;
                ((ChatHeadService) this.this$0).stopSelf();
                return;
            case 2:
                Object obj = this.this$0;
                ChatActivity chatActivity = null;
                // getActivity() can be null or some other activity, and both skip the video call.
                FragmentActivity activity = ((ChatMenuFragment) obj).getActivity();
                if (activity instanceof ChatActivity) {
                    chatActivity = (ChatActivity) activity;
                }
                // The menu toggles only when startVideoCall reports success, so a failed call
                // leaves the expanded state unchanged.
                if (chatActivity != null && CommonUtils.startVideoCall(chatActivity, chatActivity.recipient)) {
                    chatActivity.toggleExpanded();
                }
                return;
            case 3:
                Object obj2 = this.this$0;
                // Only a ChatActivity target collapses first; the keyboard-state call below still
                // needs the target to be a KeyboardHostActivity.
                if (obj2 instanceof ChatActivity) {
                    ChatActivity chatActivity2 = (ChatActivity) obj2;
                    if (chatActivity2.isExpanded()) {
                        chatActivity2.toggleExpanded();
                    }
                }
                ((KeyboardHostActivity) this.this$0).setKeyboardState(0);
                return;
            case 4:
                ChatMessagesFragment chatMessagesFragment = (ChatMessagesFragment) this.this$0;
                // -1 marks no selected item, and selectionRunnable then runs to act on the cleared
                // value.
                chatMessagesFragment.selectedId = -1;
                chatMessagesFragment.selectionRunnable.run();
                return;
            case 5:
                EditText editText = ((InputHolder) this.this$0).input;
                // With no input view there is nothing to clear and onCleared is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    // When the clicked view holds focus, focus moves back to the input before its
                    // text is cleared.
                    if (view.hasFocus()) {
                        ((InputHolder) this.this$0).input.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    InputHolder inputHolder = (InputHolder) this.this$0;
                    // Runs after the text is cleared, so the holder sees the empty input.
                    inputHolder.onCleared();
                    return;
                }
                return;
            case 6:
                int i3 = CodeInputActivity.initMarker;
                CodeInputActivity codeInputActivity = (CodeInputActivity) this.this$0;
                ApplicationInfo applicationInfo = null;
                // Two package names are checked in order; the second is tried only when the first
                // is not installed, and applicationInfo stays null if neither is.
                try {
                    applicationInfo = codeInputActivity.getPackageManager().getApplicationInfo("org.telegram.messenger", 0);
                } catch (PackageManager.NameNotFoundException unused) {
                    try {
                        applicationInfo = codeInputActivity.getPackageManager().getApplicationInfo("org.thunderdog.challegram", 0);
                    } catch (PackageManager.NameNotFoundException unused2) {
                    }
                }
                if (applicationInfo == null) {
                    // Neither app found: shows a dialog whose positive button runs TaskDispatcher2
                    // kind 6 on this activity.
                    DialogCacheHelper dialogCacheHelper = new DialogCacheHelper(codeInputActivity, (int) R.drawable.ic_telegram_original, Objects.requireNonNull(codeInputActivity.getString(R.string.telegram_codeInput_openTelegram_title)), Objects.requireNonNull(codeInputActivity.getString(R.string.telegram_codeInput_openTelegram_text)));
                    String string = codeInputActivity.getString(R.string.telegram_codeInput_openTelegram_button);
                    Objects.requireNonNull(string);
                    dialogCacheHelper.setupPositiveButton(string, 0, new TaskDispatcher2(codeInputActivity, (byte) 6));
                    DialogCacheHelper.showDialogWithDefaults$default(dialogCacheHelper, null, null, 3);
                    return;
                }
                Intent launchIntentForPackage = codeInputActivity.getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName);
                // getLaunchIntentForPackage returns null for a package without a launcher entry,
                // and then the click does nothing.
                if (launchIntentForPackage != null) {
                    codeInputActivity.startExternalActivity(launchIntentForPackage, null);
                    return;
                }
                return;
            // Cases 7 through 18 each pass the target and the clicked view to a static method of
            // the matching component class.
            case 7:
                ComponentButton.b((ComponentButton) this.this$0, view);
                return;
            case 8:
                ComponentFrameLayout.b((ComponentFrameLayout) this.this$0, view);
                return;
            case 9:
                ComponentGridView.b((ComponentGridView) this.this$0, view);
                return;
            case 10:
                ComponentHorizontalScrollView.c((ComponentHorizontalScrollView) this.this$0, view);
                return;
            case 11:
                ComponentImageView.c((ComponentImageView) this.this$0, view);
                return;
            case 12:
                ComponentInduceClickView.b((ComponentInduceClickView) this.this$0, view);
                return;
            case 13:
                ComponentLinearLayout.e((ComponentLinearLayout) this.this$0, view);
                return;
            case 14:
                ComponentListView.b((ComponentListView) this.this$0, view);
                return;
            case 15:
                ComponentRelativeLayout.n((ComponentRelativeLayout) this.this$0, view);
                return;
            case 16:
                ComponentScrollView.b((ComponentScrollView) this.this$0, view);
                return;
            case 17:
                ComponentTextView.d((ComponentTextView) this.this$0, view);
                return;
            case 18:
                ComponentWebView.c((ComponentWebView) this.this$0, view);
                return;
            case 19:
                // The dialog may not exist yet, so a null dialogView is ignored.
                BaseDialog dialog = (AlertDialogHost) ((DialogCacheHelper) this.this$0).dialogView;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 20:
                DefaultSmsAppActivity defaultSmsAppActivity = (DefaultSmsAppActivity) this.this$0;
                int i4 = DefaultSmsAppActivity.initMarker;
                // Requests every permission in the app's required list; 2 is the request code
                // handed back to the activity's permission result callback.
                PermissionUtils.requestPermissions(defaultSmsAppActivity, (String[]) defaultSmsAppActivity.getAppInstance().getRequiredPermissions().toArray(new String[0]), 2);
                return;
            case 21:
                ResourceItemHolder holder = (ResourceItemHolder) this.this$0;
                int i5 = App.pendingIntentMutableFlag;
                View view2 = holder.itemView;
                Context context = view2.getContext();
                // getClass() throws NullPointerException on a null context, so it acts as a null
                // check before the app lookup.
                context.getClass();
                // With a connection the resource is queued and the holder refreshed; without one,
                // a no-internet dialog appears only if the view sits in a BaseActivity.
                if (AppUtils.getApp(context).isNetworkConnected()) {
                    ArrayList arrayList = ResourceDownloadService.activeDownloads;
                    Context context2 = view2.getContext();
                    context2.getClass();
                    ResourceDownloader.enqueue(context2, holder.resource);
                    holder.refresh();
                    return;
                }
                Context context3 = view2.getContext();
                BaseActivity baseActivity = null;
                if (context3 instanceof BaseActivity) {
                    baseActivity = (BaseActivity) context3;
                }
                if (baseActivity != null) {
                    baseActivity.showNoInternetDialog();
                    return;
                }
                return;
            case 22:
                ((ClickTarget) this.this$0).handleClick();
                return;
            case 23:
                ((EditText) ((FavouritesBinding) this.this$0).editText).setText("");
                return;
            case 24:
                GPHMediaTypeView.k((GPHMediaTypeView) this.this$0, view);
                return;
            case 25:
                GameActivity gameActivity = (GameActivity) this.this$0;
                int i6 = GameActivity.initMarker;
                gameActivity.onBackPressed();
                return;
            case 26:
                GiphyDialogFragment.k((GiphyDialogFragment) this.this$0, view);
                return;
            case 27:
                LocationTrack locationTrack = (LocationTrack) this.this$0;
                // Sends the user to the system location-source settings screen.
                locationTrack.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS").setFlags(268435456));
                return;
            case 28:
                InviteFriendsActivity inviteFriendsActivity = (InviteFriendsActivity) this.this$0;
                int i7 = InviteFriendsActivity.initMarker;
                // Goes on when invites are optional or the invited count has reached
                // requiredInvites; for example, 2 invited of 3 required returns without doing
                // anything.
                if (!inviteFriendsActivity.invitesRequired || inviteFriendsActivity.invitedContacts.size() >= inviteFriendsActivity.requiredInvites) {
                    if (inviteFriendsActivity.invitesRequired) {
                        int i8 = App.pendingIntentMutableFlag;
                        // The invite event is logged only when invites were required.
                        AppUtils.logEvent(inviteFriendsActivity, App.AnalyticsEvent.PremiumInvite);
                    }
                    // Hides the button and shows the progress bar before inviting starts; a
                    // binding that is still null throws instead.
                    InviteFriendsBinding binding = inviteFriendsActivity.binding;
                    if (binding != null) {
                        ((Button) binding.button).setVisibility(8);
                        InviteFriendsBinding binding2 = inviteFriendsActivity.binding;
                        if (binding2 != null) {
                            ((ProgressBar) binding2.progressBar).setVisibility(0);
                            inviteFriendsActivity.startInviting();
                            // Hands two tasks, TaskDispatcher2 kind 16 and SwitchingLambda kind
                            // 17, to App.runOnBackground.
                            App.runOnBackground(new TaskDispatcher2(inviteFriendsActivity, (byte) 16), new SwitchingLambda(inviteFriendsActivity, (byte) 17));
                            return;
                        }
                        // Reports binding as uninitialized; the throw null below runs only if that
                        // call returns.
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                return;
            // Any kind outside 0 to 28 calls raise() on the target and throws NullPointerException
            // if raise returns.
            default:
                ((ErrorHandler) this.this$0).raise();
                throw null;
        }
    }
}
