/*
 * Sends pending messages of transport type 4 as SMS or MMS once they have waited an hour. Rows
 * come in date order, so the first row younger than an hour ends the scan. It sets an alarm to
 * restart this service when that row turns an hour old. Older rows are sent, deleted from the
 * provider, then sent over SMS when they have no recipients, or MMS on API 21 and later. The
 * service enters the foreground in onStartCommand and leaves it after the scan.
 */
package com.soltetix.messenger.telegram

import android.app.IntentService
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.soltetix.messenger.App
import com.soltetix.messenger.chat.SendSmsTask
import com.soltetix.messenger.db.MmsHelper
import com.soltetix.messenger.db.Provider
import com.sms.messenger.R
import messages.ThreadCursorRow
import java.util.Date

class FallbackSendService : IntentService("FallbackSendService") {

	override fun onHandleIntent(intent: Intent?) {
		contentResolver.query(Provider.URI_MESSAGES, null, "transport_type=4 AND type=2 AND (status=${0x20} OR status=${0x40} OR status=${0})", null, "date")?.use { cursor ->
			while (cursor.moveToNext()) {
				val row = ThreadCursorRow(cursor)
				// Messages still pending after an hour fall back to SMS/MMS; otherwise check again once the oldest is an hour old
				if (System.currentTimeMillis() - row.date < 60 * 60 * 1000) {
					val am = App.get(this)
					// From API 26 the alarm must start a foreground service. The fixed request
					// code with FLAG_UPDATE_CURRENT keeps one pending check at a time.
					val pendingIntent = if (Build.VERSION.SDK_INT >= 26)
						PendingIntent.getForegroundService(this, 0x01, Intent(this, FallbackSendService::class.java), PendingIntent.FLAG_UPDATE_CURRENT or App.PENDINGINTENT_FLAG_IMMUTABLE)
					else
						PendingIntent.getService(this, 0x01, Intent(this, FallbackSendService::class.java), PendingIntent.FLAG_UPDATE_CURRENT or App.PENDINGINTENT_FLAG_IMMUTABLE)
					// A row dated 10:20 seen at 10:50 schedules the next check for 11:20.
					val t = row.date + 60 * 60 * 1000L
					am.setAlarm(t, pendingIntent)
					App.log("FallbackSendService.onHandleIntent", "Scheduling next check at " + Date(t))
					break
				}

				row.send(this, false)
				contentResolver.delete(ContentUris.withAppendedId(Provider.URI_MESSAGES, row.id), null, null)

				App.get(this).refresh()
				if (row.recipients == null || row.recipients!!.isEmpty()) {
					App.log("FallbackSendService.onHandleIntent", "Falling back to SMS for message ${row.address}: ${row.body}")
					SendSmsTask(this, row.threadId, row.address ?: "", row.body ?: "", row.subId, 0, 32).doInBackground()
				} else if (Build.VERSION.SDK_INT >= 21) {
					App.log("FallbackSendService.onHandleIntent", "Falling back to MMS for message to ${row.address} (${row.recipients!![0].name})")
					MmsHelper.prepareMessage(this, row, null)
					MmsHelper.sendMessage(this, row)
				}
			}
		}

		// This runs whether or not a check was scheduled, and it drops the notification posted in
		// onStartCommand.
		stopForeground(true)
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		startForeground(0x04, NotificationCompat.Builder(this, "persistent")
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(getString(R.string.chat_attach_schedule))
				.setContentText(getString(R.string.chat_message_statusPending))
				.setPriority(NotificationCompat.PRIORITY_LOW)
				.build())
		return super.onStartCommand(intent, flags, startId)
	}

}
