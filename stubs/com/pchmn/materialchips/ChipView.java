// Stand-in for com.pchmn.materialchips.ChipView (MaterialChipsInput library, served by no registry):
// a rounded chip built in code: round avatar, label and an optional delete icon.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChipView extends LinearLayout {
    private final ImageView avatar;
    private final TextView label;
    private final ImageView delete;
    private final GradientDrawable background = new GradientDrawable();

    /**
     * This stub has only this code-built constructor, so it cannot be inflated from layout XML,
     * unlike the library's ChipView, which also takes an AttributeSet.
     */
    public ChipView(Context context) {
        super(context);
        int height = dp(32);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(height);
        background.setCornerRadius(height / 2f);
        background.setColor(Color.parseColor("#E0E0E0"));
        setBackground(background);

        avatar = new CircleImageView(context);
        avatar.setVisibility(GONE);
        addView(avatar, new LayoutParams(height, height));

        label = new TextView(context);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(Color.parseColor("#DE000000"));
        label.setPadding(dp(12), 0, dp(12), 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        delete = new ImageView(context);
        delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        delete.setColorFilter(Color.parseColor("#8A000000"));
        delete.setVisibility(GONE);
        LayoutParams deleteParams = new LayoutParams(dp(24), dp(24));
        deleteParams.setMargins(0, 0, dp(4), 0);
        addView(delete, deleteParams);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setAvatarIcon(Drawable icon) {
        avatar.setImageDrawable(icon);
        avatar.setVisibility(VISIBLE);
    }

    public void setAvatarIcon(Uri icon) {
        avatar.setImageURI(icon);
        avatar.setVisibility(VISIBLE);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setChipBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    public void setDeleteIconColor(int color) {
        delete.setColorFilter(color);
    }

    public void setDeletable(boolean deletable) {
        delete.setVisibility(deletable ? VISIBLE : GONE);
    }

    public void setOnDeleteClicked(View.OnClickListener listener) {
        delete.setOnClickListener(listener);
    }
}
