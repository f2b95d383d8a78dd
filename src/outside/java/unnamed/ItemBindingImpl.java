/*
 * Binds a title, subtitle, time, icon, end icon and color onto the views of a list-item layout.
 * Each setter stores its value, sets its own dirty bit and requests a rebind. executeBindings
 * later takes all pending bits at once and updates only the views whose masks match. Bit 0x40
 * means a full refresh and is part of every mask.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sms.messenger.R;

public final class ItemBindingImpl extends ViewDataBinding
{
    public Drawable icon;
    public String   subtitle;
    public String   time;
    /**
     * Dirty bits as tested below: 0x1 title, 0x2 time, 0x4 icon, 0x8 color, 0x10 end icon, 0x20
     * subtitle, 0x40 everything.
     */
    public long     dirtyFlags;
    public Integer  color;
    public Drawable endIcon;
    public String   title;
    public final TextView  titleView;
    public final ImageView iconView;
    public final TextView  subtitleView;
    public final TextView  timeView;
    
    public ItemBindingImpl(final View view) {
        super(0, view);
        final Object[] bindings = new Object[5];
        // Fills the array by view position: index 0 is the root ConstraintLayout, 1 the icon, 2
        // the time, 3 the subtitle and 4 the title.
        ViewDataBinding.mapBindings(view, bindings, null, null, true);
        final TextView  titleView    = (TextView)bindings[4];
        final ImageView iconView     = (ImageView)bindings[1];
        final TextView  subtitleView = (TextView)bindings[3];
        final TextView  timeView     = (TextView)bindings[2];
        this.titleView    = titleView;
        this.iconView     = iconView;
        this.subtitleView = subtitleView;
        this.timeView     = timeView;
        // Setting -1 marks every bit pending until invalidateAll below narrows the flags to 0x40.
        this.dirtyFlags   = -1L;
        this.titleView.setTag((Object)null);
        this.iconView.setTag((Object)null);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.timeView.setTag((Object)null);
        // Storing the binding under R.id.dataBinding on the root lets it be found again from the
        // view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a setter that races with this pass leaves its
        // bit for the next pass and does not lose it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String  title   = this.title;
        final String  time    = this.time;
        final Drawable icon   = this.icon;
        final Integer color   = this.color;
        final Drawable endIcon = this.endIcon;
        final String   subtitle  = this.subtitle;
        final long     colorChanged = 0x48L & dirtyFlags;
        final boolean            hasColor;
        // Runs only when the color bit or the full-refresh bit is set. After setTime alone the
        // flags are 0x2, so this block and the color updates below are skipped.
        if (colorChanged != 0L) {
            hasColor = (color != null);
            if (colorChanged != 0L) {
                long colorBranchFlags;
                if (hasColor) {
                    colorBranchFlags = 1280L;
                }
                else {
                    colorBranchFlags = 640L;
                }
                // Marks the chosen branch in the local copy only, because the field was already
                // cleared above.
                dirtyFlags |= colorBranchFlags;
            }
        }
        else {
            hasColor = false;
        }
        final long endIconChanged = 0x50L & dirtyFlags;
        final long subtitleChanged = 0x60L & dirtyFlags;
        final long colorBound = 0x48L & dirtyFlags;
        Integer tintColor;
        int textColor;
        if (colorBound != 0L) {
            int tint;
            if (hasColor) {
                textColor = color;
                tint = color;
            }
            else {
                // With no color, the subtitle text falls back to R.color.textLight and the title
                // tint falls back to R.color.primary.
                textColor = this.subtitleView.getContext().getColor(R.color.textLight);
                tint = this.titleView.getContext().getColor(R.color.primary);
            }
            tintColor = tint;
        }
        else {
            tintColor = null;
            textColor = 0;
        }
        if (colorBound != 0L) {
            // setBackgroundTintList on View exists from API 21, so older devices get only the
            // subtitle color change.
            if (ViewDataBinding.SDK_INT >= 21) {
                this.titleView.setBackgroundTintList(ColorStateList.valueOf(tintColor));
            }
            this.subtitleView.setTextColor(textColor);
        }
        if (endIconChanged != 0L) {
            final TextView titleView = this.titleView;
            if (endIcon != null) {
                // setCompoundDrawablesRelative draws with the drawable's current bounds, so they
                // are set to its intrinsic size first. A null end icon clears the slot.
                endIcon.setBounds(0, 0, endIcon.getIntrinsicWidth(), endIcon.getIntrinsicHeight());
            }
            final Drawable[] compoundDrawablesRelative = titleView.getCompoundDrawablesRelative();
            // Only the end slot is replaced. Start, top and bottom drawables are kept.
            titleView.setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1], endIcon, compoundDrawablesRelative[3]);
        }
        // Each mask pairs one field's bit with 0x40, so a single setter touches one view and
        // invalidateAll touches every view.
        if ((0x41L & dirtyFlags) != 0x0L) {
            TextViewBindings.setText(this.titleView, title);
        }
        if ((0x44L & dirtyFlags) != 0x0L) {
            this.iconView.setImageDrawable(icon);
        }
        if (subtitleChanged != 0L) {
            TextViewBindings.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x42L) != 0x0L) {
            TextViewBindings.setText(this.timeView, time);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x40 alone already matches every mask in
            // executeBindings.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }
    
    public final void setIcon(final Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            // The bit is set before notifyChange and requestRebind, so the scheduled pass sees it.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyChange();
        this.requestRebind();
    }
    
    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyChange();
        this.requestRebind();
    }
    
    public final void setTime(final String time) {
        this.time = time;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyChange();
        this.requestRebind();
    }
}
