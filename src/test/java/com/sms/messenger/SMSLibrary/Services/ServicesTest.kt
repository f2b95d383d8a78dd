/*
 * Covers the services that act on unread messages, and the MMS settings. MarkReadService marks a
 * thread read and refreshes the notification. ChatHeadsService shows a head window over other apps
 * while the app is in the background. Settings reads the MMS APN that the klinker library stores.
 * Services are built with Robolectric from the intents the app starts, and their windows are read
 * from the shadow WindowManager. Setup loads three unread messages, two from the contact and one
 * from a bare number, and resets ContactManager's caches and LifecycleHandler's static fields so
 * the app starts in the background.
 */
package com.sms.messenger.SMSLibrary.Services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.FrameLayout
import android.widget.TextView
import com.klinker.android.send_message.ApnUtils
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.LoadingActivityPackage.LoadingActivity
import com.sms.messenger.SMSLibrary.ContactManager
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.NotificationsManager
import com.sms.messenger.SMSLibrary.Receivers.rows
import com.sms.messenger.SettingsActivityPackage.SettingsActivity
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.start.Phone
import com.sms.messenger.start.receive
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
    /**
     * A getter, so each read sees the notifications posted at that moment.
     */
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

    /**
     * Up to 250 rounds of 20 ms, pumping the main looper before each check.
     */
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
        NotificationsManager(app).issueNotification()
        // All three inbox messages are unread, so the badge number is 3.
        assertEquals(3, shown.single().number)
        val thread = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf(anna))
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("CONV_ID", thread)).setup()
        // The chat's first load must finish before it asks for its thread to be marked read.
        waitFor { chat.get().controller.firstTimeLoaded }
        // The chat asks MarkReadService to mark its thread read; the service works on its own thread.
        val mark = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == MarkReadService::class.java.name }
        // Robolectric does not run started services on its own, so the service is built from that
        // same intent and given a start command.
        Robolectric.buildService(MarkReadService::class.java, mark).create().startCommand(0, 1)
        // The service works on its own thread, so the test polls until only the code message is
        // counted.
        waitFor { shown.singleOrNull()?.number == 1 }
        // In _id order: the bare number's message is still unread, and the contact's two are read.
        assertEquals(listOf(listOf("55123", "0"), listOf(anna, "1"), listOf(anna, "1")), rows(app, "content://sms/inbox", "address", "read"))
        // The notification now names the one thread that is still unread.
        assertEquals("55123", shown.single().extras.getString(Notification.EXTRA_TITLE))
        // Nothing left unread: the notification goes.
        val other = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf("55123"))
        // An intent carrying only thread_id is enough for the service.
        Robolectric.buildService(MarkReadService::class.java, Intent().putExtra("thread_id", other)).create().startCommand(0, 1)
        // Polled until the notification is gone, since the service again works on its own thread.
        waitFor { shown.isEmpty() }
    }

    @Test
    fun aNewMessageInTheBackgroundShowsAChatHeadThatOpensTheChat() {
        ShadowSettings.setCanDrawOverlays(true)
        receive(anna, "Are you coming?")
        // A message arriving while the app is in the background starts the chat head service.
        val start = shadowOf(app).nextStartedService
        assertEquals(ChatHeadsService::class.java.name, start.component!!.className)
        val (service, head) = head(start)
        // Avatar, unread count, close button.
        assertEquals("4", (head!!.getChildAt(1) as TextView).text.toString())
        // Child 0, the avatar, opens the chat through LoadingActivity and stops the service.
        head.getChildAt(0).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LoadingActivity::class.java.name, opened.component!!.className)
        assertEquals(ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf(anna)), opened.getLongExtra("CONV_ID", -1))
        assertTrue(shadowOf(service).isStoppedBySelf)
        // The test calls onDestroy itself after stopSelf, and onDestroy must take the head out of
        // the window manager.
        service.onDestroy()
        // === compares the very view, so an equal but different view would not count.
        assertEquals(null, windows(service).firstOrNull { it === head })
    }

    /**
     * The views the service added through its WindowManager, read from Robolectric's shadow.
     */
    private fun windows(service: ChatHeadsService) = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views

    /** Starts the chat head service as the app does; gives it and the head it shows over other apps, if any. */
    private fun head(start: Intent): Pair<ChatHeadsService, FrameLayout?> {
        // create and startCommand run onCreate and then onStartCommand, with flags 0 and start id
        // 1.
        val service = Robolectric.buildService(ChatHeadsService::class.java, start).create().startCommand(0, 1).get()
        // Beside the windows of the app's own screens.
        val head = windows(service).singleOrNull { it.javaClass == FrameLayout::class.java } as FrameLayout?
        if (head == null) assertTrue(shadowOf(service).isStoppedBySelf)
        // A null head means the service had nothing to show and, as checked just above, stopped
        // itself.
        return service to head
    }

    @Test
    fun theAppLeavingShowsTheHeadTillClosedOrTheAppIsBack() {
        ShadowSettings.setCanDrawOverlays(true)
        // The first screen is set up so the app counts as in front.
        val first = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Another of the app's screens opens over it; the first one pauses before it shows and stops after: no head.
        shadowOf(app).clearStartedServices()
        // Paused before the second screen shows and stopped only after it, in the order of a
        // switch inside the app, which must not start a head.
        first.pause()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        first.stop()
        // All started services are drained; none may be the chat head service.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == ChatHeadsService::class.java.name })
        // The last screen pausing and stopping with no other screen of the app up means the app
        // has left, so the head service starts.
        settings.pause().stop()
        val (service, head) = head(shadowOf(app).nextStartedService)
        settings.restart().resume()
        // Coming back to a screen of the app stops the head service.
        assertEquals(ChatHeadsService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Closed, it stays away until a new message comes.
        head!!.getChildAt(2).performClick()
        // Child 2, the close button, stops the service.
        assertTrue(shadowOf(service).isStoppedBySelf)
        service.onDestroy()
        // After the close, a fresh start finds nothing to show.
        assertEquals(null, head(Intent(app, ChatHeadsService::class.java)).second)
        receive(anna, "Hello?")
        // A new message lets the head show again.
        assertTrue(head(Intent(app, ChatHeadsService::class.java)).second != null)
    }

    @Test
    fun noHeadWithoutTheOverlayPermissionOrWithChatHeadsOff() {
        receive(anna, "Are you coming?")
        // Without the overlay permission the service starts but shows no head.
        assertEquals(null, head(shadowOf(app).nextStartedService).second)
        ShadowSettings.setCanDrawOverlays(true)
        PrefWrapper(app).setUseChatHeads(false)
        receive(anna, "Hello?")
        // With chat heads off in the preferences, no service starts at all.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun mmsSettingsAreTheApnThatTheMmsLibraryStores() {
        // A phone on Tele2 Netherlands, whose one MMS APN the library's list holds.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperator("20402")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Before any APN is stored, mmsc reads as the empty string.
        assertEquals("", Settings.get(app).mmsc)
        // initDefaultApns stores the operator's MMS APN; its callback is left empty.
        ApnUtils.initDefaultApns(activity) {}
        // Kept until a reload is asked for, as MessageManager does once the library has stored the APN.
        assertEquals("", Settings.get(app).mmsc)
        // true makes Settings read again instead of giving back the copy it holds.
        val settings = Settings.get(app, true)
        // The stored values come back as MMSC, proxy and port.
        assertEquals(listOf("http://mmsc.tele2.nl", "193.12.40.64", "8080"), listOf(settings.mmsc, settings.mmsProxy, settings.mmsPort))
    }
}
