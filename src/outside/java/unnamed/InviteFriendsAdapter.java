/*
 * Fills contact rows from a cursor, each with one button styled from state on the owning activity:
 * an invited-before id array with its enable flag, and a set of selected ids. Creating a row
 * attaches a click listener built from the activity and the holder; binding looks up the row's _id
 * and resets every button property, since recycled holders keep the previous row's look.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetix.messenger.premium.InviteFriendsActivity;
import com.sms.messenger.R;

import java.util.Objects;

public final class InviteFriendsAdapter extends CursorAdapter {
    public final InviteFriendsActivity activity;

    public InviteFriendsAdapter(InviteFriendsActivity inviteFriendsActivity) {
        super();

        this.activity = inviteFriendsActivity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactViewHolder viewHolder = new ContactViewHolder(
                Objects.requireNonNull(LayoutInflater.from(activity).inflate(
                        R.layout.listitem_contact, parent, false)));

        View btn = viewHolder.button;
        View.OnClickListener onClickListener =
                new ActionClickListener(this.activity, viewHolder, (byte) 16);

        // The button may be null, so the listener and every later change to the button are
        // guarded.
        if (btn != null) {
            btn.setOnClickListener(onClickListener);
        }

        return viewHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder _holder, Cursor item) {
        ContactViewHolder holder = (ContactViewHolder) _holder;

        Button btn = holder.button;
        long contactId = item.getLong(item.getColumnIndexOrThrow("_id"));

        InviteFriendsActivity activity = this.activity;

        boolean invitedBefore = false;

        // Without the enable flag, every contact counts as not invited and keeps its button.
        if (activity.invitedCheckEnabled) {
            Long[] listInvitedIds = activity.invitedBefore;

            if (listInvitedIds == null) {
                Intrinsics.throwUninitializedPropertyAccessException("invitedBefore");
                throw null;
            }

            if (ArrayUtils.contains(listInvitedIds, contactId)) {
                invitedBefore = true;
            }
        }

        boolean selected = activity.selectedIds.contains(contactId);

        holder.bind(item);

        if (btn != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so contacts already invited lose the button
            // entirely.
            int v = 8;
            if (!invitedBefore) {
                v = 0;
            }

            btn.setVisibility(v);
        }

        if (btn != null) {
            String text = "";

            // Selected rows get an empty label; unselected rows get the invite string, or null if
            // the button has no context.
            if (!selected) {
                Context context = btn.getContext();
                text = context != null ? context.getString(R.string.chat_invitation_invite) : null;
            }

            btn.setText(text);
        }

        if (btn != null) {
            int backgroundResource = R.drawable.bg_btn;

            if (!selected) {
                backgroundResource = R.drawable.bg_btn_blue_frame;
            }

            btn.setBackgroundResource(backgroundResource);
        }

        if (btn != null) {
            int drawableStart = R.drawable.ic_ok;

            // A resource id of 0 leaves the start drawable empty, so only selected rows show the
            // ok icon.
            if (!selected) {
                drawableStart = 0;
            }

            btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawableStart, 0, 0, 0);
        }
    }

}
