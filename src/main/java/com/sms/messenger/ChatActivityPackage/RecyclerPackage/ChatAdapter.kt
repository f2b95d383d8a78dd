/*
 * Backs a chat RecyclerView with one list that holds messages and date-separator entries. Each
 * item gets an inbox, outbox or date row according to its message type. Items arrive by appending,
 * which re-sorts by date, by prepending, or by syncing a whole new list through DiffUtil. Click
 * listeners are set once per created holder and resolve the holder's current position to a message
 * before calling the adapter's callback properties. Theme colors are applied only when a holder is
 * created, so a changed theme reaches only rows created afterwards.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage

import android.graphics.Color
import android.net.Uri
import android.support.v7.app.AppCompatActivity
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.ViewGroup

import com.makeramen.roundedimageview.RoundedImageView
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.IChatViewHolder
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.MessageDateViewHolder
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.MessageInboxViewHolder
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.MessageOutboxViewHolder
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.ViewHolderFactory
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage

class ChatAdapter(var theme: ThemeComponent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The same URI is passed to every row's populate call.
     */
    var photoUri: Uri? = null
    /**
     * Defaults are no-ops, so clicks before the screen assigns a callback do nothing.
     */
    var onLongClickListener: (AbstractMessage) -> Unit = {}
    var onMmsImageClicked: (AbstractMessage) -> Unit = {}
    var onMmsImageLongClicked: (AbstractMessage) -> Unit = {}



    /**
     * Date separators live in this list beside messages and are marked by type -999.
     */
    private val data = arrayListOf<AbstractMessage>()


    fun clearData() {
        data.clear()
        this.notifyDataSetChanged()
    }

    /**
     * Re-sorts the whole list ascending by date after adding, and the notified index is looked up
     * after sorting. For example, dates [10, 20, 30] plus a message dated 15 become [10, 15, 20,
     * 30], and index 1 is notified. The sort is stable, so an equal date goes after existing items
     * with that date.
     */
    fun appendMessage(message: AbstractMessage, notifyChange: Boolean = true) {
        data.add(message)
        data.sortWith(kotlin.Comparator { message1, message2 ->
            message1.date.compareTo(message2.date)
        })
        if (notifyChange) {
            notifyItemInserted(data.indexOf(message))
        }
    }

    /**
     * Inserts at index 0 without sorting, so date order holds only if the message is not newer
     * than the current first item.
     */
    fun prependMessage(message: AbstractMessage, notifyChange: Boolean = true) {
        data.add(0, message)
        if (notifyChange) {
            notifyItemInserted(0)
        }
    }

    /**
     * Compares the current list with newData through ChatDiffCallback and dispatches granular
     * change events. It then copies newData's elements in, so later changes to the caller's list
     * object do not alter this one.
     */
    fun sync(newData: ArrayList<AbstractMessage>) {
        val diffs = DiffUtil.calculateDiff(ChatDiffCallback(data, newData))
        diffs.dispatchUpdatesTo(this)
        data.clear()
        data.addAll(newData)
    }




    /**
     * The parent's context must be an AppCompatActivity or the cast throws. Inbox and outbox rows
     * get a width limit of 60% of the display width, so a 1080 px screen gives 648. An unknown
     * view type returns null.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        if (viewType == TYPE_INBOX) {
            val displaymetrics = DisplayMetrics()
            (parent?.context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displaymetrics)

            val holder = ViewHolderFactory.createInboxViewHolder(parent, viewType, (displaymetrics.widthPixels * 0.6).toInt()) as MessageInboxViewHolder
            // Listeners read adapterPosition when the click happens rather than capturing a
            // position, because recycled holders show different items over time.
            holder.messageTextView.setOnLongClickListener {
                return@setOnLongClickListener passLongClick(holder.adapterPosition)
            }

            holder.emojiTextView.setOnLongClickListener {
                return@setOnLongClickListener passLongClick(holder.adapterPosition)
            }
            holder.mmsImage.setOnClickListener {
                onImageClicked(holder.adapterPosition)
            }
            holder.mmsImage.setOnLongClickListener {
                onImageLongClicked(holder.adapterPosition)
                // Returning true consumes the long press.
                true
            }
            // Theme values are parsed with Color.parseColor, which throws IllegalArgumentException
            // on a string it cannot read.
            holder.messageDateTextView.setTextColor(Color.parseColor(theme.getValue(ThemeOptions.INFO_TEXT)))
            return holder
        } else if (viewType == TYPE_OUTBOX) {
            val displaymetrics = DisplayMetrics()
            (parent?.context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displaymetrics)
            val holder = ViewHolderFactory.createOutboxViewHolder(parent, viewType, (displaymetrics.widthPixels * 0.6).toInt()) as MessageOutboxViewHolder
            holder.messageView.setOnLongClickListener {
                return@setOnLongClickListener passLongClick(holder.adapterPosition)
            }
            holder.emojiView.setOnLongClickListener {
                return@setOnLongClickListener passLongClick(holder.adapterPosition)
            }
            holder.messageImageView.setOnClickListener {
                onImageClicked(holder.adapterPosition)
            }
            holder.messageImageView.setOnLongClickListener {
                onImageLongClicked(holder.adapterPosition)
                true
            }
            // Outbox bubbles and the image border take the accent color, while inbox rows only
            // recolor their date text.
            holder.messageView.setmColor(Color.parseColor(theme.getValue(ThemeOptions.ACCENT_COLOR)))
            holder.messageDateTextView.setTextColor(Color.parseColor(theme.getValue(ThemeOptions.INFO_TEXT)))


            (holder.messageImageView as RoundedImageView).setBorderColor(Color.parseColor(theme.getValue(ThemeOptions.ACCENT_COLOR)))

            return holder
        } else if (viewType == TYPE_DATE) {
            // Date rows get no click handlers.
            val holder = ViewHolderFactory.createDateViewHolder(parent, viewType, 1) as MessageDateViewHolder
            holder.messageDateTextView.setTextColor(Color.parseColor(theme.getValue(ThemeOptions.INFO_TEXT)))
            return holder
        }
        return null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Every holder returned by onCreateViewHolder must implement IChatViewHolder, or this cast
        // throws.
        val viewHolder = holder as IChatViewHolder
        viewHolder.populate(data[position], photoUri)
    }

    fun passLongClick(position: Int): Boolean {
        println("long click")
        onLongClickListener(data[position])
        // Always returns true so the long press is consumed.
        return true
    }

    fun onImageClicked(position: Int) {
        println("image clicked")
        onMmsImageClicked(data[position])
    }

    fun onImageLongClicked(position: Int) {
        onMmsImageLongClicked(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // -999 marks a date separator entry, 1 an incoming message
        when (data[position].type) {
            -999 -> return TYPE_DATE
            // Type -999 gives a date row, type 1 gives an inbox row, and every other type,
            // including unknown ones, gives an outbox row.
            1 -> return TYPE_INBOX
            else -> return TYPE_OUTBOX
        }
    }

    fun messagesCount(): Int {
        // Excludes date separators, so 5 items including 2 separators give 3.
        return data.filter { it.type != -999 }.count()
    }

    companion object {
        /**
         * These are the view type ids. TYPE_INBOX matches message type 1 only numerically, and
         * getItemViewType maps message types to these ids explicitly.
         */
        val TYPE_INBOX: Int = 1
        val TYPE_OUTBOX: Int = 2
        val TYPE_DATE: Int = 3
    }
}
