/*
 * Caches each row's emoji ImageView, looked up once when the row is inflated.
 */
package com.sms.messenger.Kokos.EmojiSelectorList

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.sms.messenger.R

class EmojiSelectorItemViewHolder(view: View): RecyclerView.ViewHolder(view)
{
    val imageView: ImageView = view.findViewById(R.id.emoji_selector_image_view)
}
