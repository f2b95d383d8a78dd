/*
 * Reads and writes the device SMS and MMS store through Android content provider URIs. Loader
 * methods wrap queries on conversation, draft and inbox URIs in cursor Observables for callers to
 * subscribe to, while the get methods query synchronously and close their cursor before returning.
 * Rows then pass through the create…FromCursor methods into Conversation, SMSMessage and
 * MMSMessage entities. An MMSMessage is built without parts until loadMMSMessage reads its part
 * rows and appends text and image parts to message.parts.
 */
package com.sms.messenger.SMSLibrary.Repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.sms.messenger.SMSLibrary.Entity.AbstractMessage
import com.sms.messenger.SMSLibrary.Entity.AbstractMmsPart
import com.sms.messenger.SMSLibrary.Entity.Conversation
import com.sms.messenger.SMSLibrary.Entity.ImageMmsPart
import com.sms.messenger.SMSLibrary.Entity.MMSMessage
import com.sms.messenger.SMSLibrary.Entity.SMSMessage
import com.sms.messenger.SMSLibrary.Entity.TextMmsPart

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Every query, insert and delete below goes through this context's contentResolver.
 */
class ConversationsRepository(val context: Context) {

   /**
    * With simple=true this URI yields one row per thread; createAllLoader,
    * createFirstConversationLoader and createConversationCountLoader share it.
    */
   val URI_MMS_SMS_CONVERSATIONS = Uri.parse(
        "content://mms-sms/conversations?simple=true")

    val FIELDS_MMS_SMS_CONVERSATIONS = arrayOf(
        "_id",
        "date",
        "recipient_ids",
        "snippet",
        "read",
        "error")

    /**
     * These positions must stay in step with the order of FIELDS_MMS_SMS_CONVERSATIONS, because
     * createConversationFromCursor reads columns by position only.
     */
    val INDEX_ID = 0
    val INDEX_DATE = 1
    val INDEX_RECIPIENT_IDS = 2
    val INDEX_SNIPPET = 3
    val INDEX_READ = 4
    val INDEX_ERROR = 5

