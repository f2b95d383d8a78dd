/*
 * Checks the rate-us reminder once its alarm fires. With no app screen in front it posts a
 * notification that opens the store page; with a screen in front, that screen shows the rate-us
 * dialog instead. The test schedules the alarm through RateUsNotificationComponent, takes it from
 * the shadow AlarmManager and fires its PendingIntent itself. The same alarm is fired twice, and
 * only the second time is a SettingsActivity set up.
 */
package com.sms.messenger.Notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.sms.messenger.Dialogs.RateUsDialog
import com.sms.messenger.Notifications.Components.RateUsNotificationComponent
import com.sms.messenger.SettingsActivityPackage.SettingsActivity
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.start.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateUsReminderTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theReminderIsANotificationToTheStoreInTheBackgroundAndADialogInFront() {
        Phone.load(listOf("default-sms yes", "grant READ_SMS READ_CONTACTS"))
        // LifecycleHandler's fields are static and outlive each test, so they are zeroed here so
        // that no earlier test's screens make the app look as if it is in front.
        LifecycleHandler.sResumed = 0
        LifecycleHandler.sPaused = 0
        LifecycleHandler.sIntentionallySwitched = false
        // The test never waits out the 3600 delay, since the alarm's PendingIntent is fired by
        // hand below.
        RateUsNotificationComponent().scheduleInTheFuture(app, 3600)
        // nextScheduledAlarm is null when nothing was scheduled, so the !! fails the test right
        // here.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        alarm.operation!!.send()
        // Idling the main looper lets the broadcast sent by the PendingIntent reach its receiver
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The reminder is looked up by id 11; if it was posted under another id, nothing is found
        // here and reading its extras fails.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(11)
        assertEquals(listOf("Messenger", "Rate us"), listOf(notification.extras.getString(Notification.EXTRA_TITLE),
            notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
        val store = shadowOf(notification.contentIntent).savedIntent
        // No store app is installed here, so the notification opens the store's web page.
        assertEquals(listOf(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.sms.messenger"), listOf(store.action, store.dataString))
        // With a screen of the app in front, that screen asks instead.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The same alarm is fired again, now with a resumed SettingsActivity, so the reminder
        // takes its foreground branch.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by the tag rate_us in the activity's support fragment manager; the
        // cast fails if another fragment holds that tag.
        assertTrue((settings.supportFragmentManager.findFragmentByTag("rate_us") as RateUsDialog).dialog.isShowing)
    }
}
