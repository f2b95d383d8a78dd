package com.sms.messenger.Utils

import android.content.Context
import android.net.Uri

import com.sms.messenger.SMSLibrary.MessageManager
import com.sms.messenger.SMSLibrary.Repository.ConversationsRepository

object Fn {

    fun convertDpToPixels(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    /**
     * A stored message's URI ends in its row id, e.g. content://sms/42. A URI without a positive
     * id, such as content://sms/0, points at no message.
     */
    fun isValidUri(uri: Uri): Boolean = (uri.lastPathSegment?.toLongOrNull() ?: 0L) > 0L

    fun getMessageThreadId(context: Context, uri: Uri): Long? = MessageManager.getInstance(context).getMessageThreadId(uri)

    /**
     * Message id and thread id of the newest unread inbox SMS, or null when there is none.
     */
    fun getLastMessageThreadId(context: Context): Array<Long>? = ConversationsRepository(context).getLastUnreadMessageThreadId(context)
}
