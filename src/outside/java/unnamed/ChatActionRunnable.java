/*
 * Runs one of several ChatActivity UI updates, picked by the action byte given at construction, so
 * one Runnable class can serve many posted callbacks. Most cases make one call on the activity,
 * such as reopening a panel, updating its state or rebuilding the options menu. Case 3 opens a
 * panel and then posts a second runnable. Case 7 animates the secret chat view. Case 10 and any
 * unlisted byte both refresh the messages.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;

import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatMessagesFragment;

public final class ChatActionRunnable implements Runnable {
    public final byte action;
    public final ChatActivity activity;

    /**
     * The byte is fixed for the life of the runnable, so running it again always repeats the same
     * case.
     */
    public ChatActionRunnable(ChatActivity chatActivity, byte b) {
        this.action = b;
        this.activity = chatActivity;
    }

    @Override
    public final void run() {
        byte action = this.action;
        ChatActivity chatActivity = this.activity;
        switch (action) {
            case 0:
                int i = ChatActivity.initialFlag;
                chatActivity.updateBackground();
                break;
            case 1:
                int i2 = ChatActivity.initialFlag;
                chatActivity.openPanel(4);
                break;
            case 2:
                int i3 = ChatActivity.initialFlag;
                chatActivity.updateState();
                break;
            case 3:
                int i4 = ChatActivity.initialFlag;
                // Reads the sticker set id from the activity's launch intent; -1 is passed on when
                // the extra is absent.
                long longExtra = chatActivity.getIntent().getLongExtra("com.soltetix.messenger.chat.EXTRA_STICKER_SET_ID", -1L);
                chatActivity.openPanel(3);
                // A Handler made with no arguments posts to the looper of the calling thread, so
                // the sticker set step runs 100 ms after panel 3 was asked to open, on that same
                // thread.
                new Handler().postDelayed(new StickerSetRunnable(chatActivity, longExtra, (byte) 0), 100L);
                break;
            case 4:
                int i5 = ChatActivity.initialFlag;
                chatActivity.openPanel(3);
                break;
            case 5:
                int i6 = ChatActivity.initialFlag;
                chatActivity.openPanel(5);
                break;
            case 6:
                int i7 = ChatActivity.initialFlag;
                chatActivity.openPanel(2);
                break;
            case 7:
                View view = chatActivity.secretChatView;
                if (view != null) {
                    // Pulse the view three times
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    // Only end values are given, so the animator starts from the view's current
                    // scale; the reset to 1.0 just above makes each pulse begin at normal size
                    // even if an earlier pulse left it enlarged.
                    ObjectAnimator objectAnimatorOfPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.3f), PropertyValuesHolder.ofFloat("scaleY", 1.3f));
                    objectAnimatorOfPropertyValuesHolder.setDuration(300L);
                    // Repeat mode 2 plays each repeat in reverse, and 3 repeats give four 300 ms
                    // runs (1.0→1.3→1.0→1.3→1.0), about 1200 ms in all, ending back at normal
                    // size.
                    objectAnimatorOfPropertyValuesHolder.setRepeatMode(2);
                    objectAnimatorOfPropertyValuesHolder.setRepeatCount(3);
                    objectAnimatorOfPropertyValuesHolder.start();
                }
                break;
            case 8:
                int i8 = ChatActivity.initialFlag;
                chatActivity.invalidateOptionsMenu();
                break;
            case 9:
                int i9 = ChatActivity.initialFlag;
                ChatMessagesFragment chatMessagesFragment = chatActivity.getChatMessagesFragment();
                // The fragment may be absent, and in that case nothing scrolls.
                if (chatMessagesFragment != null) {
                    chatMessagesFragment.scrollToMessage(0L);
                }
                break;
            case 10:
                int i10 = ChatActivity.initialFlag;
                chatActivity.refreshMessages();
                break;
            // Any byte outside 0..10 gets the same refresh as case 10.
            default:
                int i11 = ChatActivity.initialFlag;
                chatActivity.refreshMessages();
                break;
        }
    }
}
