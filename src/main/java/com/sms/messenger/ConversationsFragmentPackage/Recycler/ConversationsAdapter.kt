/*
 * Keeps a private copy of the conversation list and binds each conversation into a row with the
 * name, snippet, date or time, unread styling and avatar. sync replaces the copy, dispatches a
 * DiffUtil result, and then sends change notices for rows whose read flag flipped. Click listeners
 * are attached once per holder and look up the row in the copy when tapped. Theme colours are
 * applied at bind time, and only after setTheme has been called.
 */
package com.sms.messenger.ConversationsFragmentPackage.Recycler

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ConversationDiffCallback
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Entity.Conversation

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Date

/**
 * One row per conversation, in the order given to sync (the repository lists newest first).
 */
class ConversationsAdapter : RecyclerView.Adapter<ConversationsAdapter.ConversationViewHolder>() {

    private var themeComponent: ThemeComponent? = null
    var onConversationClicked: (Conversation) -> Unit = {}
    var onConversationLongClicked: (Conversation) -> Unit = {}

    /**
     * Only sync changes it, so adapter positions index straight into it.
     */
    private val data = arrayListOf<Conversation>()

    class ConversationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: CircleImageView = view.findViewById(R.id.conversation_item_avatar)
        val name: TextView = view.findViewById(R.id.conversation_item_name)
        val date: TextView = view.findViewById(R.id.conversation_item_date)
        val snippet: TextView = view.findViewById(R.id.conversation_item_snippet)
        val unreadMark: View = view.findViewById(R.id.conversation_item_unread)
    }

    /**
     * Rows are rebound with the new colours whenever the theme fires, e.g. on the night mode switch.
     */
    fun setTheme(theme: ThemeComponent) {
        themeComponent = theme
        theme.attachCallback(ThemeOptions.PRIMARY_TEXT) { notifyDataSetChanged() }
    }

    fun sync(newData: ArrayList<Conversation>) {
        // The diff is computed before the old list is replaced, because the callback compares the
        // two lists.
        val diffs = DiffUtil.calculateDiff(ConversationDiffCallback(data, newData))
        // ConversationDiffCallback does not compare the read flag, so rows whose flag changed are
        // rebound separately.
        val oldRead = data.associate { it.id to it.isRead }
        // For example, if id 7 was unread before and appears read at new index 2, then index 2 is
        // collected. Ids that are new to the list map to null and are left to the diff.
        val readChanged = newData.indices.filter { oldRead[newData[it].id].let { read -> read != null && read != newData[it].isRead } }
        data.clear()
        data.addAll(newData)
        diffs.dispatchUpdatesTo(this)
        // These indices belong to the new list, so they are notified after the diff has been
        // dispatched.
        readChanged.forEach { notifyItemChanged(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val holder = ConversationViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.conversation_item_layout, parent, false))
        // The position is read at click time, so the listener follows the row after moves.
        holder.itemView.setOnClickListener {
            // adapterPosition is negative while a row is being removed or hasn't been laid out
            // yet; such taps are ignored.
            if (holder.adapterPosition >= 0) onConversationClicked(data[holder.adapterPosition])
        }
        holder.itemView.setOnLongClickListener {
            if (holder.adapterPosition >= 0) onConversationLongClicked(data[holder.adapterPosition])
            // Returning true consumes the long press, so no click follows it.
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val conversation = data[position]
        holder.name.text = conversation.getRecipientConcated()
        holder.snippet.text = conversation.snippet
        // Today's conversations show the time, older ones the day.
        val day = conversation.getFormattedDate()
        // The time is shown only when getFormattedDate produces today's date in "yyyy-MM-dd" form.
        // For example, a conversation from today shows "14:05", and an older one shows its day
        // string.
        holder.date.text = if (day == SimpleDateFormat("yyyy-MM-dd").format(Date())) SimpleDateFormat("HH:mm").format(Date(conversation.date)) else day

        holder.name.setTypeface(null, if (conversation.isRead) Typeface.NORMAL else Typeface.BOLD)
        // INVISIBLE keeps the mark's space, so the row layout doesn't shift when a conversation is
        // read.
        holder.unreadMark.visibility = if (conversation.isRead) View.INVISIBLE else View.VISIBLE

        val thumbnail = conversation.getConversationThumbnail()
        // Rows without a thumbnail get the default avatar, which also replaces any image left on a
        // recycled holder.
        if (thumbnail != null) holder.avatar.setImageURI(Uri.parse(thumbnail)) else holder.avatar.setImageResource(R.drawable.def_avatar)

        // Without setTheme the layout's own colours remain.
        themeComponent?.let { theme ->
            holder.name.setTextColor(Color.parseColor(theme.getValue(ThemeOptions.PRIMARY_TEXT)))
            holder.snippet.setTextColor(Color.parseColor(theme.getValue(ThemeOptions.INFO_TEXT)))
            holder.date.setTextColor(Color.parseColor(theme.getValue(ThemeOptions.INFO_TEXT)))
            // Each bind creates a fresh oval drawable in the accent colour.
            holder.unreadMark.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(theme.getValue(ThemeOptions.ACCENT_COLOR)))
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
