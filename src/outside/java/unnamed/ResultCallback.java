/*
 * A two-argument callback whose behaviour depends on the constructor used. Kind 0 is bound to a
 * ChatActivity with message text, a list of Uris, a Listener and a label, and it reacts to the
 * integer status passed first. Status 1 restores the text and shows a dialog built from the
 * defaultSmsApp strings. Status 2 offers a SIM choice dialog. Any other status finishes the send.
 * Kind 1 only forwards its five stored values and both arguments to k40.a.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SubscriptionInfo;

import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.bubble.ChatHeadService;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatInputFragment;
import com.soltetix.messenger.chat.ChatMessagesFragment;
import com.sms.messenger.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResultCallback implements Function22 {
    /**
     * The fields are typed loosely because the two kinds store different types in them; invoke
     * casts them back by kind, so kind and contents must match.
     */
    public final byte kind;
    public final Object activity;
    public final Serializable text;
    public final Object items;
    public final Serializable extra;
    public final Object label;

    public ResultCallback(FlagHolder activity, AtomicInteger text, com.inmobi.media.k40 label, Callback2 items, LinkedHashMap extra) {
        this.kind = (byte) 1;
        this.activity = activity;
        this.text = text;
        this.label = label;
        this.items = items;
        this.extra = extra;
    }

    public ResultCallback(ChatActivity activity, String text, ArrayList items, Listener extra, String label) {
        this.kind = (byte) 0;
        this.activity = activity;
        this.text = text;
        this.items = items;
        this.extra = extra;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int i = ChatActivity.initialFlag;
                // obj must be an Integer; it is unboxed here, so a null would throw.
                int intValue = (Integer) obj;
                Uri uri = (Uri) obj2;
                ChatActivity chatActivity = (ChatActivity) this.activity;
                String text = (String) this.text;
                ArrayList<Uri> arrayList = (ArrayList) this.items;
                Listener listener = (Listener) this.extra;
                String label = (String) this.label;
                if (intValue != 1) {
                    if (intValue != 2) {
                        chatActivity.playSound(R.raw.sentmessage);
                        ChatMessagesFragment chatMessagesFragment = chatActivity.getChatMessagesFragment();
                        if (chatMessagesFragment != null) {
                            chatMessagesFragment.refresh();
                        }
                        // The Uri list is consumed one per call: the first Uri is removed and
                        // passed, with the same text, to the Function22 in listener.value. If that
                        // value is null, nothing is removed and none of the follow-up steps run.
                        if (!arrayList.isEmpty()) {
                            Function22 resultCallback = (Function22) listener.value;
                            if (resultCallback != null) {
                                resultCallback.invoke(arrayList.remove(0), text);
                            }
                        } else {
                            ChatInputFragment chatInputFragment = chatActivity.getChatInputFragment();
                            if (chatInputFragment != null) {
                                chatInputFragment.setText("");
                            }
                            chatActivity.showNextOverlay(false);
                            new Handler(Looper.getMainLooper()).post(new ChatActionRunnable(chatActivity, (byte) 9));
                            // A nonzero scheduledTime leads to onDetachMedia once the list is
                            // empty.
                            if (chatActivity.scheduledTime != 0) {
                                chatActivity.onDetachMedia();
                            }
                            Context context = AppContextHolder.appContext;
                            // appContext must be set before this runs; the throw null is reached
                            // only if throwUninitialized returns.
                            if (context == null) {
                                Checks.throwUninitialized("appContext");
                                throw null;
                            }
                            // The chat head starter is tried only when the sent count is exactly
                            // 2, the feature flag is on and the prompt has not been shown; a count
                            // of 3 skips it.
                            if (context.getResources().getBoolean(R.bool.feature_chatHeads) && chatActivity.getAppInstance().getSettings().getSentCount() == 2 && !chatActivity.getAppInstance().getSettings().isChatHeadsPromptShown()) {
                                boolean enabled = ChatHeadService.running;
                                ChatHeadStarter.start(chatActivity);
                            }
                            // Milestones are exact matches: counts of 10, 50 and 100 fire it, and
                            // 11 does not.
                            if (chatActivity.getAppInstance().getSettings().getSentCount() == 10 || chatActivity.getAppInstance().getSettings().getSentCount() == 50 || chatActivity.getAppInstance().getSettings().getSentCount() == 100) {
                                BaseActivity.onSentMilestone(chatActivity);
                            }
                        }
                    } else {
                        ArrayList<SubscriptionInfo> subscriptions = chatActivity.getAppInstance().getSubscriptions();
                        ChoiceDialog choiceDialog = new ChoiceDialog(chatActivity, Objects.requireNonNull(chatActivity.getString(R.string.settings_sim_title)), "");
                        // i2 is the zero-based position of each subscription; the negative check
                        // catches the counter wrapping past Integer.MAX_VALUE.
                        int i2 = 0;
                        for (Object obj3 : subscriptions) {
                            int i3 = i2 + 1;
                            if (i2 < 0) {
                                ListUtil.throwIndexOverflow();
                                throw null;
                            }
                            // Each option carries the subscription's icon tint and display name,
                            // plus a SimChoiceAction built with the label, the text and this
                            // subscription.
                            SubscriptionInfo subscriptionInfo = (SubscriptionInfo) obj3;
                            Resources resources = chatActivity.getResources();
                            ThreadLocal cache = ResourceCache.cache;
                            // one icon per subscription slot, consecutive drawable ids
                            choiceDialog.addOption(resources.getDrawable(2131231334 + i2, null), subscriptionInfo.getIconTint(), subscriptionInfo.getDisplayName().toString(), new SimChoiceAction(chatActivity, label, text, subscriptionInfo, (byte) 1));
                            i2 = i3;
                        }
                        choiceDialog.show();
                    }
                } else {
                    ChatInputFragment chatInputFragment2 = chatActivity.getChatInputFragment();
                    // A missing fragment gives null for the comparison, and in that case setText
                    // is skipped as well.
                    if (!Checks.areEqual(chatInputFragment2 != null ? chatInputFragment2.getText() : null, text)) {
                        ChatInputFragment chatInputFragment3 = chatActivity.getChatInputFragment();
                        if (chatInputFragment3 != null) {
                            chatInputFragment3.setText(text);
                        }
                    }
                    DialogCacheHelper dialogCacheHelper = new DialogCacheHelper(chatActivity, R.drawable.emoji_winking, Objects.requireNonNull(chatActivity.getString(R.string.defaultSmsApp_description)), Objects.requireNonNull(chatActivity.getString(R.string.defaultSmsApp_description2)));
                    String string = chatActivity.getString(R.string.defaultSmsApp_setAsDefault);
                    string.getClass();
                    dialogCacheHelper.setupPositiveButton(string, 0, new ChatClickAction(chatActivity, (byte) 5));
                    dialogCacheHelper.setupCloseButton(null);
                    DialogCacheHelper.showDialogWithDefaults(dialogCacheHelper, null, null, 3);
                }
                return Unit.INSTANCE;
            default:
                // Casts the stored values back and passes them on with obj as a CallbackScope and
                // obj2 as a List; the result is returned unchanged.
                return com.inmobi.media.k40.a((FlagHolder) this.activity, (AtomicInteger) this.text, (com.inmobi.media.k40) this.label, (Callback2) this.items, (LinkedHashMap) this.extra, (CallbackScope) obj, (List) obj2);
        }
    }
}
