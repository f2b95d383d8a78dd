/*
 * Posts one notification for the newest unread message, reading that message, its thread id and
 * the unread count from ConversationsRepository. Every post uses the fixed NOTIFICATION_ID, so
 * each call to issueNotification replaces the shown notification instead of adding another.
 * clearNotifications cancels that same id, and UnreadBadgeService looks for it among the active
 * notifications to decide whether to refresh. playSMSSent only plays the default notification
 * sound and shares no state with the rest.
 */
package com.sms.messenger.SMSLibrary

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.ContextCompat

import com.sms.messenger.ChatActivityPackage.IChatActions
import com.sms.messenger.LoadingActivityPackage.LoadingActivity
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Entity.SMSMessage
import com.sms.messenger.SMSLibrary.Repository.ConversationsRepository
import com.sms.messenger.Utils.PrefWrapper

/**
 * One notification for the newest unread message; a tap opens its conversation through
 * LoadingActivity.
 */
class NotificationsManager(val context: Context) {

    /**
     * NOTIFICATION_ID is also read by UnreadBadgeService to find this notification among the
     * active ones.
     */
    companion object {
        val NOTIFICATION_ID = 1
        val CHANNEL_ID = "messages-channel"
    }

    fun issueNotification() {
        // When notifications are turned off in preferences, nothing is posted and any shown
        // notification stays as it is.
        if (!PrefWrapper(context).useNotifications()) return

        val repository = ConversationsRepository(context)
        // If there is no unread message, or no id pair for it, the method returns without posting.
        val message = repository.getLastUnreadedMessage(context) ?: return
        val threadId = repository.getLastUnreadMessageThreadId(context)?.get(1) ?: return
        val unread = repository.getUnreadMessageCount(context)

        // Unknown senders show their number.
        val name = ContactManager.getInstance(context).getByAddressFromCache(message.address)?.displayName
        val title = if (name.isNullOrEmpty()) message.address else name
        // A message that is not an SMSMessage has no body here, so it gets empty content text
        // under the title.
        val text = (message as? SMSMessage)?.body ?: ""

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. Creating a channel with an id that already exists
        // does not add a second channel, so calling this on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT))
        }

        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP brings an
        // existing LoadingActivity to the top instead of stacking another.
        val intent = Intent(context, LoadingActivity::class.java)
                .putExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID, threadId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // UPDATE_CURRENT replaces the extras of the existing request-code-0 PendingIntent, so a
        // tap opens the newest thread; FLAG_IMMUTABLE is added only from API 23.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_messenger_sms)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setNumber(unread)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                // A refresh of the shown notification (new unread count) makes no sound again.
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags))
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        // With an unread count of 3 the subtext reads "3 unread messages"; with a count of 1 no
        // subtext is set.
        if (unread > 1) builder.setSubText("$unread unread messages")

        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    fun clearNotifications() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    fun playSMSSent() {
        try {
            // getRingtone may return null, in which case play is skipped; any exception is printed
            // and not rethrown.
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
