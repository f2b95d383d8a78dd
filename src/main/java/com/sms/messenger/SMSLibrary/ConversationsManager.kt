/*
 * Reads SMS and MMS conversations, messages and unread counts through ConversationsRepository
 * loaders wrapped in RxJava chains, and deletes them the same way. Most chains query on the io
 * scheduler and deliver results through callbacks on the Android main thread. Methods that check
 * SMS permission call their callback at once with an empty or default result when it is missing.
 * initialCache fills the shared cache and raises a busy flag, and callbacks queued through
 * listenForOnDoneEvent while busy run when the flag drops. The constructor is private, so
 * instances come from the companion SingletonHolder.
 */
package com.sms.messenger.SMSLibrary

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.Telephony

import com.sms.messenger.SMSLibrary.Entity.AbstractMessage
import com.sms.messenger.SMSLibrary.Entity.Conversation
import com.sms.messenger.SMSLibrary.Entity.SMSMessage
import com.sms.messenger.SMSLibrary.Repository.ConversationsRepository
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.SimplePermissionChecked
import com.sms.messenger.Utils.SingletonHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers


/**
 * Permission checks such as hasSMSPermission are delegated to SimplePermissionChecked.
 */
class ConversationsManager private constructor(val context: Context) : PermissionChecker by SimplePermissionChecked {

    /**
     * True only while initialCache's loader is running. listenForOnDoneEvent reads it to decide
     * whether to queue or run a callback.
     */
    private var isBusy = false

    /**
     * Filled by initialCache in loader order and never cleared here, so a second initialCache call
     * appends to the existing entries. isLastMessageSame compares against its first element, and
     * isSameConversationCount uses its size as the default.
     */
    var cache: ArrayList<Conversation> = arrayListOf()
    /**
     * Callbacks waiting for initialCache to finish. They are drained by
     * fireAndClearOnDoneListeners.
     */
    val onDoneListeners: ArrayList<() -> Unit> = arrayListOf()

    /**
     * Listeners fire only on a true-to-false change. A false-to-false call, as on the
     * no-permission path, fires nothing.
     */
    private fun setBusy(value: Boolean) {
        if (isBusy != value && value == false) {
            fireAndClearOnDoneListeners()
        }
        isBusy = value
    }

    /**
     * Marks the manager busy, appends every loaded conversation to cache, then clears busy and
     * calls onDone.
     */
    fun initialCache(onDone: () -> Unit = {}) {
        if (hasSMSPermission(context)) {
            val repository = ConversationsRepository(context)
            setBusy(true)
            // There is no observeOn, so onNext, onComplete and the queued listeners run on the io
            // thread. The !! throws if the repository returns no loader.
            repository.createAllLoader()!!
                .subscribeOn(Schedulers.io())
                .map { cursor ->
                    repository.createConversationFromCursor(cursor)
                }
                .subscribeBy(
                    onComplete = {
                        setBusy(false)
                        onDone()
                    }, onNext = { conversation ->
                        cache.add(conversation)
                    }
                )
        } else {
            // Busy was never set here, so this fires queued listeners only if an earlier load left
            // the flag true.
            setBusy(false)
            onDone()
        }
    }

    /**
     * Builds a fresh list on each call and leaves cache untouched.
     */
    fun loadAllConversations(onDone: (ArrayList<Conversation>) -> Unit) {
        val conversations: ArrayList<Conversation> = arrayListOf()
        if (hasSMSPermission(context)) {
            val repository = ConversationsRepository(context)

            // The second map adds each conversation to the list and emits the Boolean result only
            // as a side effect. onDone receives the list after completion.
            repository.createAllLoader()!!
                .subscribeOn(Schedulers.io())
                .map { cursor ->
                    repository.createConversationFromCursor(cursor)
                }
                .map { conversation ->
                    conversations.add(conversation)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {
                        onDone(conversations)
                    }
                )
        } else {
            onDone(conversations)
        }
    }

    /**
     * Loads only the first conversation row and compares its date and snippet with cache.first().
     * An empty cache counts as a mismatch, while missing permission counts as a match.
     */
    fun isLastMessageSame(isValid: () -> Unit = {}, isInvalid: () -> Unit = {}) {
        if (hasSMSPermission(context)) {
            val repository = ConversationsRepository(context)
            repository.createFirstConversationLoader()!!
                .subscribeOn(Schedulers.io())
                .firstElement()
                .map { cursor ->
                    repository.createConversationFromCursor(cursor)
                }
                .map {
                    (cache.size > 0 && it.date == cache.first().date && it.snippet == cache.first().snippet)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { isEqual ->
                        if (isEqual) isValid() else isInvalid()
                    }
                )
        } else {
            isValid()
        }
    }

