/*
 * Tells DiffUtil how an old and a new conversation list differ, matching rows by id so a
 * conversation that changes position is reported as a move rather than a removal and an insertion.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage

import android.support.v7.util.DiffUtil
import com.sms.messenger.SMSLibrary.Entity.Conversation
import java.util.ArrayList

class ConversationDiffCallback(val oldData: ArrayList<Conversation>, val newData: ArrayList<Conversation>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldData[oldItemPosition].id == newData[newItemPosition].id

    override fun getOldListSize() = oldData.size

    override fun getNewListSize() = newData.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A matched row is rebound when its date, snippet or error flag changed; other fields can
        // differ without a redraw.
        return oldData[oldItemPosition].date == newData[newItemPosition].date &&
                oldData[oldItemPosition].snippet == newData[newItemPosition].snippet &&
                oldData[oldItemPosition].isError == newData[newItemPosition].isError
    }
}
