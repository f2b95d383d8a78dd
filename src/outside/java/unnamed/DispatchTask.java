/*
 * Bundles several unrelated callbacks into one three-argument function. invoke reads the kind byte
 * fixed at construction, casts the stored target to the type that kind expects, and hands it the
 * arguments. Kind 0 saves an incoming multimedia message, moves its file into app storage and
 * announces it. Kinds 2 and 3 push loaded contact details into a chat screen or a contact-number
 * screen, and kind 4 frees a mutex. Kind 1 forwards a throwable to a cancellation handler, and any
 * other kind signals a completion listener; every branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.Logger;
import com.soltetix.messenger.NotificationService;
import com.soltetix.messenger.chat.ChatActivity;
import com.soltetix.messenger.chat.ChatMessagesFragment;
import com.soltetix.messenger.chat.ContactNumberActivity;
import com.soltetix.messenger.db.Provider;
import com.soltetix.messenger.utils.ConversationContactCache;
import com.sms.messenger.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Three-argument callback whose behaviour is selected by {@code kind}; {@code target} is the
 * object the selected behaviour works on.
 */
public final class DispatchTask implements TriFunction {

    /**
     * Picks the branch in invoke. If the kind does not match the target's actual type, invoke's
     * cast fails with a ClassCastException.
     */
    public final byte kind;
    public final Object target;

    /**
     * Builds the mutex variant: kind 4 with the mutex as target, so invoke ends in
     * onMutexCompleted.
     */
    public DispatchTask(OwnedMutex mutex, LockWaiter waiter) {
        this.kind = 4;
        this.target = mutex;
    }

