/*
 * Wraps a container that holds a four-column grid of emoji images. Taps reach whoever sets
 * onItemClicked, through the adapter's listener. show and hide toggle the whole container.
 */
package com.sms.messenger.Kokos.EmojiSelectorList

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import com.sms.messenger.R
import com.vanniktech.emoji.emoji.EmojiCategory
import com.vanniktech.emoji.ios.IosEmojiProvider

class EmojiSelector(val context: Context, val mainContainer: FrameLayout)
{
    /**
     * The container must hold a view with this id, or the lookup fails during construction.
     */
    var recyclerView : RecyclerView = mainContainer.findViewById(R.id.image_editor_emoji_listing)
    var adapter: EmojiSelectorAdapter = EmojiSelectorAdapter()
    var onItemClicked: (Int) -> Unit = {}

    init
    {
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        // The lambda reads onItemClicked at tap time, so reassigning it after construction still
        // takes effect.
        adapter.onItemClickListener = { onItemClicked(it) }
        recyclerView.adapter = adapter
    }

    /**
     * A fresh provider is created on each call; the grid itself is filled from a different source.
     */
    fun getCategories(): Array<EmojiCategory> =
            IosEmojiProvider().categories

    fun show()
    {
        mainContainer.visibility = View.VISIBLE
    }

    fun hide()
    {
        mainContainer.visibility = View.GONE
    }
}
