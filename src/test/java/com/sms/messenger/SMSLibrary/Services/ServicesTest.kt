package com.sms.messenger.SMSLibrary.Services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.klinker.android.send_message.ApnUtils
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.LoadingActivityPackage.LoadingActivity
import com.sms.messenger.SMSLibrary.ContactManager
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.Receivers.receive
import com.sms.messenger.SMSLibrary.Receivers.rows
import com.sms.messenger.SettingsActivityPackage.SettingsActivity
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.start.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The services behind unread messages: read marks, the unread count, chat heads; and the MMS settings. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val anna = "+15550100001"
    private val shown get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun phone() {
        Phone.load(listOf("default-sms yes", "grant READ_SMS RECEIVE_SMS READ_CONTACTS", "contact Anna Novak | $anna",
            "sms inbox 2024-04-28 07:45 unread 55123 | Your code is 4821",
            "sms inbox 2024-05-02 18:00 unread $anna | Are you there?",
            "sms inbox 2024-05-02 18:05 unread $anna | Thanks, see you next week!"))
        ContactManager.getInstance(app).run { cache.clear(); tried.clear() }
        LifecycleHandler.sResumed = 0
        LifecycleHandler.sPaused = 0
        LifecycleHandler.sIntentionallySwitched = false
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("Not done")
    }

    @Test
    fun openingAChatMarksItsMessagesReadAndCountsDownTheBadge() {
        com.sms.messenger.SMSLibrary.NotificationsManager(app).issueNotification()
        assertEquals(3, shown.single().number)
        val thread = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf(anna))
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("CONV_ID", thread)).setup()
        waitFor { chat.get().controller.firstTimeLoaded }
        // The chat asks MarkReadService to mark its thread read; the service works on its own thread.
        val mark = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == MarkReadService::class.java.name }
        Robolectric.buildService(MarkReadService::class.java, mark).create().startCommand(0, 1)
        waitFor { shown.singleOrNull()?.number == 1 }
        assertEquals(listOf(listOf("55123", "0"), listOf(anna, "1"), listOf(anna, "1")), rows(app, "content://sms/inbox", "address", "read"))
        assertEquals("55123", shown.single().extras.getString(Notification.EXTRA_TITLE))
        // Nothing left unread: the notification goes.
        val other = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf("55123"))
        Robolectric.buildService(MarkReadService::class.java, Intent().putExtra("thread_id", other)).create().startCommand(0, 1)
        waitFor { shown.isEmpty() }
    }

    @Test
    fun aNewMessageInTheBackgroundShowsAChatHeadThatOpensTheChat() {
        ShadowSettings.setCanDrawOverlays(true)
        receive(anna, "Are you coming?")
        val start = shadowOf(app).nextStartedService
        assertEquals(ChatHeadsService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(ChatHeadsService::class.java, start).create().startCommand(0, 1).get()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE))
        val head = windows.views.single() as ViewGroup
        // Avatar, unread count, close button.
        assertEquals("3", (head.getChildAt(1) as TextView).text.toString())
        head.getChildAt(0).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LoadingActivity::class.java.name, opened.component!!.className)
        assertEquals(ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf(anna)), opened.getLongExtra("CONV_ID", -1))
        assertTrue(shadowOf(service).isStoppedBySelf)
        service.onDestroy()
        assertEquals(listOf<View>(), windows.views)
    }
}