    public DispatchTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte k = kind;
        Object obj = target;
        switch (k) {
            case 0: {
                try {
                    // The arguments must be the message body, the received file and the multimedia
                    // type, in that order. An IOException is rethrown as it is, not wrapped.
                    return onMultimediaReceived((AirMsgManager) obj, (String) p1, (File) p2, (String) p3);
                } catch (IOException e) {
                    throw DispatchTask.<RuntimeException>sneakyThrow(e);
                }
            }
            // Passes the first argument to the handler as a Throwable and ignores the other two.
            case 1: {
                ((CancellationHandler) obj).invoke((Throwable) p1);
                return UnitValue.INSTANCE;
            }
            case 2: {
                // Kinds 2 and 3 both take the thread id, the display name and the photo URI string
                // of a loaded contact.
                return onChatContactLoaded((ChatActivity) obj, (Long) p1, (String) p2, (String) p3);
            }
            case 3: {
                return onContactNumberLoaded((ContactNumberActivity) obj, (Long) p1, (String) p2, (String) p3);
            }
            case 4: {
                return onMutexCompleted((OwnedMutex) obj);
            }
            // Every kind outside 0 to 4 lands here, so the target must then be a
            // CompletionListener. All three arguments are ignored.
            default: {
                ((CompletionListener) obj).onComplete();
                return UnitValue.INSTANCE;
            }
        }
    }

    /** Case 0 — stores a multimedia message received over AirMsg and moves its file into place. */
    private static Object onMultimediaReceived(AirMsgManager manager, String body, File file,
            String mmsType) throws IOException {
        Logger.debug("AirMsgManager.onMultimediaReceived", "AIRMSG Received " + mmsType + " " + file);
        AirMsgPeer peer = manager.peer;
        Context context = manager.context;
        // Without a peer, nothing is stored or announced.
        if (peer != null) {
            Logger.debug("AirMsgManager.onMultimediaReceived", "AIRMSG Received from " + peer);
            // The peer's string form is used both to find or create the thread and as the stored
            // address.
            long threadId = ThreadIds.getOrCreate(context, peer.toString());
            ContentValues values = new ContentValues(10);
            values.put("type", Integer.valueOf(1));
            values.put("read", Integer.valueOf(0));
            values.put("address", peer.toString());
            values.put("body", body);
            values.put("transport_type", Integer.valueOf(3));
            values.put("mms_type", mmsType);
            Uri uri = context.getContentResolver()
                    .insert(ContentUris.withAppendedId(Provider.THREADS_URI, threadId), values);
            Logger.debug("AirMsgManager.onMultimediaReceived", "AIRMSG Message saved as " + uri);
            // The message id is the numeric last segment of the returned URI, for example 42 from
            // one ending in /42. It stays 0 when there is no URI or no segment, and a non-numeric
            // segment throws NumberFormatException.
            long messageId = 0L;
            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();
                if (lastPathSegment != null) {
                    messageId = Long.parseLong(lastPathSegment);
                }
            }
            File target = new File(context.getFilesDir(), MmsFiles.nameFor(messageId));
            // Fall back to copy and delete when the file can't simply be renamed.
            if (!file.renameTo(target)) {
                // A missing source is reported before anything at the destination is touched.
                if (!file.exists()) {
                    throw new FileOperationException(file, null, "The source file doesn't exist.");
                }
                // An existing destination is removed first. If that delete fails, the move stops
                // with an exception and the source stays where it is.
                if (target.exists() && !target.delete()) {
                    throw new FileOperationException(file, target,
                            "Tried to overwrite the destination, but failed to delete it.");
                }
                if (!file.isDirectory()) {
                    // The mkdirs result is not checked, so a failure shows up when the output
                    // stream is opened.
                    File parentFile = target.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    FileInputStream input = new FileInputStream(file);
                    try {
                        FileOutputStream output = new FileOutputStream(target);
                        try {
                            // On failure, each open stream is closed through closeFinally along
                            // with the original failure, which is then rethrown. On success,
                            // output is closed before input.
                            Streams.copy(input, output);
                        } catch (Throwable copyFailure) {
                            Closeables.closeFinally(output, copyFailure);
                            throw copyFailure;
                        }
                        output.close();
                    } catch (Throwable failure) {
                        Closeables.closeFinally(input, failure);
                        throw failure;
                    }
                    input.close();
                } else if (!target.mkdirs()) {
                    throw new DirectoryCreationException(file, target, "Failed to create target directory.");
                }
                // Runs only after the copy succeeded, and delete's result is ignored.
                file.delete();
            }
            // The notification service gets the message id and the local broadcast gets the thread
            // id. Both are sent only after the row is inserted and the file is in place.
            context.startService(new Intent(context, NotificationService.class)
                    .setAction("com.soltetix.messenger.ACTION_NOTIFY_MESSAGE")
                    .putExtra("com.soltetix.messenger.EXTRA_ID", messageId));
            LocalBroadcasts.getInstance(context)
                    .send(new Intent("com.soltetix.messenger.ACTION_SMS_RECEIVED")
                    .putExtra("thread_id", threadId));
        }
        return UnitValue.INSTANCE;
    }

    /** Case 2 — applies a loaded contact to the chat screen. */
    private static Object onChatContactLoaded(ChatActivity activity, Long threadId, String name,
            String photoUri) {
        // The thread id and name are applied only when both are present; the refresh at the end
        // runs either way.
        if (threadId != null && name != null) {
            activity.threadId = threadId;
            activity.contact = new ConversationContactCache.Contact(activity.address, name, photoUri);
            ChatMessagesFragment fragment = activity.getMessagesFragment();
            if (fragment != null) {
                // getConversationInfo is read after threadId and contact were updated, so it
                // reflects the new contact.
                fragment.setConversationInfo(activity.getConversationInfo());
            }
            TitleBar titleBar = activity.getTitleBar();
            if (titleBar != null) {
                titleBar.setTitleText(name);
            }
            TitleBar subtitleBar = activity.getTitleBar();
            if (subtitleBar != null) {
                // The subtitle always shows the formatted address under the name.
                subtitleBar.setSubtitleText(PhoneNumbers.format(activity, activity.address));
            }
        }
        activity.refreshViews(0);
        return UnitValue.INSTANCE;
    }

    /** Case 3 — applies a loaded contact to the contact card of the number screen. */
    private static Object onContactNumberLoaded(ContactNumberActivity activity, Long threadId,
            String name, String photoUri) {
        String number = activity.number;
        // A missing name falls back to the number. A missing thread id becomes 0, which the card
        // treats as having no thread.
        String displayName = name == null ? number : name;
        activity.contact = new ConversationContactCache.Contact(number, displayName, photoUri);
        activity.threadId = threadId != null ? threadId.longValue() : 0L;
        // Contact colours are consecutive colour resources starting at 2131099714.
        int color = activity.getColor(
                activity.getApp().getContactSettings().getColorIndex(activity.number) + 2131099714);
        // All button lookups below search within this card root.
        View card = (LinearLayout) ((ContactCardBinding) activity.binding.contactCard).root;
        ConversationContactCache.Contact contact = activity.contact;
        long savedThreadId = activity.threadId;
        // One actions object is shared by every listener on this card.
        ContactActions actions = new ContactActions((byte) 8);
        Context context = card.getContext();
        // With a thread, the title is the contact name with its photo, and the number line, edit
        // button and video-call button are shown. Without one, the title is the formatted number,
        // no photo is passed, and the save button shows instead.
        boolean hasThread = savedThreadId != 0L;
        TextView titleView = card.findViewById(R.id.textView_title);
        ImageView imageView = card.findViewById(R.id.imageView);
        String title;
        if (hasThread) {
            title = contact.getName();
        } else {
            title = PhoneNumbers.format(context, contact.getNumber());
        }
        ContactViews.bindHeader(titleView, imageView, title, contact.getNumber(),
                hasThread ? contact.getPhotoUri() : null, null);
        TextView numberView = card.findViewById(R.id.textView_number);
        numberView.setVisibility(hasThread ? View.VISIBLE : View.GONE);
        numberView.setText(hasThread ? PhoneNumbers.format(context, contact.getNumber()) : null);
        View editButton = card.findViewById(R.id.button_edit);
        editButton.setVisibility(hasThread ? View.VISIBLE : View.GONE);
        if (hasThread) {
            editButton.setOnClickListener(new EditContactListener(actions, context, savedThreadId));
        }
        View saveButton = card.findViewById(R.id.button_save);
        saveButton.setVisibility(hasThread ? View.GONE : View.VISIBLE);
        // The save listener is attached even while the button is hidden.
        saveButton.setOnClickListener(new ContactActionListener(context, actions, contact));
        View videoCallButton = card.findViewById(R.id.button_videoCall);
        videoCallButton.setVisibility(hasThread ? View.VISIBLE : View.GONE);
        videoCallButton.setOnClickListener(new ContactActionListener(actions, context, contact, (byte) 1));
        View callButton = card.findViewById(R.id.button_call);
        Uri dialUri = Uri.parse("tel:" + contact.getNumber());
        // The call button shows only when some installed activity can handle a dial intent for the
        // number's tel: URI.
        if (new Intent("android.intent.action.DIAL", dialUri).resolveActivity(context.getPackageManager())
                != null) {
            callButton.setVisibility(View.VISIBLE);
            callButton.setOnClickListener(new ContactActionListener(actions, context, contact, (byte) 2));
        } else {
            callButton.setVisibility(View.GONE);
        }
        Button blockButton = card.findViewById(R.id.button_block);
        // Block and mute state are read only when the context is a BaseActivity. Otherwise those
        // buttons keep their current text and get no listener.
        BaseActivity baseActivity = context instanceof BaseActivity ? (BaseActivity) context : null;
        if (baseActivity != null) {
            boolean blocked = baseActivity.getApp().getContactSettings().isBlocked(contact.getNumber());
            blockButton.setText(baseActivity.getString(blocked ? R.string.chat_blocked : R.string.chat_block));
            blockButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    blocked ? R.drawable.ic_blocked_dialog : R.drawable.ic_block_dialog, 0, 0);
            // The block and mute listeners take the same arguments and differ only in the trailing
            // byte: 0 for block, 1 for mute.
            blockButton.setOnClickListener(new ToggleContactListener(actions, baseActivity, contact, blockButton,
                    context, card, color, (byte) 0));
        }
        Button muteButton = card.findViewById(R.id.button_mute);
        muteButton.setVisibility(View.VISIBLE);
        if (baseActivity != null) {
            boolean muted = baseActivity.getApp().getContactSettings().isMuted(contact.getNumber());
            muteButton.setText(baseActivity.getString(muted ? R.string.chat_unmute : R.string.chat_mute));
            muteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    muted ? R.drawable.ic_muted_dialog : R.drawable.ic_unmuted_dialog, 0, 0);
            muteButton.setOnClickListener(new ToggleContactListener(actions, baseActivity, contact, muteButton,
                    context, card, color, (byte) 1));
        }
        // The tint runs after the block and mute icons were replaced, so the new icons are tinted
        // too. SRC_ATOP recolours each drawable but keeps its alpha.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        int[] tintedButtons = {R.id.button_save, R.id.button_videoCall, R.id.button_call, R.id.button_block,
                R.id.button_mute};
        for (int i = 0; i < tintedButtons.length; i++) {
            Button button = card.findViewById(tintedButtons[i]);
            if (button != null) {
                // Index 1 of getCompoundDrawables is the top drawable, the slot the block and mute
                // icons were set into.
                Drawable drawable = button.getCompoundDrawables()[1];
                if (drawable != null) {
                    drawable.setColorFilter(filter);
                }
            }
        }
        return UnitValue.INSTANCE;
    }

    /** Case 4 — clears the mutex owner and releases it. */
    private static Object onMutexCompleted(OwnedMutex mutex) {
        // The owner is cleared before the release, so the mutex no longer reports an owner once it
        // is released.
        OwnedMutex.OWNER.set(mutex, null);
        mutex.release(null);
        return UnitValue.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