    /**
     * The default oldSize is evaluated at call time from cache.size. For example, if cache holds
     * 12 and column 0 of the count cursor reads 13, isInvalid runs.
     */
    fun isSameConversationCount(oldSize: Int = cache.size, isValid: () -> Unit = {}, isInvalid: () -> Unit = {}) {
        if (hasSMSPermission(context)) {
            val repository = ConversationsRepository(context)
            repository.createConversationCountLoader()!!
                .subscribeOn(Schedulers.io())
                .firstElement()
                .map { cursor ->
                    cursor.getInt(0)
                }
                .map {
                    it == oldSize
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { isEqual ->
                        if (isEqual) isValid() else isInvalid()
                    }
                )
        } else {
            isValid()
        }
    }

    /**
     * Keeps the last emitted conversation, so if several rows arrive the last one wins. If none
     * arrive, onFail runs after completion.
     */
    fun loadConversation(conversationId: Long, onSuccess: (Conversation) -> Unit, onFail: () -> Unit = {}) {
        var resultConversation: Conversation? = null
        if (hasSMSPermission(context)) {
            val repository = ConversationsRepository(context)
            repository.createSingleConversationLoader(conversationId)!!
                .subscribeOn(Schedulers.io())
                .map { cursor ->
                    repository.createConversationFromCursor(cursor)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {
                        if (resultConversation != null)
                            onSuccess(resultConversation!!) else {
                            onFail()
                        }
                    },
                    onNext = {
                        resultConversation = it
                    }
                )
        } else {
            onFail()
        }

    }

    /**
     * Runs synchronously on the caller's thread and returns the number of rows the thread URI
     * yields. It returns -1 without permission or when the cursor is null.
     */
    fun countInConversation(conversationId: Long): Int {
        if (hasSMSPermission(context)) {
            val cursor: Cursor? = context.contentResolver
                    .query(Uri.parse("content://mms-sms/conversations/$conversationId"), arrayOf("_id"), null, null, null)
            if (cursor != null) {
                val count = cursor.count
                cursor.close()
                return count
            }
        } else {
            return -1
        }
        return -1
    }

    /**
     * Performs no permission check. Inserts day-separator entries, which are SMSMessage objects
     * with id -1 and type -999, each time a message's formattedDate differs from the current
     * group.
     */
    fun loadChat(conversationId: Long, ascendingOrder: Boolean = true, onNext: (AbstractMessage) -> Unit, onComplete: (ArrayList<AbstractMessage>) -> Unit) {
        val repository = ConversationsRepository(context)
        val messageList = arrayListOf<AbstractMessage>()
        // lastLabel and lastDate track the day group currently being built. In descending mode the
        // label date is taken from the group's first, newest message.
        var lastLabel = ""
        var lastDate = 0L

        repository.createChatLoader(conversationId, ascendingOrder)!!
            .subscribeOn(Schedulers.io())
            .map {
                repository.createMessageFromCursor(it)
            }
            .map {
                // Each message from the cursor passes through loadMMSMessage before it reaches the
                // main thread.
                repository.loadMMSMessage(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    if (!ascendingOrder) {
                        // Day separator entries use type -999
                        val label = SMSMessage(-1L, "", lastDate, -999)
                        // The label closes the last descending group. It is added even when no
                        // message arrived, in which case its date is 0.
                        messageList.add(label)
                        onNext(label)
                    }
                    onComplete(messageList)
                },
                onNext = { message ->
                    // Skip SMS messages of type 3 (drafts)
                    if (message is SMSMessage) {
                        // return@subscribeBy leaves only this onNext call. The draft is neither
                        // listed nor passed on, and it does not change the day grouping.
                        if (message.type == Telephony.Sms.MESSAGE_TYPE_DRAFT) return@subscribeBy
                    }

                    if (ascendingOrder) {
                        // In ascending mode a label comes before the first message of each day.
                        // For example, days A, A, B yield label A, m1, m2, label B, m3.
                        if (message.formattedDate != lastLabel) {
                            lastLabel = message.formattedDate
                            val label = SMSMessage(-1L, "", message.date, -999)
                            messageList.add(label)
                            onNext(label)
                        }
                        messageList.add(message)
                        onNext(message)
                    } else {
                        // The first delivered message opens the first group without emitting a
                        // label.
                        if (lastLabel == "") {
                            lastLabel = message.formattedDate
                            lastDate = message.date
                        }

                        // In descending mode a group's label follows its messages. For example,
                        // days B, A, A yield mB, label B, mA, mA, and completion then adds label
                        // A.
                        if (lastLabel != message.formattedDate) {
                            val label = SMSMessage(-1L, "", lastDate, -999)
                            messageList.add(label)
                            onNext(label)
                            lastLabel = message.formattedDate
                            lastDate = message.date
                        }
                        messageList.add(message)
                        onNext(message)
                    }
                }
            )
    }

    /**
     * Builds a fresh list of unread SMS messages and hands it over after the loader completes.
     */
    fun loadAllUnreadMessages(onComplete: (ArrayList<AbstractMessage>) -> Unit = {}) {
        val messages: ArrayList<AbstractMessage> = arrayListOf()
        if (hasSMSPermission(context)) {
            val repository = ConversationsRepository(context)
            repository.createUnreadSmsMessagesLoader()!!
                .subscribeOn(Schedulers.io())
                .map { cursor ->
                    repository.createSMSMessageFromCursor(cursor)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {
                        onComplete(messages)
                    }, onNext = { message ->
                        messages.add(message)
                    }
                )
        } else {
            onComplete(messages)
        }
    }

