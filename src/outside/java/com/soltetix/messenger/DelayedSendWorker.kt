/*
 * Runs as a WorkManager job that sends scheduled messages whose time has come and deals with ones
 * left more than an hour past their time. doWork reads two lists from MessageQueue. Due entries
 * get their row type set to sent and are handed to MessageSender. Past-due entries are saved again
 * and their old row deleted, then resent by another route when isTelegramEnabled is true, or
 * marked failed otherwise. Whatever is left in either list sets the time passed to
 * App.scheduleNextRun, so the job keeps rescheduling itself until both lists are drained.
 */
package com.soltetix.messenger

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.Telephony
import android.support.v4.media.session.a_2
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.soltetix.messenger.db.Provider
import components.MessageSender
import scheduling.MessageQueue

// Sends scheduled messages that are due and falls back or fails messages that are more than an hour past due
class DelayedSendWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val scheduled = MessageQueue.getScheduled(applicationContext)
        // The loop stops at the first entry whose scheduledTime is still ahead, so it only takes
        // entries from the front of the list. A due entry behind a not-yet-due one waits for a
        // later run. The clock is read again on each pass.
        while (scheduled.isNotEmpty() && scheduled.first().scheduledTime <= System.currentTimeMillis()) {
            val message = scheduled.removeAt(0)

            // Mark the message as sent
            val values = ContentValues()
            // The row at message.uri gets TYPE sent before MessageSender launches, so this update
            // is made whether or not the send later succeeds.
            values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT)
            applicationContext.contentResolver.update(message.uri, values, null, null)

            // Send the message
            MessageSender(applicationContext, message).launch()
        }

        val pastDue = MessageQueue.getPastDue(applicationContext)
        // 3600000 ms is one hour. An entry scheduled at 1,000,000 is taken once the clock reads
        // 4,600,000 or later. As above, the loop stops at the first entry still inside its hour.
        while (pastDue.isNotEmpty() && System.currentTimeMillis() - pastDue.first().scheduledTime >= 3600000) {
            val message = pastDue.removeAt(0)

            if (AppUtils.getInstance(applicationContext).isTelegramEnabled()) {
                // On this path the message is saved with false, and its existing row under
                // Provider.MESSAGES_URI is deleted with deleteForEveryone=true, before any branch
                // below runs.
                message.save(applicationContext, false)
                applicationContext.contentResolver.delete(ContentUris.withAppendedId(Provider.MESSAGES_URI, message.id).buildUpon()
                    .appendQueryParameter("deleteForEveryone", "true").build(), null, null)
                val attachments = message.attachments
                val address = message.address
                if (attachments != null && attachments.isNotEmpty()) {
                    val mimeType = message.mimeType
                    // Lottie JSON and any video/ type are marked failed, while every other type,
                    // including a null mimeType, takes the first branch. For example, image/png
                    // goes to the a_2 calls and video/mp4 gets the failed status.
                    if (mimeType != "application/json+lottie" && (mimeType == null || !mimeType.startsWith("video/"))) {
                        AppUtils.log("DelayedSendWorker.sendPastDueTelegramMessage",
                            "Falling back to MMS for message to $address (${message.attachments!![0].name})")
                        a_2.k(applicationContext, message, null)
                        a_2.l(message, applicationContext)
                    } else {
                        AppUtils.log("DelayedSendWorker.sendPastDueTelegramMessage",
                            "Marking unsupported media message to $address (${message.attachments!![0].name}) as failed")
                        val values = ContentValues()
                        values.put(Telephony.Sms.STATUS, Telephony.Sms.STATUS_FAILED)
                        applicationContext.contentResolver.update(ContentUris.withAppendedId(Provider.MESSAGES_URI, message.id), values, null, null)
                    }
                } else {
                    AppUtils.log("DelayedSendWorker.sendPastDueTelegramMessage",
                        "Falling back to SMS for message $address: ${message.body}")
                    // Without attachments the body goes out through MessageSender.send. A null
                    // address or body becomes an empty string rather than stopping the send.
                    MessageSender(applicationContext, message.threadId, address ?: "", message.body ?: "", message.subscriptionId, 0L).send(null)
                }
                // Logged once for each past-due message on this path, whichever branch ran.
                AppUtils.logEvent(applicationContext, App.Event.TelegramFallback)
            } else {
                // Mark message as failed
                val values = ContentValues()
                values.put(Telephony.Sms.STATUS, Telephony.Sms.STATUS_FAILED)
                applicationContext.contentResolver.update(ContentUris.withAppendedId(Provider.MESSAGES_URI, message.id), values, null, null)
            }
        }
        // When both lists are empty, no next run is set and the chain stops here.
        if (scheduled.isNotEmpty() || pastDue.isNotEmpty()) {
            var nextRun = if (scheduled.isNotEmpty())
                // Set the next run to the scheduled time of the next scheduled message
                scheduled.first().scheduledTime
                else
                0L
            // The earlier of the two times wins. With a scheduled head at 5,000,000 and a past-due
            // head at 1,000,000, the candidate is 1,000,000 + 3,600,000 = 4,600,000, which is
            // smaller, so nextRun becomes 4,600,000.
            if (pastDue.isNotEmpty() && (nextRun == 0L || pastDue.first().scheduledTime + 3600000 < nextRun))
                // Set the next run time to the scheduled time of the first past-due message plus 1 hour
                nextRun = pastDue.first().scheduledTime + 3600000
            // 0 serves as the marker for no time found.
            if (nextRun != 0L)
                App.scheduleNextRun(AppUtils.getInstance(applicationContext), nextRun)
        }

        // Success is returned in every case, including when no message was handled.
        return Result.success()
    }
}
