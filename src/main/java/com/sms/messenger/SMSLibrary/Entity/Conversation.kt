/*
 * Holds one conversation thread's metadata and recipient list, and builds display values from the
 * recipient contacts on demand. The recipient label and thumbnail are computed on first request
 * and stored in the cached fields, which later calls return first.
 */
package com.sms.messenger.SMSLibrary.Entity

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Calendar

data class Conversation(
    var id: Long,
    var date: Long,
    var recipientIds: String,
    var snippet: String? = null,
    var isMms: Boolean = false,
    var isRead: Boolean = true,
    var isError: Boolean = false,
    var hasDraft: Boolean = false,
    var unreadCounter: Int = 0,

    var recipientsCached: String? = null,
    var thumbnailCached: String? = null,

    var recipients: ArrayList<String> = arrayListOf(),
    var recipientContacts: HashMap<String,CompactContact?> = hashMapOf(),
) {
    @SuppressLint("SimpleDateFormat")
    fun getFormattedDate(): String {
        // The date is rendered in the device's default time zone as a day only, with no time part.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        return formatter.format(calendar.time)
    }

    fun getRecipientConcated(): String {
        // Each recipient is replaced by its contact's displayName when known, else kept as is;
        // recipients ["1","2"] with "1" named A gives "A, 2".
        return recipientsCached ?: recipients.map { recipientContacts[it]?.displayName ?: it }.joinToString().also {
            recipientsCached = it
        }
    }

    fun getConversationThumbnail() : String? {
        // A photo is chosen only for a single recipient with a single contact entry; a null result
        // is not held, so it is recomputed next call.
        return thumbnailCached ?: (if (recipientContacts.size == 1 && recipients.size == 1) recipientContacts[recipients.first()]?.photoUrl else null).also {
            thumbnailCached = it
        }
    }
}
