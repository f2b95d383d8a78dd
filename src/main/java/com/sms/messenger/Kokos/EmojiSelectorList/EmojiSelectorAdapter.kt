/*
 * Supplies the emoji grid from a fixed list of drawable resource ids, with one image per row item.
 * A tapped image reports its resource id through onItemClickListener.
 */
package com.sms.messenger.Kokos.EmojiSelectorList

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.sms.messenger.ImageEditorPackage.EmojiSelectorList.CustomEmojiProvider
import com.sms.messenger.R

class EmojiSelectorAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    var onItemClickListener:(Int) -> Unit = {}

    /**
     * Holds drawable resource ids, because each entry is passed to setImageResource.
     */
    var emojies = CustomEmojiProvider().emojies

    override fun getItemCount() = emojies.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder
    {
        // Throws if the framework supplies a null parent.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.emoji_selector_list_item, parent, false)
        return EmojiSelectorItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int)
    {
        // Safe only while onCreateViewHolder is the sole source of holders, since any other holder
        // type fails this cast.
        val customHolder = holder as EmojiSelectorItemViewHolder
        customHolder.imageView.setImageResource(emojies[position])
        customHolder.imageView.setOnClickListener {
            // Reports the drawable resource id, not the adapter position.
            onItemClickListener(emojies[position])
        }
    }
}
