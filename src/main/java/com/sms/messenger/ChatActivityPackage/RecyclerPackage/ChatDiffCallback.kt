/*
 * Tells DiffUtil how an old and a new message list differ: rows are the same message when their
 * ids match, and a matched row stays unbound while its date and type are equal.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage

import android.support.v7.util.DiffUtil
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage
import java.util.ArrayList

class ChatDiffCallback(val oldData: ArrayList<AbstractMessage>, val newData: ArrayList<AbstractMessage>) : DiffUtil.Callback() {

    /**
     * Only the id counts here, so a message found at another position is reported as a move, not a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldData[oldItemPosition].id == newData[newItemPosition].id

    override fun getOldListSize() = oldData.size

    override fun getNewListSize() = newData.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A row is rebound when its date or its type (sent, failed...) changed.
        return oldData[oldItemPosition].date == newData[newItemPosition].date &&
                oldData[oldItemPosition].type == newData[newItemPosition].type
    }
}
