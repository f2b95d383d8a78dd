/*
 * Drives NotificationsManager on a phone with two unread inbox messages, one from a saved contact
 * and one from a bare number, and reads back what the shadow NotificationManager holds. Each test
 * issues the notification, then changes the SMS provider's read flags or the notification
 * preference and issues again, so the manager must build its notification from current data on
 * every call. A tap is checked to lead to LoadingActivity with the conversation id, and
 * clearNotifications must leave nothing posted.
 */
package com.sms.messenger.SMSLibrary

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.sms.messenger.LoadingActivityPackage.LoadingActivity
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.start.Phone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The new-message notification, on a phone with unread messages from Anna (a contact) and from 55123 (not one). */
@RunWith(RobolectricTestRunner::class)
class NotificationsManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read takes a fresh list of every notification posted at that moment.
     */
    private val shown get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    /**
     * A new manager on each use, so nothing one call keeps carries into the next.
     */
    private val notifications get() = NotificationsManager(app)

    @Before
    fun phone() {
        Phone.load(listOf("default-sms yes", "grant READ_SMS READ_CONTACTS", "contact Anna Novak | +15550100001",
            "sms inbox 2024-04-28 07:45 unread 55123 | Your code is 4821",
            "sms inbox 2024-05-01 09:30 read +15550100001 | Lunch?",
            "sms inbox 2024-05-02 18:05 unread +15550100001 | Thanks, see you next week!"))
        // ContactManager is a process-wide instance; emptying cache and tried stops an earlier
        // test's contacts from deciding the titles here.
        ContactManager.getInstance(app).run { cache.clear(); tried.clear() }
    }

    /**
     * Title, text and badge number as strings, so a single assertEquals compares the whole
     * notification.
     */
    private fun describe(n: Notification) = listOf(n.extras.getString(Notification.EXTRA_TITLE),
        n.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), n.number.toString())

    @Test
    fun showsTheNewestUnreadMessageAndATapOpensItsChat() {
        notifications.issueNotification()
        val notification = shown.single()
        assertEquals(listOf("Anna Novak", "Thanks, see you next week!", "2"), describe(notification))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LoadingActivity::class.java.name, tap.component!!.className)
        // getOrCreateNewConversation gives the existing thread for this address, the id the tap
        // must carry under CONV_ID; the default of -1 makes a missing extra fail.
        val annas = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf("+15550100001"))
        assertEquals(annas, tap.getLongExtra("CONV_ID", -1))
        // Anna's message read, the newest unread one is from a number that is no contact: its number shows.
        app.contentResolver.update(Uri.parse("content://sms/inbox"), ContentValues().apply { put("read", 1) }, "address = ?", arrayOf("+15550100001"))
        notifications.issueNotification()
        assertEquals(listOf("55123", "Your code is 4821", "1"), describe(shown.single()))
        notifications.clearNotifications()
        assertEquals(listOf<Notification>(), shown)
    }

    @Test
    fun nothingShowsWhenNotificationsAreOffOrNothingIsUnread() {
        // With notifications turned off in the preferences, nothing is posted even though two
        // messages are unread.
        PrefWrapper(app).setUseNotifications(false)
        notifications.issueNotification()
        assertEquals(listOf<Notification>(), shown)
        PrefWrapper(app).setUseNotifications(true)
        // A null selection marks every inbox row read, leaving nothing unread.
        app.contentResolver.update(Uri.parse("content://sms/inbox"), ContentValues().apply { put("read", 1) }, null, null)
        notifications.issueNotification()
        assertEquals(listOf<Notification>(), shown)
    }
}
