/*
 * Sends scheduled messages whose time has come and sets an alarm for the next one. onStartCommand
 * first puts the service in the foreground. Then onHandleIntent, on the IntentService worker
 * thread, walks the provider's rows with type "6" ordered by date and sends each due row as SMS or
 * MMS.
 */
package com.soltetix.messenger

import android.app.IntentService
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.soltetix.messenger.chat.SendSmsTask
import com.soltetix.messenger.db.MmsHelper
import com.soltetix.messenger.db.Provider
import com.sms.messenger.R
import java.util.Date
import model.ThreadCursorRow

class DelayedSendService : IntentService("DelayedSendService") {
    override fun onHandleIntent(intent: Intent?) {
        val cursor = contentResolver.query(Provider.contentUri, null, "type=?", arrayOf("6"), "date")
        cursor?.use {
            while (it.moveToNext()) {
                val cursor = ThreadCursorRow(it)
                if (cursor.scheduledTime <= System.currentTimeMillis()) {
                    App.log("DelayedSendService.onHandleIntent", "Sending delayed message to " + cursor.address)
                    when (cursor.type.toLong()) {
                        // The row is deleted before sending. doInBackground is called directly, so
                        // the SMS goes out on this worker thread before the loop moves on.
                        0L -> {
                            contentResolver.delete(ContentUris.withAppendedId(Provider.contentUri, cursor.id), null, null)
                            SendSmsTask(this,
                                    cursor.threadId,
                                    cursor.address ?: "",
                                    cursor.body ?: "",
                                    cursor.subscriptionId).doInBackground()
                        }
                        // MMS rows are only sent on Lollipop and later; on older versions the row
                        // is skipped and stays in the provider.
                        1L -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cursor.sendMms(this, false)
                            MmsHelper.send(this, cursor)
                        } else {
                            continue
                        }
                        else -> continue
                    }
                } else {
                    App.log("DelayedSendService.onHandleIntent", "Scheduling next delayed send at " + Date(cursor.scheduledTime))
                    val app = App.getApp(this)
                    // Request code 1 and the same Intent give the same PendingIntent on every run,
                    // so FLAG_UPDATE_CURRENT updates that one instead of making another.
                    app.scheduleAlarm(cursor.scheduledTime,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PendingIntent.getForegroundService(this, 1, Intent(this, DelayedSendService::class.java), App.pendingFlags or PendingIntent.FLAG_UPDATE_CURRENT)
                            else PendingIntent.getService(this, 1, Intent(this, DelayedSendService::class.java), App.pendingFlags or PendingIntent.FLAG_UPDATE_CURRENT))
                    // The walk stops at the first row that is not yet due; later rows wait for the
                    // run that the alarm starts.
                    break
                }
            }
        }

        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val builder = NotificationCompat.Builder(this, "persistent")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(getString(R.string.chat_attach_schedule))
        builder.setContentText(getString(R.string.chat_message_statusPending))
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        // This runs before the intent is handled, which a service started through
        // getForegroundService on Android O and later needs. onHandleIntent removes the
        // notification with stopForeground when it finishes.
        startForeground(4, builder.build())
        return super.onStartCommand(intent, flags, startId)
    }
}
