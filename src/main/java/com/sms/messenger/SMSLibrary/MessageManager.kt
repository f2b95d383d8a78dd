package com.sms.messenger.SMSLibrary

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Telephony.Sms
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils

import com.klinker.android.send_message.ApnUtils
import com.klinker.android.send_message.Message
import com.klinker.android.send_message.Transaction
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage
import com.sms.messenger.SMSLibrary.Entity.MMSMessage
import com.sms.messenger.SMSLibrary.Entity.MessageBundle
import com.sms.messenger.SMSLibrary.Entity.SMSMessage
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.SMSLibrary.Repository.ConversationsRepository
import com.sms.messenger.SMSLibrary.Services.Settings
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SingletonHolder

import java.util.Calendar

class MessageManager private constructor(val context: Context) {

    companion object : SingletonHolder<MessageManager, Context>(::MessageManager)

    val conversationsManager = ConversationsManager.getInstance(context)

    /**
     * Assigned in sendMMSMessage and the APN callback before any send reads it, so reading it
     * before sendMMSMessage runs throws UninitializedPropertyAccessException.
     */
    lateinit var sendSettings: Settings

    /**
     * MMS bundles held while default APNs load; the APN callback drains it.
     */
    private val pendingMmsMessages = mutableListOf<MessageBundle>()

    /**
     * Returns null for a bundle that fails validation. Otherwise it returns the thread id read
     * back from the last recipient's stored row.
     */
    fun sendSMSMessage(message: MessageBundle): Long? {
        if (!message.isValidSMSMessage())
            return null

        val wrapper = PrefWrapper(context)

        val smsManager = android.telephony.SmsManager.getDefault()
        if (message.shouldCreateThread) {
            message.threadId = conversationsManager.getOrCreateNewConversation(message.addresses)
        }

        var messageId : Int
        var messageUri: Uri? = null

        // Each address gets its own outbox row, PendingIntents and send, so three addresses give
        // three rows in the same thread.
        for (address in message.addresses) {
            // The non-null assertions throw if threadId is still null (shouldCreateThread false
            // and no id given) or if the provider insert returns null.
            messageUri = storeSmsInOutbox(address, message.message!!, message.threadId!!)!!

            messageId = getMessageIdFromUri(messageUri)

            val sentMessageIntent = Intent(BroadcastPaths.PENDING_INTENT_SMS_SENT)
                    .putExtra("message_uri", messageUri.toString())

            val deliveredMessageIntent = Intent(BroadcastPaths.PENDING_INTENT_SMS_DELIVERED)
                    .putExtra("message_uri", messageUri.toString())

            // The row id as request code keeps each recipient's intents distinct, and the
            // message_uri extra lets the receivers find the row to update.
            val sentPI = PendingIntent.getBroadcast(context, messageId, sentMessageIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val deliveredPI = PendingIntent.getBroadcast(context, messageId, deliveredMessageIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            val parts = smsManager.divideMessage(message.message!!)
            val pending = java.util.ArrayList<PendingIntent>()
            val deliveredPending = java.util.ArrayList<PendingIntent>()
            // sendMultipartTextMessage takes one intent per part, so a body split into 3 parts
            // gets 3 copies of the same sent and delivered intents.
            for (i in parts.indices) {
                pending.add(sentPI)
                deliveredPending.add(deliveredPI)
            }

            // Delivery reports are requested only when the preference enables them.
            smsManager.sendMultipartTextMessage(address, null, parts, pending, if (wrapper.useDeliveryReport()) deliveredPending else null)
        }

        // messageUri stays null only when addresses is empty, which ends in a
        // NullPointerException.
        return if (messageUri != null) getMessageThreadId(messageUri) else throw NullPointerException()
    }

    private fun initApns(activity: AppCompatActivity) {
        ApnUtils.initDefaultApns(activity, object : ApnUtils.OnApnFinishedListener {
            override fun onFinished() {
                this@MessageManager.sendSettings = Settings.get(activity, true)
                // Copying before clearing empties the queue first, then sends every bundle that
                // was waiting.
                val toSend = pendingMmsMessages.toList()
                pendingMmsMessages.clear()
                toSend.forEach { sendWithCurrentSettings(it) }
            }
        })
    }

    fun sendMMSMessage(messageToSend: MessageBundle, activity: AppCompatActivity) {
        sendSettings = Settings.get(activity)

        // When no MMSC is stored, default APNs are loaded; the message waits for the callback,
        // which re-reads sendSettings and sends it.
        if (TextUtils.isEmpty(sendSettings.mmsc)) {
            pendingMmsMessages.add(messageToSend)
            initApns(activity)
            return
        }

        sendWithCurrentSettings(messageToSend)
    }

    private fun sendWithCurrentSettings(messageToSend: MessageBundle) {
        // Copies the stored MMSC, proxy and port into the sending library's own settings object.
        val settings = com.klinker.android.send_message.Settings()
        settings.mmsc = sendSettings.mmsc
        settings.proxy = sendSettings.mmsProxy
        settings.port = sendSettings.mmsPort
        settings.useSystemSending = true
        val transaction = Transaction(context, settings)
        val message = Message(messageToSend.message, messageToSend.addresses.toTypedArray(), BitmapFactory.decodeFile(messageToSend.image))

        // A missing thread id is passed as -1L.
        transaction.sendNewMessage(message, messageToSend.threadId ?: -1L)
    }

    /**
     * Stores the row as an already-read outbox message stamped with the current time in
     * milliseconds.
     */
    fun storeSmsInOutbox(address: String, message: String, threadId: Long): Uri? {
        val calendar = Calendar.getInstance()
        val values = ContentValues()
        values.put("address", address) // phone number to send
        values.put("body", message) // sms message to send
        values.put("date", calendar.timeInMillis.toString())
        values.put("read", 1) // set sms as read
        values.put("type", Sms.MESSAGE_TYPE_OUTBOX)
        values.put("thread_id", threadId)

        return context.contentResolver.insert(Uri.parse("content://sms/"), values)
    }

    /**
     * Returns -1 when the query yields no cursor or no row.
     */
    fun getMessageIdFromUri(messageUri: Uri): Int {
        var messageId = -1
        // Querying the table with the help of Uri
        val cursor = context.contentResolver.query(messageUri, arrayOf("_id"), null, null, null)
        cursor?.apply {
            if (this.moveToFirst()) {
                messageId = this.getInt(0)
            }
            this.close()
        }
        return messageId
    }

    /**
     * Column 1 is thread_id in the projection; returns null when no row is found.
     */
    fun getMessageThreadId(messageUri: Uri): Long? {
        var threadId: Long? = null
        // Querying the table with the help of Uri
        val cursor = context.contentResolver.query(messageUri, arrayOf("_id", "thread_id"), null, null, null)
        cursor?.apply {
            if (this.moveToFirst()) {
                threadId = this.getLong(1)
            }
            this.close()
        }
        return threadId
    }

    /**
     * Messages that are neither SMSMessage nor MMSMessage are left untouched.
     */
    fun deleteMessage(message: AbstractMessage) {
        val repository = ConversationsRepository(context)
        if (message is SMSMessage) {
            repository.deleteSMS(message.id)
        } else if (message is MMSMessage) {
            repository.deleteMMS(message.id)
        }
    }

    /**
     * Clears both read and seen on the SMS row with this id.
     */
    fun markAsNew(id: Long) {
        val values = ContentValues()
        values.put("read", false)
        values.put("seen", false)
        context.contentResolver.update(Uri.parse("content://sms/$id"), values, null, null)
    }

}
