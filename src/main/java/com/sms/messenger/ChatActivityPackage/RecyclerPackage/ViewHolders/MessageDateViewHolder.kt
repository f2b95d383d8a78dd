/*
 * Binds a date separator row, showing the fixed label "Today" when isToday() holds and the
 * message's formattedDate otherwise; the avatar argument is ignored.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage

class MessageDateViewHolder(view: View) : RecyclerView.ViewHolder(view), IChatViewHolder {
    val messageDateTextView: TextView = view.findViewById(R.id.message_date_separator_text_view)

    override fun populate(message: AbstractMessage, avatarStr: Uri?) {
        if (message.isToday()) {
            messageDateTextView.text = "Today"
        } else {
            messageDateTextView.text = message.formattedDate
        }
    }
}
