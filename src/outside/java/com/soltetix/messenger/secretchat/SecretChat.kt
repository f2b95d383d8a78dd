/*
 * Deletes messages in chats marked secret once a countdown ends. Each countdown sets an alarm
 * whose broadcast deletes the message through the content provider. The feature is on only when
 * both icon drawables exist. Otherwise prefs and pendingDeletes are null, and every chat reads as
 * not secret. Each scheduled delete is kept in pendingDeletes, and the receiver takes it out from
 * there.
 */
package com.soltetix.messenger.secretchat

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import com.soltetix.messenger.App
import com.soltetix.messenger.db.Provider
import schedule.PendingDelete

class SecretChat(val context: Context) {
    val inactiveIconRes = context.resources.getIdentifier("ic_secretchat_inactive", "drawable", context.packageName)
    val activeIconRes = context.resources.getIdentifier("ic_secretchat_active", "drawable", context.packageName)
    /**
     * getIdentifier returns 0 for a missing resource, so a build lacking either icon turns the
     * whole feature off.
     */
    val enabled = inactiveIconRes != 0 && activeIconRes != 0
    val prefs = if (enabled) context.getSharedPreferences("secretChat", 0) else null
    val pendingDeletes = if (enabled) mutableMapOf<Long, PendingDelete>() else null
    val deleteInSeconds: Int
        get() = prefs?.getInt("secretChat_deleteInSeconds", 30) ?: 30

    fun isChatSecret(chatId: Long): Boolean {
        return prefs?.getBoolean("chatSecret$chatId", false) ?: false
    }

    fun startMessageDeleteCountdown(chatId: Long, messageId: Long) {
        if (!isChatSecret(chatId)) return

        App.log("SecretChat.startMessageDeleteCountdown", "Scheduling message ${messageId} delete in ${deleteInSeconds}s")

        // Absolute wall-clock time: with the default 30 s this is now plus 30,000 ms.
        val deleteInMilliseconds = System.currentTimeMillis() + deleteInSeconds * 1000L
        val am = App.get(context)
        // The id extra is the key the receiver uses to find this entry in pendingDeletes.
        val pendingIntent = PendingIntent.getBroadcast(
                context,
                messageId.xor(messageId.ushr(32)).toInt(), // Request code derived from the message id
                Intent(context, DeleteMessageReceiver::class.java).putExtra("id", messageId),
                PendingIntent.FLAG_UPDATE_CURRENT or App.PENDINGINTENT_FLAG_IMMUTABLE
        )
        am.setAlarm(deleteInMilliseconds, pendingIntent)
        pendingDeletes?.put(messageId, PendingDelete().also {
            it.chatId = chatId
            it.deleteTime = deleteInMilliseconds
        })

        context.contentResolver.notifyChange(ContentUris.withAppendedId(Provider.URI_THREADS, chatId), null)
    }

    class DeleteMessageReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra("id", 0L)
            val pendingDelete = App.get(context).secretChat().pendingDeletes?.remove(id)
            // The chat is checked again when the alarm fires, so turning secret mode off first
            // keeps the message.
            if (App.get(context).secretChat().isChatSecret(pendingDelete?.chatId ?: 0L)) {
                // The secret-delete query parameter tells the provider that this delete comes from
                // the countdown.
                val contentUri = ContentUris.withAppendedId(Provider.URI_MESSAGES, id)
                        .buildUpon()
                        .appendQueryParameter(Provider.PARAM_DELETE_SECRET, "true")
                        .build()
                context.contentResolver.delete(contentUri, null, null)
            }
        }

    }
}