    /**
     * Only threads with message_count > 0 are selected, newest first.
     */
    fun createAllLoader(): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(context, URI_MMS_SMS_CONVERSATIONS,
            FIELDS_MMS_SMS_CONVERSATIONS, "message_count > 0", null, "date desc")
    }


    /**
     * LIMIT 1 is appended to the sort string, so at most the newest non-empty thread comes back.
     */
    fun createFirstConversationLoader(): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(context, URI_MMS_SMS_CONVERSATIONS,
            FIELDS_MMS_SMS_CONVERSATIONS, "message_count > 0", null, "date desc LIMIT 1")

    }

    /**
     * The projection is the SQL aggregate, so the query asks for a single row holding the number
     * of non-empty threads.
     */
    fun createConversationCountLoader(): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(context, URI_MMS_SMS_CONVERSATIONS,
            arrayOf("count(*)"), "message_count > 0", null, null);
    }

    /**
     * Selects only the thread_id column of the SMS draft rows, with no filter.
     */
    fun createAllDraftIdsLoader(): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(context, Uri.parse("content://sms/draft"),
            arrayOf("thread_id"), null, null, null)

    }

    /**
     * The id is a Long, so the concatenated selection is always a plain number comparison such as
     * "thread_id = 42".
     */
    fun fetchDraftForConversation(id: Long): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(
            context,
            Uri.parse("content://sms/draft"),
            null,
            "thread_id = " + id,
            null,
            null
        )
    }

    /**
     * Each draft row emitted for the thread is deleted by its _id through deleteSMS, and onDone
     * runs only after the Observable completes, so it follows all deletions.
     */
    fun removeDrafts(threadId: Long, onDone: () -> Unit) {
        RepositoryObservable.CursorObservable(
            context,
            Uri.parse("content://sms/draft"),
            null,
            "thread_id = " + threadId,
            null,
            null
        )!!
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { cursor ->
                    deleteSMS(cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                },
                onComplete = {
                    onDone()
                }
            )
    }

    /**
     * The id is appended to the sms URI to address a single message row.
     */
    fun deleteSMS(id: Long) {
        context.contentResolver.delete(Uri.parse("content://sms/$id"), null, null)
    }

    fun deleteMMS(id: Long) {
        context.contentResolver.delete(Uri.parse("content://mms/$id"), null, null)
    }


    /**
     * Each call inserts a new draft row and keeps earlier drafts for the thread; removeDrafts is
     * what clears them.
     */
    fun insertDraft(threadId: Long, body: String) {
        val values = ContentValues()
        values.put("thread_id", threadId)
        values.put("body", body)
        context.contentResolver.insert(Uri.parse("content://sms/draft"), values)
    }

    /**
     * Unlike the other conversation loaders, this one matches by _id alone, without the
     * message_count filter.
     */
    fun createSingleConversationLoader(id: Long): Observable<Cursor>? {
       return RepositoryObservable.CursorObservable(
            context,
            Uri.parse("content://mms-sms/conversations?simple=true"),
            FIELDS_MMS_SMS_CONVERSATIONS, "_id = " + id.toString(), null, null
        )
    }

    /**
     * The conversation URI merges SMS and MMS rows, so SMS column names (body, address, type) and
     * MMS ones (m_type, msg_box, st) are both requested, and transport_type tells which kind each
     * row is.
     */
    val CHAT_PROJECTION = arrayOf(
        "transport_type",
        "_id",
        "thread_id",
        "address",
        "body",
        "date",
        "normalized_date",
        "date_sent",
        "read",
        "type",
        "status",
        "locked",
        "error_code",
        "sub",
        "sub_cs",
        "date",
        "normalized_date",
        "date_sent",
        "read",
        "m_type",
        "msg_box",
        "d_rpt",
        "rr",
        "err_type",
        "locked",
        "st",
        "text_only"
    )
    
    /**
     * With ascending the sort string is "normalized_date " with an empty suffix, which sorts
     * ascending by default; otherwise it is "normalized_date DESC".
     */
    fun createChatLoader(id: Long, ascending: Boolean = true): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(
            context, Uri.parse("content://mms-sms/conversations/$id"),
            CHAT_PROJECTION, null, null, "normalized_date " + (if (ascending) "" else "DESC")
        )
    }

    fun createUnreadSmsMessagesLoader(): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(
            context, Uri.parse("content://sms/inbox"),
            null, "read = 0", null, null
        )
    }

    /**
     * Unread inbox SMS, carrying only _id and thread_id.
     */
    fun createUnreadThreadMessagesLoader(): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(
            context, Uri.parse("content://sms/inbox"),
            arrayOf("_id", "thread_id"), "read = 0", null, null
        )
    }


    /**
     * read and error become true only when the column equals 1; any other value, such as 0 or 2,
     * gives false.
     */
    fun createConversationFromCursor(c: Cursor): Conversation {
        val id = c.getLong(INDEX_ID)
        val date = c.getLong(INDEX_DATE)
        val error = c.getInt(INDEX_ERROR) == 1
        val read = c.getInt(INDEX_READ) == 1
        val recipient = c.getString(INDEX_RECIPIENT_IDS)
        val snippet = c.getString(INDEX_SNIPPET)
        return Conversation(
            id = id,
            date = date,
            recipientIds = recipient,
            snippet = snippet,
            isError = error,
            isRead = read
        )
    }

    /**
     * This public overload takes date as stored, with no seconds-to-milliseconds step, and leaves
     * type unset, unlike the private overload that createMessageFromCursor uses.
     */
    fun createSMSMessageFromCursor(c: Cursor): SMSMessage {
        val id = c.getLong(c.getColumnIndex("_id"))
        val body = c.getString(c.getColumnIndex("body"))
        val threadId = c.getLong(c.getColumnIndex("thread_id"))
        val date = c.getLong(c.getColumnIndex("date"))
        val address = c.getString(c.getColumnIndex("address"))
        return SMSMessage(id = id, body = body, date = date, address = address, threadId = threadId)
    }


    /**
     * The result is the row count, one row per unread inbox SMS; a null or empty cursor leaves it
     * at 0.
     */
    fun getUnreadMessageCount(context: Context): Int {
        val cursor = context.contentResolver.query(
            Uri.parse("content://sms/inbox"),
            arrayOf("thread_id"),
            "read = 0", null, null
        )
        var count = 0
        cursor?.let {
            if (it.moveToFirst())
                count = it.count
            it.close()
        }
        return count
    }

    /**
     * Returns [message id, thread id] of the newest unread SMS, read by position from the
     * two-column projection, or null when there is none.
     */
    fun getLastUnreadMessageThreadId(context: Context): Array<Long>? {
        val cursor = context.contentResolver.query(
            Uri.parse("content://sms/inbox"),
            arrayOf("_id", "thread_id"),
            "read = 0", null, "date desc"
        )
        var ids: Array<Long>? = null
        cursor?.let {
            if (it.moveToFirst())
                ids = arrayOf(it.getLong(0), it.getLong(1))
            it.close()
        }
        return ids
    }

    /**
     * getColumnIndexOrThrow makes a missing column throw IllegalArgumentException instead of
     * reading index -1; only the newest unread row is turned into a message.
     */
    fun getLastUnreadedMessage(context: Context): AbstractMessage? {
        val cursor = context.contentResolver.query(
            Uri.parse("content://sms/inbox"),
            null,
            "read = 0", null, "date desc"
        )
        var message: AbstractMessage? = null
        cursor?.let {
            if (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndexOrThrow("_id"))
                val body = it.getString(it.getColumnIndexOrThrow("body"))
                val threadId = it.getLong(it.getColumnIndexOrThrow("thread_id"))
                val date = it.getLong(it.getColumnIndexOrThrow("date"))
                val type = it.getInt(it.getColumnIndexOrThrow("type"))
                val address = it.getString(it.getColumnIndexOrThrow("address"))

                val msg =  SMSMessage(id = id, body = body, date = date, type = type, address = address, threadId = threadId)
                it.moveToNext()
                message = msg
            }
            it.close()

        }
        return message
    }

    fun fetchMessageIdsFromConversation(id: Long): Observable<Cursor>? {
        return RepositoryObservable.CursorObservable(
            context, Uri.parse("content://mms-sms/conversations/$id"),
            arrayOf(
                "transport_type",
                "_id"
            ), null, null, null
        )
    }

    /**
     * overrideType replaces the transport_type column, and the elvis operator skips reading it, so
     * cursors whose projection lacks that column can still be mapped.
     */
    fun createMessageFromCursor(c: Cursor, overrideType: String? = null): AbstractMessage {
        val transportType = overrideType ?: c.getString(c.getColumnIndex("transport_type"))
        var date = c.getLong(c.getColumnIndex("date"))
        // Dates stored in seconds are converted to milliseconds
        if (date.toString().length <= 10)
            // A 10-digit value such as 1234567890 becomes 1234567890000, while 13-digit
            // millisecond values fail the length test and pass through unchanged.
            date *= 1000
        // Any transport type other than "sms", including null, is built as an MMSMessage.
        return when (transportType) {
            "sms" -> createSMSMessageFromCursor(c, date)
            "mms" -> createMMSMessageFromCursor(c, date)
            else -> createMMSMessageFromCursor(c, date)
        }
    }


    private fun createSMSMessageFromCursor(c: Cursor, date: Long): SMSMessage {
        val id = c.getLong(c.getColumnIndex("_id"))
        val body = c.getString(c.getColumnIndex("body"))
        val threadId = c.getLong(c.getColumnIndex("thread_id"))
        val type = c.getInt(c.getColumnIndex("type"))
        val address = c.getString(c.getColumnIndex("address"))
        // Positional arguments follow the order id, body, date, type, address, threadId.
        return SMSMessage(id, body, date, type, address, threadId)
    }

    private fun createMMSMessageFromCursor(c: Cursor, date: Long): MMSMessage {
        val id = c.getLong(c.getColumnIndex("_id"))
        // msg_box, the MMS mailbox column, is what is passed in as the message type.
        val msgType = c.getInt(c.getColumnIndex("msg_box"))
        val threadId = c.getLong(c.getColumnIndex("thread_id"))
        return MMSMessage(id, date, msgType, threadId = threadId)
    }


    /**
     * SMS messages come back untouched; an MMS message is changed in place and the same instance
     * returned, and each call appends its parts again.
     */
    fun loadMMSMessage(message: AbstractMessage): AbstractMessage {
        if (message !is SMSMessage) {
            // Part rows link to their MMS message through mid.
            val selectionPart = "mid = " + (message as MMSMessage).id

            val cursor = context.contentResolver.query(Uri.parse("content://mms/part"), null, selectionPart, null, null)
            if (cursor.moveToFirst()) {
                do {
                    val partId = cursor.getString(cursor.getColumnIndex("_id"))
                    val type = cursor.getString(cursor.getColumnIndex("ct"))
                    // Parts of content types that getMmsPart does not handle come back null and
                    // are skipped.
                    val mmsPart = getMmsPart(cursor, type, partId)
                    mmsPart?.let {
                        message.parts.add(mmsPart)
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()
            return message
        }
        return message
    }

    fun getMmsPart(c: Cursor, type: String, partId: String): AbstractMmsPart? {
        // text/plain becomes a text part and the five listed image types an image part; any other
        // content type, such as audio or video, yields null.
        when (type) {
            "text/plain" -> {
                return getMmsTextPart(c, partId)
            }
            "image/jpeg", "image/bmp", "image/gif", "image/jpg", "image/png" -> {
                return getMmsImagePart(partId)
            }
        }
        return null
    }

    fun getMmsTextPart(c: Cursor, id: String): TextMmsPart {
        val path = c.getString(c.getColumnIndex("_data"))
        // A null _data means the text is stored inline in the text column; otherwise it lives in a
        // file read through the part URI.
        if (path == null) {
            val message = c.getString(c.getColumnIndex("text"))
            return TextMmsPart(message)
        } else {
            val text = getMmsText(id)
            return TextMmsPart(text)
        }
    }

    /**
     * Lines are joined without separators, since readLine strips them and nothing is re-added, so
     * a part of "a\nb" gives "ab"; on IOException whatever was read so far, possibly empty, is
     * returned.
     */
    fun getMmsText(id: String): String {
        val partURI = Uri.parse("content://mms/part/$id")
        var `is`: InputStream? = null
        val sb = StringBuilder()
        try {
            `is` = context.contentResolver.openInputStream(partURI)
            if (`is` != null) {
                val isr = InputStreamReader(`is`, "UTF-8")
                val reader = BufferedReader(isr)
                var temp: String? = reader.readLine()

                while (temp != null) {
                    sb.append(temp)
                    temp = reader.readLine()
                }
            }
        } catch (e: IOException) {
            // do nothing
        } finally {
            try {
                // The stream is closed in finally so it is released on both the success and the
                // failure path.
                `is`?.close()
            } catch (e: IOException) {
                // do nothing
            }

        }
        return sb.toString()
    }

    fun getMmsImagePart(_id: String): ImageMmsPart {
        // The image is not decoded here; the part only keeps its content URI for later loading.
        val partURI = Uri.parse("content://mms/part/$_id")
        return ImageMmsPart(partURI)
    }
}
