/*
 * Routes one click callback to one of many unrelated screen actions, with the type byte fixed at
 * construction choosing the branch in onClick. The constructor stores a target and a payload whose
 * expected classes differ per branch, and onClick casts both to those classes before acting on
 * them, so a listener built with mismatched objects fails with a ClassCastException at click time.
 * The branches cover session pickers and dialogs, peer connection, lock-screen keypads, chat input
 * and layout, contact selection, in-app update launch, ringtone deletion and wallpaper colour
 * results. Any type value outside 0 to 27 falls to the default branch.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.ads.network.inmobiJson.model.Image;
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;
import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.Ringtone;
import com.soltetix.messenger.airmsg.AirMsgActivity;
import com.soltetix.messenger.bubble.ChatHeadService;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatInputFragment;
import com.soltetix.messenger.chat.RecipientInputActivity;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.emoji.EmojiTextView;
import com.soltetix.messenger.games.Games$Category;
import com.soltetix.messenger.games.Games$Game;
import com.soltetix.messenger.games.GamesActivity;
import com.soltetix.messenger.lock.CalculatorActivity;
import com.soltetix.messenger.lock.PasswordActivity;
import com.soltetix.messenger.lock.PasswordResetActivity;
import com.soltetix.messenger.main.MainActivity;
import com.soltetix.messenger.main.SettingsRingtoneActivity;
import com.soltetix.messenger.premium.InviteFriendsActivity;
import com.soltetix.messenger.premium.PremiumActivity;
import com.soltetix.messenger.premium.PremiumDialogActivity;
import com.soltetix.messenger.utils.ImeEditText;
import com.soltetix.messenger.utils.QuickReplyView;
import com.soltetix.messenger.wallpaper.WallpaperColourActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Object the chosen branch mainly acts on; its required class depends on type.
     */
    public final Object target;
    /**
     * Second object of the branch, cast per type just like target; most branches read both.
     */
    public final Object payload;
    /**
     * Selector for the switch in onClick; set once and never changed.
     */
    public final byte type;

    public ActionClickListener(Object target, Object payload, byte type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Starts true and serves as a plain true value in several branches; only the chat-head
        // branch sets it false, and i is written only by the keyboard branch.
        boolean oneSession = true;
        int i = 0;
        switch (this.type) {
            case 0: {
                SessionPicker picker = (SessionPicker) this.target;
                SessionOption component = (SessionOption) this.payload;
                Context appContext = picker.host.getContext();
                // getClass() forces a NullPointerException here if the host returned no context,
                // before the lookup runs.
                appContext.getClass();

                // A null lookup result ends the click silently; otherwise the session is started
                // with a null argument.
                Session oneSession2 = ServiceLocator.lookup(appContext, component.key);
                if (oneSession2 != null) {
                    oneSession2.start(null);
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                Callback0 action = (Callback0) this.target;
                Session it = (Session) this.payload;
                // The action runs before the dialog is dismissed, the reverse of the order in
                // branches 3 and 18; when the session holds no dialog only the action runs.
                action.invoke();
                DialogHandle oneDialog = it.dialog;
                if (oneDialog != null) {
                    oneDialog.dismiss();
                    return;
                } else {
                    return;
                }
            }
            case 2: {
                BaseActivity activity = (AirMsgActivity) this.target;
                PeerInfo peer = (PeerInfo) this.payload;
                AirMsgManager airMgr = activity.getAppInstance().getAirMsg();
                // The chosen peer is stored on the manager even when the connection below is
                // skipped because the id or the wifi state is null.
                airMgr.peer = peer;
                String userId = peer.id;
                if (userId != null) {
                    SettingsLockBinding appSettings = airMgr.wifi;
                    if (appSettings != null) {
                        int i2 = App.pendingIntentMutableFlag;
                        AppUtils.logDebug("WifiDirectManager.connect", "INFO: userId = " + userId);
                        // True only for a non-empty id; an empty id goes to the helper with the
                        // message User id is empty and nothing is connected.
                        if (userId.length() <= 0 ? false : oneSession) {
                            // setState runs before the group lookup, so it happens even when no
                            // peer in the group matches the id.
                            appSettings.setState("connect", PeerState.DISCOVER, PeerState.CONNECTED);
                            GroupInfo groupInfo = (GroupInfo) appSettings.group;
                            if (groupInfo != null) {
                                HashMap manager = groupInfo.peers;
                                LinkedHashMap requestedDeviceId = new LinkedHashMap();
                                // Keeps only group peers whose map holds an id equal to userId;
                                // the LinkedHashMap keeps the source HashMap's iteration order, so
                                // if several peers share the id, which key comes first follows
                                // that order.
                                for (Map.Entry entry : (Set<Map.Entry>) manager.entrySet()) {
                                    if (Checks.areEqual(((Map) entry.getValue()).get("id"), userId)) {
                                        requestedDeviceId.put(entry.getKey(), entry.getValue());
                                    }
                                }
                                // First matching key, or null when no peer has this id, in which
                                // case no connection is started.
                                String key = (String) CollectionJoiner.firstOrNull(requestedDeviceId.keySet());
                                if (key != null) {
                                    String str = "connecting to user: " + userId;
                                    ConnectTask smbClient = new ConnectTask(appSettings, key, (byte) 0);
                                    // Any server socket already held is closed, with close
                                    // failures ignored, and the field is cleared before the new
                                    // connect starts.
                                    ServerSocket smbServer = (ServerSocket) appSettings.socket;
                                    if (smbServer != null) {
                                        try {
                                            smbServer.close();
                                        } catch (Throwable th) {
                                        }
                                    }
                                    appSettings.socket = null;
                                    // The same status string is the connect label and is also
                                    // handed to the callback along with the task built above.
                                    appSettings.startConnect(str, new ConnectCallback(appSettings, str, false, smbClient));
                                }
                            }
                        } else {
                            VariantHolder.throwIllegalArgumentWithMessage("User id is empty");
                        }
                    }
                }
                return;
            }
            case 3: {
                DialogHolder ctx = (DialogHost) this.target;
                ProfileAction dlg = (ProfileAction) this.payload;
                // The dialog, when present, is dismissed first and the action runs afterwards.
                DialogHandle it2 = (DialogBase) ctx.dialog;
                if (it2 != null) {
                    it2.dismiss();
                }
                dlg.invoke();
                return;
            }
            case 4: {
                View forUpgrade = (ViewGroup) this.target;
                View target2 = (View) this.payload;

                Context context = forUpgrade.getContext();
                int i2 = PremiumActivity.DEFAULT_MODE;

                // The intent is built from the payload view's context but started from the target
                // group's context; the payload's context must be non-null.
                Context targetContext = target2.getContext();
                targetContext.getClass();

                context.startActivity(FactoryHolder.createIntent(targetContext));
                return;
            }
            case 5: {
                CalculatorActivity object = (CalculatorActivity) this.target;
                String part = (String) this.payload;
                Object systemService = object.getSystemService("vibrator");
                systemService.getClass();
                Vibrator vibrator = (Vibrator) systemService;

                // Each key press vibrates first: API 26 and above pass an effect from the helper,
                // older devices a 35 ms vibration; the key text is appended afterwards.
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffects.defaultEffect());
                } else {
                    vibrator.vibrate(35L);
                }
                object.appendText(part);
                return;
            }
            case 6: {
                App object2 = (App) this.target;
                ChatHeadService service2 = (ChatHeadService) this.payload;

                boolean running = ChatHeadService.running;
                // A stored chatHeadX of 0 selects the left panel and any other value the right
                // one; an absent key reads as 0.
                View view = object2.getPrefs().sharedPrefs.getInt("chatHeadX", 0) == 0 ? service2.leftView : service2.rightView;
                if (view != null) {
                    // Toggles the panel: a visible one (0) becomes GONE and any other state
                    // becomes VISIBLE, so an INVISIBLE or GONE panel turns VISIBLE.
                    if (view.getVisibility() != 0 ? false : oneSession) {
                        oneSession = false;
                    }
                    view.setVisibility(oneSession ? View.VISIBLE : View.GONE);
                    View overlay = service2.overlayView;
                    if (overlay != null) {
                        // The overlay takes the opposite state and is shown exactly when the panel
                        // has just become GONE (8).
                        overlay.setVisibility(view.getVisibility() == 8 ? View.VISIBLE : View.GONE);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 7: {
                ChatInputBinding container = (ChatInputBinding) this.target;
                ChatInputFragment fragment = (ChatInputFragment) this.payload;

                CharSequence input = ((ImeEditText) container.input).getText();
                // Sends only when the edit field holds at least one character; the text sent is
                // read again through the fragment, and nothing is sent if the host is not a
                // ChatBaseActivity.
                if (input != null && input.length() > 0) {
                    FragmentActivity activity = fragment.getActivity();
                    ChatBaseActivity manager2 = activity instanceof ChatBaseActivity ? (ChatBaseActivity) activity : null;
                    if (manager2 != null) {
                        manager2.sendText(fragment.getInputText());
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 8: {
                ChatInputFragment fragment = (ChatInputFragment) this.target;
                View it3 = (View) this.payload;

                FragmentActivity activity2 = fragment.getActivity();
                KeyboardHostActivity activity3 = activity2 instanceof KeyboardHostActivity ? (KeyboardHostActivity) activity2 : null;
                if (activity3 != null) {
                    // Toggles between keyboard states 2 and 1: from 2 it goes to 1, from any other
                    // state to 2, and the emoji-open event is logged only on the way to 2.
                    if (activity3.keyboardState == 2) {
                        i = 1;
                    } else {
                        int i3 = App.pendingIntentMutableFlag;

                        Context context2 = it3.getContext();
                        context2.getClass();
                        AppUtils.logEvent(context2, App.AnalyticsEvent.ChatEmojiOpen);
                        i = 2;
                    }
                    activity3.setKeyboardState(i);
                    return;
                } else {
                    return;
                }
            }
            case 9: {
                ChatListFragment fragment = (ChatListFragment) this.target;
                Context context3 = (Context) this.payload;

                fragment.startActivity(new Intent(context3, RecipientInputActivity.class));
                return;
            }
            case 10: {
                ActionBinding this_closeAction = (ActionBinding) this.target;
                ChatActivity chatActivity = (ChatActivity) this.payload;

                ((Button) this_closeAction.button).setEnabled(false);
                // The close button is disabled before the layout changes, and a disabled button
                // ignores further taps; a NotifyRunnable of type 12 is posted on the layout 1000
                // ms later.
                chatActivity.toggleExpanded();
                chatActivity.requestWalkingModeCamera();
                ((ConstraintLayout) this_closeAction.layout).postDelayed(new NotifyRunnable(this_closeAction, (byte) 12), 1000L);
                return;
            }
            case 11: {
                ChatBaseActivity chatActivity = (ChatActivity) this.target;
                App app = (App) this.payload;

                // Settings are looked up by the activity's pending text, and the clicked view, app
                // and activity go into the update task handed to the load task, which is started
                // at once.
                new ChatLoadTask(chatActivity, app.getPrefs().getSettingsFor(chatActivity.pendingText), new ChatUpdateTask(app, chatActivity, v, (byte) 1)).start();
                return;
            }
            case 12: {
                ConsumerHolder holder = (ConsumerHolder) this.target;
                String command = (String) this.payload;

                // Forwards the stored command string unchanged to the holder's callback.
                holder.callback.invoke(command);
                return;
            }
            case 13:
                // Delegates to the layout's static handler with the radio button and the clicked
                // view.
                FeedBackLinerLayout.f((FeedBackLinerLayout) this.target, (RadioButton) this.payload, v);
                return;
            case 14: {
                Games$Game game = (Games$Game) this.target;
                View v2 = (View) this.payload;

                FirebaseMessaging messaging;
                // getInstance is called while holding the lock on FirebaseMessaging.class, using
                // the default app from the provider.
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefault());
                }
                // The returned task gets a completion listener wrapping the game and view, so the
                // follow-up work happens after this click has returned.
                PendingTask subscribeToTopic = messaging.d();
                CallbackAction action = new CallbackAction(game, v2, (byte) 11);
                subscribeToTopic.addCompletionListener(new CallbackWrapper(action, (byte) 1));
                return;
            }
            case 15: {
                View button = (Button) this.target;
                Games$Category cat2 = (Games$Category) this.payload;
                Context context4 = button.getContext();
                // Only the category's name travels, as a string extra, so GamesActivity receives a
                // name and not the category object.
                context4.startActivity(new Intent(button.getContext(), GamesActivity.class).putExtra("com.soltetix.messenger.GamesActivity.EXTRA_CATEGORY", cat2.getName()));
                return;
            }
            case 16: {
                InviteFriendsActivity object3 = (InviteFriendsActivity) this.target;
                RecyclerView.ViewHolder holder = (ContactViewHolder) this.payload;

                // Toggles the tapped contact's id in selectedIds: a present id is removed and an
                // absent one added; with no adapter the id falls back to 0, so such taps toggle 0.
                InviteFriendsBinding binding = object3.binding;
                if (binding != null) {
                    ArrayList<Long> list = object3.selectedIds;
                    RecyclerView.Adapter<?> adapter = ((RecyclerView) binding.recyclerView).getAdapter();
                    long j = 0;
                    if (adapter != null) {
                        InviteFriendsBinding currentBinding = object3.binding;
                        if (currentBinding != null) {
                            // The position is taken from the holder's view at click time rather
                            // than stored.
                            int position = ((RecyclerView) currentBinding.recyclerView).getChildAdapterPosition(holder.itemView);
                            j = adapter.getItemId(position);
                        } else {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                    }
                    Long id = Long.valueOf(j);
                    // The id is boxed as a Long so that remove(Object) removes the element rather
                    // than an index.
                    if (list.contains(id)) {
                        list.remove(id);
                    } else {
                        list.add(id);
                    }
                    InviteFriendsBinding latestBinding = object3.binding;
                    if (latestBinding != null) {
                        RecyclerView.Adapter<?> latestAdapter = ((RecyclerView) latestBinding.recyclerView).getAdapter();
                        if (latestAdapter != null) {
                            // The whole list is rebound so every row's selection display updates,
                            // then the title is refreshed.
                            latestAdapter.notifyDataSetChanged();
                        }
                        object3.updateTitle();
                        return;
                    }
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // binding must be set before any click; each null binding or updater is handed to
                // the uninitialised-property helper.
                Checks.throwUninitialized("binding");
                throw null;
            }
            case 17: {
                MainActivity object4 = (MainActivity) this.target;
                UpdateInfo inAppUpdateInfo = (UpdateInfo) this.payload;

                int i5 = MainActivity.DEFAULT_VALUE;
                int i6 = App.pendingIntentMutableFlag;

                // The current time, formatted with the app's date-time format, and the offered
                // version code are saved before any launch, so both are recorded even when no
                // intent is launched below.
                AppUtils.logEvent(object4, App.AnalyticsEvent.UpdateNewVersion);

                Preferences prefs = object4.getAppInstance().getPrefs();
                String str2 = App.dateTimeFormat.format(new Date());
                SharedPreferences.Editor sharedEditor = prefs.sharedPrefs.edit();
                sharedEditor.getClass();
                sharedEditor.putString("inappUpdateLaunched", str2);
                sharedEditor.apply();

                Preferences prefs2 = object4.getAppInstance().getPrefs();
                int code = inAppUpdateInfo.versionCode;
                SharedPreferences.Editor editor = prefs2.sharedPrefs.edit();
                editor.getClass();
                editor.putInt("lastInappUpdateLaunchVersionCode", code);
                editor.apply();

                MainBinding mainBinding = object4.binding;
                if (mainBinding != null) {
                    ((ConstraintLayout) mainBinding.bannerLayout).setVisibility(8);
                    // After the banner is hidden, the listener is added while holding both the
                    // updater's lock and its signal's lock, and the signal is notified right after
                    // adding it.
                    InAppUpdater updater = object4.appUpdateManager;
                    if (updater != null) {
                        UpdateListener listener = new UpdateListener(object4);
                        synchronized (updater) {
                            SignalValue signalValue = updater.signal;
                            synchronized (signalValue) {
                                signalValue.logger.log("registerListener");
                                signalValue.listeners.add(listener);
                                signalValue.notifyStateChanged();
                            }
                        }
                        if (object4.appUpdateManager == null) {
                            Checks.throwUninitialized("appUpdateManager");
                            throw null;
                        }
                        PendingIntent immediateIntent = inAppUpdateInfo.immediateIntent;
                        // An available immediate intent wins and otherwise the flexible one is
                        // used; for example, with immediateIntent null and flexibleIntent set the
                        // flexible flow launches, and with both null nothing does.
                        boolean immediateUpdate = (immediateIntent == null ? null : immediateIntent) == null ? false : oneSession;
                        boolean flexibleUpdate = !immediateUpdate;

                        PendingIntent pendingIntent = immediateUpdate ? inAppUpdateInfo.immediateIntent : flexibleUpdate ? inAppUpdateInfo.flexibleIntent : null;
                        // intentLaunched is set true just before the first launch, so every later
                        // click on the same info returns here.
                        if (pendingIntent == null || inAppUpdateInfo.intentLaunched) {
                            return;
                        }
                        inAppUpdateInfo.intentLaunched = oneSession;
                        PendingIntent intent = immediateUpdate ? inAppUpdateInfo.immediateIntent : flexibleUpdate ? inAppUpdateInfo.flexibleIntent : null;
                        try {
                            // Request code 0 with no fill-in intent or flags; a
                            // SendIntentException surfaces as an unchecked RuntimeException.
                            object4.startIntentSenderForResult(intent.getIntentSender(), 0, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            throw new RuntimeException(e);
                        }
                        return;
                    }
                    Checks.throwUninitialized("appUpdateManager");
                    throw null;
                }
                Checks.throwUninitialized("binding");
                throw null;
            }
            case 18: {
                DialogHandle dialog = (ActionDialog) this.target;
                Callback0 handler = (Callback0) this.payload;
                // Dismisses first and then runs the handler, the same order as branch 3.
                dialog.dismiss();
                handler.invoke();
                return;
            }
            case 19: {
                ImageView old = (ImageView) this.target;
                Message msg = (Message) this.payload;
                Context context5 = old.getContext();
                BaseActivity activity;
                // Only a BaseActivity context opens the chat and any other context makes the click
                // do nothing; a null address fails at getClass() before the bundle is built.
                if (context5 instanceof BaseActivity) {
                    activity = (BaseActivity) context5;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    String address = msg.getAddress();
                    address.getClass();
                    Bundle bundle2 = new Bundle();
                    // The message's thread id goes in a bundle beside the address, and 4 is passed
                    // through unchanged.
                    bundle2.putLong("com.soltetix.messenger.chat.EXTRA_THREAD_ID", msg.getThreadId());
                    BaseActivity.openChatWithDefaults(activity, address, bundle2, 4);
                    return;
                }
                return;
            }
            case 20: {
                PasswordActivity authActivity = (PasswordActivity) this.target;
                DialogHandle it4 = (ResetDialog) this.payload;
                Integer[] keyValues = PasswordActivity.KEYPAD_VALUES;
                // Sets the lockout end to now plus 600000 ms, which is ten minutes, then closes
                // the dialog and this screen; the reset activity is still started from this
                // context after finish().
                authActivity.getAppInstance().getPrefs().setLockoutEnd(System.currentTimeMillis() + 600000);
                it4.dismiss();
                authActivity.finish();
                authActivity.startActivity(new Intent(authActivity, PasswordResetActivity.class));
                return;
            }
            case 21: {
                Integer pinBox = (Integer) this.target;
                PasswordActivity passwordActivity = (PasswordActivity) this.payload;

                // The keypad value picks the action: null clears input, 0 and up append that
                // digit, -1 appends the backspace symbol only when the buffer is non-empty, and
                // other negatives do nothing; for example 7 appends 7 and -1 on an empty buffer is
                // ignored.
                if (pinBox == null) {
                    passwordActivity.clearInput();
                    return;
                }
                if (pinBox.intValue() >= 0) {
                    passwordActivity.appendText(String.valueOf(pinBox.intValue()));
                    return;
                } else if (pinBox.intValue() == -1 && passwordActivity.inputBuffer.length() > 0) {
                    passwordActivity.appendText("⌫");
                    return;
                } else {
                    return;
                }
            }
            case 22: {
                PremiumActivity premiumActivity = (PremiumDialogActivity) this.target;
                PremiumProduct d = (PremiumProduct) this.payload;

                int i7 = PremiumDialogActivity.DEFAULT_MODE3;
                // Starts the purchase of the tapped product on the dialog activity.
                premiumActivity.startPurchase(d);
                return;
            }
            case 23: {
                QuickReplyView replyView = (QuickReplyView) this.target;
                AppCompatTextView textView = (EmojiTextView) this.payload;
                // Passes the text view's text as a string; when no callback is set the tap is
                // ignored.
                Callback2 onReply = replyView.onReplySelected;
                if (onReply != null) {
                    onReply.invoke(textView.getText().toString());
                }
                return;
            }
            case 24: {
                SayHelloView helloView = (SayHelloView) this.target;
                Listener event = (Listener) this.payload;
                Callback2 onEmoji = helloView.onEmoji;
                // Hands the event's value to onEmoji when it is set and otherwise does nothing.
                if (onEmoji != null) {
                    onEmoji.invoke(event.value);
                    return;
                } else {
                    return;
                }
            }
            case 25: {
                SearchHeaderAdapter adapter = (SearchHeaderAdapter) this.target;
                RecyclerView.ViewHolder holder = (SearchViewHolder) this.payload;
                // The analytics event is logged whether or not a clear callback is set.
                Callback0 onCleared = adapter.onSearchCleared;
                if (onCleared != null) {
                    onCleared.invoke();
                }
                int i9 = App.pendingIntentMutableFlag;
                Context context7 = holder.itemView.getContext();
                context7.getClass();
                AppUtils.logEvent(context7, App.AnalyticsEvent.VoiceSearch);
                return;
            }
            case 26: {
                RingtoneFragment fragment = (RingtoneFragment) this.target;
                Ringtone alarm = (Ringtone) this.payload;

                FragmentActivity activity4 = fragment.getActivity();
                SettingsRingtoneActivity settingsActivity = activity4 instanceof SettingsRingtoneActivity ? (SettingsRingtoneActivity) activity4 : null;
                // Outside a SettingsRingtoneActivity nothing is deleted, yet refresh still runs
                // below.
                if (settingsActivity != null) {
                    ContentResolver contentResolver = settingsActivity.getContentResolver();
                    Uri notificationUri = alarm.getNotificationUri();
                    notificationUri.getClass();
                    // The ringtone's notification URI is deleted through the content resolver
                    // first and must be non-null.
                    contentResolver.delete(notificationUri, null, null);

                    Preferences prefs3 = settingsActivity.getAppInstance().getPrefs();
                    // The stored list is rewritten only for a ringtone with a URI and a non-empty
                    // name, and only when the list really held it; it is saved back as JSON under
                    // musicRingtones.
                    if (alarm.getUri() != null) {
                        String name = alarm.getName();
                        if (name != null && name.length() > 0) {
                            List<Ringtone> ringtones = prefs3.getRingtones();
                            if (ringtones.remove(alarm)) {
                                SharedPreferences.Editor editor2 = prefs3.sharedPrefs.edit();
                                editor2.getClass();
                                editor2.putString("musicRingtones", new JsonCodec().toJson(ringtones));
                                editor2.apply();
                            }
                        }
                    }
                    // If the deleted ringtone was the selected one, the selection is cleared so no
                    // removed URI stays chosen.
                    if (Checks.areEqual(settingsActivity.selectedUri, alarm.getUri())) {
                        settingsActivity.selectedUri = null;
                    }
                }
                fragment.refresh();
                return;
            }
            case 27: {
                WallpaperColourActivity colourActivity = (WallpaperColourActivity) this.target;
                ValueHolder2 valueHolder = (ValueHolder2) this.payload;

                Intent putExtra = new Intent().putExtra("com.soltetix.messenger.chat.EXTRA_COLOUR", valueHolder.colour);
                // Sets RESULT_OK (-1) with the chosen colour extra, then asks for an interstitial
                // ad with true and null.
                colourActivity.setResult(-1, putExtra);
                colourActivity.showInterstitialAd(true, null);
                return;
            }
            default:
                // Any other type value delegates to the static handler with the image payload and
                // the clicked view.
                com.inmobi.media.ka0.a((com.inmobi.media.ka0) this.target, (Image) this.payload, v);
                return;
        }
    }
}
