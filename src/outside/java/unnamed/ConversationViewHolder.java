/*
 * Holds the views of one conversation row for a RecyclerView adapter. The constructor looks up the
 * avatar, online-status icon, name, status, snippet, time and badge once each by id, so binding
 * code reuses the fields instead of searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.messenger.emoji.EmojiTextView;
import com.sms.messenger.R;

public final class ConversationViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarImageView;
    public final ImageView onlineStatusImageView;
    public final TextView nameView;
    public final TextView statusView;

    public ConversationViewHolder(View view) {
            super(view);
            View avatar = view.findViewById(R.id.imageView_avatar);
            // Calling getClass makes a missing view throw NullPointerException here in the
            // constructor rather than on first use. The same check guards every lookup except the
            // online-status icon.
            avatar.getClass();
            this.avatarImageView = (ImageView) avatar;
            // Not null-checked, so this field is null in a layout without that view, and code
            // using it must test for null first.
            this.onlineStatusImageView = (ImageView) view.findViewById(R.id.imageView_onlineStatus);
            View name = view.findViewById(R.id.textView_name);
            name.getClass();
            this.nameView = (TextView) name;
            View status = view.findViewById(R.id.textView_status);
            status.getClass();
            this.statusView = (TextView) status;
            View snippet = view.findViewById(R.id.textView_snippet);
            snippet.getClass();
            this.snippetView = (EmojiTextView) snippet;
            View time = view.findViewById(R.id.textView_time);
            time.getClass();
            this.timeView = (TextView) time;
            View badge = view.findViewById(R.id.textView_badge);
            badge.getClass();
            this.badgeView = (TextView) badge;
    }

    public final EmojiTextView snippetView;
    public final TextView timeView;

    public final TextView badgeView;

    public static final int STABLE = 0;
    public long itemId;
}
