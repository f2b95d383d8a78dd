package com.sms.messenger.SMSLibrary.Services

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.sms.messenger.SMSLibrary.NotificationsManager
import com.sms.messenger.SMSLibrary.Repository.ConversationsRepository

/**
 * The unread badge is the number on the new-message notification: launchers show it on the app
 * icon. Nothing is left unread: the notification goes. Otherwise a shown notification is
 * refreshed with the new count, silently.
 */
class UnreadBadgeService {

    companion object {
        fun update(context: Context) {
            val unread = ConversationsRepository(context).getUnreadMessageCount(context)
            val notificationsManager = NotificationsManager(context)
            if (unread == 0) {
                notificationsManager.clearNotifications()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (manager.activeNotifications.any { it.id == NotificationsManager.NOTIFICATION_ID }) {
                    notificationsManager.issueNotification()
                }
            }
        }
    }
}
