/*
 * Handles incoming SMS broadcasts by rebuilding the text from its PDUs, inserting it into the
 * inbox and working out the message and thread ids. Only when both ids are known does it notify
 * the user, alert open screens and refresh the unread badge. An analytics event is logged for
 * every intent that carries extras. The class is open, so subclasses reuse this whole flow.
 */
package com.sms.messenger.SMSLibrary.Receivers

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.telephony.SmsMessage

import com.google.firebase.analytics.FirebaseAnalytics
import com.sms.messenger.SMSLibrary.NotificationsManager
import com.sms.messenger.SMSLibrary.Services.ChatHeadsService
import com.sms.messenger.SMSLibrary.Services.UnreadBadgeService
import com.sms.messenger.Utils.Fn
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SimplePermissionChecked

open class MessageReceiver : BroadcastReceiver(), PermissionChecker by SimplePermissionChecked {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        // For SMS_RECEIVED_ACTION, it stops when the prefs report this app as the default SMS app;
        // any other action continues.
        if (intent.action == Telephony.Sms.Intents.SMS_RECEIVED_ACTION) {
            if (PrefWrapper(context!!).isDefaultSmsApp()) {
                return
            }
        }
        // Stops lower-priority receivers of an ordered broadcast from getting this message.
        abortBroadcast()

        val bundle = intent.extras ?: return
        val pdus = bundle.get("pdus") as Array<Any>

        // Each PDU is one part of a possibly multipart message. Bodies are joined in PDU order,
        // while sender and timestamp come from the first part.
        val messages = pdus.map { createFromPdu(bundle, it as ByteArray) }
        val messageBuilder = StringBuilder()
        for (message in messages) {
            messageBuilder.append(message.messageBody)
        }

        val mainMessage = messages[0]
        val from = mainMessage.displayOriginatingAddress
        val timestamp = mainMessage.timestampMillis
        val messageText = messageBuilder.toString()

        val uri = insertMessage(context, from, timestamp, messageText)

        var messageId: Long? = null
        var threadId: Long? = null
        if (uri != null && Fn.isValidUri(uri)) {
            threadId = Fn.getMessageThreadId(context!!, uri)

            messageId = Regex(".*?(\\d+)$").matchEntire(uri.toString())?.groupValues?.get(1)?.toLong()
        } else {
            // With no usable insert URI, it waits half a second and then asks Fn for the latest
            // ids, reading index 0 as the message id and index 1 as the thread id.
            Thread.sleep(500)
            val ids = Fn.getLastMessageThreadId(context!!)
            if (ids != null) {
                messageId = ids[0]
                threadId = ids[1]
            }
        }

        if (messageId != null && threadId != null) {
            issueNotification(context)

            notifyApplication(context, threadId)

            UnreadBadgeService.update(context)
        }

        val params = Bundle()
        params.putString("TYPE", "SMS")
        FirebaseAnalytics.getInstance(context).logEvent("message_receiver", params)
        abortBroadcast()
    }

    /**
     * Returns the new row's URI from the provider, or null when no context is available.
     */
    private fun insertMessage(context: Context?, from: String?, timestamp: Long, messageText: String): Uri? {
        val cv = ContentValues().apply {
            put("address", from)
            put("body", messageText)
            put("date_sent", timestamp)
        }
        val contentResolver = context?.contentResolver
        return if (contentResolver != null) {
            contentResolver.insert(Uri.parse("content://sms/inbox"), cv)
        } else {
            null
        }
    }

    fun playDefaultSound(context: Context) {
        try {
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks a new message for the chat head and clears its killed flag before deciding on
     * ChatHeadsService. That service starts only while the app is in the background and chat heads
     * are enabled. Existing notifications are cleared before a fresh one is issued.
     */
    fun issueNotification(context: Context) {
        val prefWrapper = PrefWrapper(context)
        prefWrapper.setNewMessageForHead(true)
        prefWrapper.setChatHeadKilled(false)

        if (!LifecycleHandler.isApplicationInForeground() && prefWrapper.useChatHeads()) {
            val chatHeadIntent = Intent(context, ChatHeadsService::class.java)
            context.startService(chatHeadIntent)
        }


        val manager = NotificationsManager(context)
        manager.clearNotifications()
        manager.issueNotification()
    }

    /**
     * Sends a general new-message broadcast, then a per-conversation one with the thread id under
     * "id".
     */
    fun notifyApplication(context: Context, threadId: Long) {
        context.sendBroadcast(Intent(BroadcastPaths.NOTIFY_NEW_SMS))
        context.sendBroadcast(Intent(BroadcastPaths.NOTIFY_NEW_SMS_IN_CONVERSATION).putExtra("id", threadId))
    }

    /**
     * From Marshmallow on, each PDU is decoded with the broadcast's "format" extra; older versions
     * use the format-less call.
     */
    fun createFromPdu(bundle: Bundle, pduObject: ByteArray): SmsMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        SmsMessage.createFromPdu(pduObject, bundle.getString("format"))
    } else {
        @Suppress("DEPRECATION")
        SmsMessage.createFromPdu(pduObject)
    }
}