    /**
     * Counts unread rows per conversation id taken from cursor column 1. For example, ids 5, 5, 8
     * give {5=2, 8=1}.
     */
    fun unreadConversations(onComplete: (HashMap<Long, Int>) -> Unit = {}) {
        val conversations: HashMap<Long, Int> = hashMapOf()
        if (hasSMSPermission(context)) {
            val repository = ConversationsRepository(context)
            // This map is mutated on the io thread and handed to onComplete on the main thread.
            // The empty conversations map is only used when permission is missing.
            val result: HashMap<Long, Int> = hashMapOf()
            repository.createUnreadSmsMessagesLoader()!!
                .subscribeOn(Schedulers.io())
                .map { cursor ->
                    val conversationId = cursor.getLong(1)

                    // Seeds a missing key with 0 so the increment below can use !!.
                    if (!result.containsKey(conversationId)) {
                        result[conversationId] = 0
                    }
                    result[conversationId] = result[conversationId]!! + 1
                    result
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {
                        onComplete(result)
                    }
                )
        } else {
            onComplete(conversations)
        }
    }

    /**
     * Exact match on address. Returns the thread id of the one-to-one conversation with the first
     * matching canonical-addresses row, or null when there is none or the cursor is null.
     */
    fun findConversationIdByPhoneNumber(phoneNumber: String): Long? {
        val cursor = context.contentResolver.query(
                Uri.parse("content://mms-sms/canonical-addresses"),
                arrayOf(BaseColumns._ID),
                "address = ?",
                arrayOf(phoneNumber),
                null
        )

        if (cursor != null) {
            var threadId: Long? = null
            if (cursor.moveToFirst()) {
                // Uses the matched canonical-address row id, read as a string, as recipient_ids.
                // The inner cursor is closed by use, and no matching thread leaves threadId null.
                threadId = context.contentResolver.query(Uri.parse("content://mms-sms/conversations?simple=true"), arrayOf(BaseColumns._ID), "recipient_ids = ?", arrayOf(cursor.getString(0)), null)?.use { if (it.moveToFirst()) it.getLong(0) else null }
            }
            // The outer cursor is closed on both the match and no-match paths.
            cursor.close()
            return threadId
        }
        return null
    }

    /**
     * Appends one recipient query parameter per address, in list order, and returns the first _id
     * the provider yields. It returns -1 when the cursor is null or empty, and closes the cursor
     * either way.
     */
    fun getOrCreateNewConversation(addresses: List<String>): Long {
        val uri = Uri.parse("content://mms-sms/threadID").buildUpon()

        addresses.forEach { address ->
            uri.appendQueryParameter("recipient", address)
        }

        val fullUri = uri.build()

        val cursor = context.contentResolver.query(fullUri, arrayOf(BaseColumns._ID), null, null, null)

        val threadId = if (cursor != null && cursor.moveToFirst()) {
            cursor.getLong(0)
        } else {
            -1L
        }
        cursor?.close()
        return threadId
    }

    /**
     * Keeps only SMSMessage entries, in input order, with duplicates retained.
     */
    fun collectAllAddresses(messages: ArrayList<AbstractMessage>): List<String> {
        return messages.filterIsInstance<SMSMessage>().map { it.address }
    }

    /**
     * Queues the callback while initialCache is running, otherwise calls it immediately on the
     * caller's thread.
     */
    fun listenForOnDoneEvent(onDone: () -> Unit) {
        if (isBusy) {
            onDoneListeners.add(onDone)
        } else {
            onDone()
        }
    }

    fun fireAndClearOnDoneListeners() {
        // The list is copied and cleared before invoking, so listeners added during these
        // callbacks go into the fresh list rather than the one being iterated.
        val listeners = ArrayList(onDoneListeners)
        onDoneListeners.clear()
        listeners.forEach { it() }
    }

    /**
     * Performs no permission check. Each row gives a type string in column 0 and a message id in
     * column 1. onDone runs on the main thread after every row has been handled.
     */
    fun deleteConversation(id: Long, onDone: () -> Unit) {
        val repository = ConversationsRepository(context)

        repository.fetchMessageIdsFromConversation(id)!!
            .subscribeOn(Schedulers.io())
            .map { cursor ->
                val messageType = cursor.getString(0)
                // Only the exact string "mms" takes the MMS path. Every other type is deleted as
                // SMS.
                if (messageType == "mms") {
                    repository.deleteMMS(cursor.getLong(1))
                } else {
                    repository.deleteSMS(cursor.getLong(1))
                }
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    onDone()
                }
            )
    }


    /**
     * The companion builds instances through the private constructor, with Context as the holder's
     * argument type.
     */
    companion object : SingletonHolder<ConversationsManager, Context>(::ConversationsManager)

}
