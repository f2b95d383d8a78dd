/*
 * Binds cursor rows to one of two row layouts, chosen by the type byte: 0 shows conversations, and
 * any other value shows contacts. source and data are untyped and are cast according to type. For
 * conversations, source is the Context that inflates rows and data is the ChatListFragment holding
 * unread counts. For contacts, source is the ContactListFragment and data is the FastScrollHolder.
 * onCreateViewHolder and onBindViewHolder must agree on type, because bind casts the holder it
 * receives to the class that create returned.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.o;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.db.Message;
import com.soltetix.messenger.utils.ConversationContactCache$Contact;
import com.sms.messenger.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class ChatListAdapter3 extends CursorAdapter {
    public final byte type;
    public final Object source;
    public final Object data;

    public ChatListAdapter3(Object source, Object data, byte type) {
        super();
        this.type = type;
        this.source = source;
        this.data = data;
    }

    @Override // unnamed.CursorAdapter
    public final void onBindViewHolder(o holder, Cursor cursor) {
        // number stays empty when the cursor lacks the data1 column or holds null in it, so
        // normalize then receives an empty string.
        String number = "";
        Object data = this.data;
        // 8 is View.GONE; the 0 passed to setVisibility below is View.VISIBLE.
        int gone = 8;
        switch (this.type) {
            case 0:
                Message message = new Message(cursor);
                ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;
                TextView textView = conversationViewHolder.nameView;
                // Threads missing from threadCounts count as zero unread. The count drives the
                // bold name style and the badge.
                Integer num = (Integer) ((ChatListFragment) data).threadCounts.get(message.getThreadId());
                int intValue = num == null ? 0 : num.intValue();
                TextView textView2 = conversationViewHolder.badgeView;
                TextView textView3 = conversationViewHolder.statusView;
                Context context = conversationViewHolder.itemView.getContext();
                Context applicationContext = context.getApplicationContext();
                // The contact cache is read from the application object, so the application
                // context must be an App. When the thread has no cached contact, one is built from
                // the message address (empty if null), with its name taken from PhoneNumberHelper.
                ConversationContactCache$Contact contact = ((App) applicationContext).getConversationContactCache().getContact(message.getThreadId());
                if (contact == null) {
                    String address = message.getAddress();
                    if (address == null) {
                        address = "";
                    }
                    ContactLookup contactLookup = ContactResolver.INSTANCE;
                    String address1 = message.getAddress();
                    contact = new ConversationContactCache$Contact(address, PhoneNumberHelper.getDisplayName(context, address1 == null ? "" : address1), null, 4, null);
                }
                // Listeners are set on every bind because holders are recycled; otherwise a row
                // would keep acting on the previous row's message.
                conversationViewHolder.itemView.setOnClickListener(new ItemClickListener(conversationViewHolder, message, context, (byte) 3));
                conversationViewHolder.itemView.setOnLongClickListener(new ChatLongClickListener(context, message, (byte) 0));
                CommonUtils.loadAvatar(textView, conversationViewHolder.avatarView, contact.getName(), contact.getNumber(), contact.getPhotoUri(), null);
                // Transport 3 rows show the parsed address name plus a small icon. Other rows
                // clear the compound drawables so that a recycled row does not keep the icon.
                if (message.getTransport() == 3) {
                    ChatAddress chatAddress = new ChatAddress(message.getAddress());
                    textView.setText(chatAddress.displayName);
                    Drawable drawable = context.getDrawable(R.drawable.ic_airmsg_small);
                    Drawable mutate;
                    // mutate() gives this row its own drawable state, so the tint set here does
                    // not change other users of the same drawable resource.
                    if (drawable != null && (mutate = drawable.mutate()) != null) {
                        int pendingIntentMutableFlag = App.pendingIntentMutableFlag;
                        // The icon gets the highlight colour only when the active transport is
                        // also type 3 and points at this same address; otherwise it uses the
                        // primary dark colour.
                        int colorRes = AppUtils.get(context).getActiveTransport().type == 3 && Checks.areEqual(AppUtils.get(context).getActiveTransport().address, chatAddress) ? R.color.airmsg : R.color.primaryDark;
                        mutate.setColorFilter(new PorterDuffColorFilter(context.getColor(colorRes), PorterDuff.Mode.SRC_ATOP));
                        textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, mutate, (Drawable) null);
                    }
                } else {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                textView.setTextAppearance(context, intValue > 0 ? R.style.TextView_Chat_Name_Unread : R.style.TextView_Chat_Name);
                conversationViewHolder.snippetView.setText(TextUtils2.replace(message.getSnippet(context), '\n', ' '));
                String messageAddress = message.getAddress() == null ? "" : message.getAddress();
                // Label priority: draft (type 3) comes first. Next is failed, when status is not
                // -1 and has bit 64 set. Then blocked, then muted. 0 means no label. For example,
                // status 64 on a non-draft gives failed, while status -1 falls through to the
                // blocked and muted checks.
                int status = message.getType() == 3 ? R.string.main_messageDraft : (message.getStatus() == -1 || (message.getStatus() & 64) == 0) ? AppUtils.get(context).getPrefs().isBlocked(messageAddress) ? R.string.main_messageBlocked : AppUtils.get(context).getPrefs().isMuted(messageAddress) ? R.string.main_messageMute : 0 : R.string.main_messageFailed;
                if (status != 0) {
                    textView3.setVisibility(0);
                    // Drafts use the draft colour and muted addresses use the muted colour. Every
                    // other label, including blocked, uses the failed colour.
                    int color = conversationViewHolder.itemView.getContext().getColor(message.getType() == 3 ? R.color.chatItem_statusDraft : AppUtils.get(context).getPrefs().isMuted(messageAddress) ? R.color.chatItem_statusMuted : R.color.chatItem_statusFailed);
                    textView3.setTextColor(color);
                    textView3.setText(status);
                } else {
                    textView3.setVisibility(8);
                }
                // Compares the short-style date strings of the message and of now. If they are the
                // same day only the time is shown; otherwise only the date is shown.
                if (Checks.areEqual(DateFormat.getDateInstance(3).format(Long.valueOf(message.getDate())), DateFormat.getDateInstance(3).format(new Date()))) {
                    conversationViewHolder.timeView.setText(DateFormat.getTimeInstance(3).format(Long.valueOf(message.getDate())));
                } else {
                    conversationViewHolder.timeView.setText(DateFormat.getDateInstance(3).format(Long.valueOf(message.getDate())));
                }
                // The badge is hidden at zero, but its text is still set, so a recycled row never
                // carries over an old count.
                textView2.setVisibility(intValue > 0 ? 0 : gone);
                textView2.setText(String.valueOf(intValue));
                int pendingIntentMutableFlag2 = App.pendingIntentMutableFlag;
                TelegramManager telegram = AppUtils.get(context).getTelegram();
                // Online status is requested only when the manager reports it is available and
                // this layout has an online-status view. The callback receives the holder and the
                // manager.
                if (telegram.isAvailable() && conversationViewHolder.onlineStatusView != null) {
                    String address2 = message.getAddress();
                    telegram.requestStatus(address2 == null ? "" : address2, "", new CallbackAction(conversationViewHolder, telegram, (byte) 6));
                    return;
                }
                return;
            default:
                // Any type other than 0 is handled as the contact list.
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                ContactListFragment contactListFragment = (ContactListFragment) this.source;
                FastScrollHolder fastScrollHolder = (FastScrollHolder) data;
                contactViewHolder.bind(cursor);
                View view = contactViewHolder.pickIndicator;
                if (view != null) {
                    // The pick indicator is visible only in picker mode, in single-select, and
                    // with a non-null search query.
                    view.setVisibility((!contactListFragment.isPickerMode || contactListFragment.isMultiSelect || contactListFragment.searchQuery == null) ? 8 : 0);
                }
                Button button = contactViewHolder.selectButton;
                if (button != null) {
                    // The select button is visible only when picker mode and multi-select are both
                    // on.
                    button.setVisibility((!contactListFragment.isPickerMode || !contactListFragment.isMultiSelect) ? gone : 0);
                    int columnIndex = cursor.getColumnIndex("data1");
                    if (columnIndex >= 0) {
                        String string = cursor.getString(columnIndex);
                        if (string != null) {
                            number = string;
                        }
                    }
                    ArrayList arrayList = contactListFragment.selectedItems;
                    ContactLookup contactLookup = ContactResolver.INSTANCE;
                    Context context2 = button.getContext();
                    // Selection is matched on the normalized number, so selectedItems must hold
                    // normalized numbers for a row to show as selected.
                    button.setSelected(arrayList.contains(PhoneNumberHelper.normalize(context2, number)));
                    // The tick icon follows the selected state, and resource 0 clears it.
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(button.isSelected() ? R.drawable.ic_ok : 0, 0, 0, 0);
                }
                contactViewHolder.clickTarget.setOnClickListener(new ItemClickListener(contactListFragment, fastScrollHolder, contactViewHolder, (byte) 4));
                return;
        }
    }

    @Override // unnamed.CursorAdapter
    public final o onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object source = this.source;
        switch (this.type) {
            case 0:
                // For conversations, source itself must be a Context; for contacts, the fragment's
                // context inflates the row.
                return new ConversationViewHolder(Objects.requireNonNull(LayoutInflater.from((Context) source).inflate(R.layout.listitem_chat, viewGroup, false)));
            default:
                ContactViewHolder contactViewHolder = new ContactViewHolder((View) Objects.requireNonNull(LayoutInflater.from(((ContactListFragment) source).getContext()).inflate(R.layout.listitem_contact, viewGroup, false)));
                Button button = contactViewHolder.selectButton;
                if (button != null) {
                    button.setText("");
                    // Turns the select button into an icon-only square of 24 dp with 4 dp padding,
                    // scaled by display density and truncated to int. For example, density 2.0
                    // gives a 48 px side and 8 px padding.
                    int padding = (int) (button.getResources().getDisplayMetrics().density * 4.0f);
                    button.setPadding(padding, padding, padding, padding);
                    ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                    layoutParams.width = (int) (button.getResources().getDisplayMetrics().density * 24.0f);
                    layoutParams.height = (int) (button.getResources().getDisplayMetrics().density * 24.0f);
                    button.setLayoutParams(layoutParams);
                }
                return contactViewHolder;
        }
    }
}
