package com.sms.messenger.SettingsActivityPackage

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.telephony.SmsManager
import android.view.View
import android.widget.Switch
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Entity.MessageBundle
import com.sms.messenger.SMSLibrary.MessageManager
import com.sms.messenger.start.Phone
import com.sms.messenger.start.receive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

/**
 * The settings screen, as the drawer opens it, on a phone where the app is the default SMS app. Its own sandbox (the
 * config): the app's managers live as long as the process, so they must be made with this test's app to read its settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sms.messenger.SettingsActivityPackage"])
class SettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup()

    /** Notifications, chat heads, delivery reports and whether the default-app row shows. */
    private fun shown(settings: SettingsActivity) = listOf(R.id.settings_notifications_toggle, R.id.settings_chat_heads_toggle,
        R.id.settings_delivery_report_toggle).map { settings.findViewById<Switch>(it).isChecked } +
        (settings.findViewById<View>(R.id.default_app_wrapper_layout).visibility == View.VISIBLE)

    @Test
    fun eachSwitchIsKeptAndReadWhereItActs() {
        Phone.load(listOf("default-sms yes", "grant READ_SMS SEND_SMS RECEIVE_SMS READ_CONTACTS"))
        val screen = open()
        val settings = screen.get()
        // Chat heads are on by default, but show off without the permission to draw over other apps.
        assertEquals(listOf(true, false, true, false), shown(settings))
        settings.findViewById<Switch>(R.id.settings_notifications_toggle).performClick()
        settings.findViewById<Switch>(R.id.settings_delivery_report_toggle).performClick()
        assertEquals(listOf(false, false, false, false), shown(open().get()))
        receive("+15550100001", "Lunch?")
        assertEquals(0, shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size)
        MessageManager.getInstance(app).sendSMSMessage(MessageBundle("On my way", addresses = listOf("+15550100001")))
        assertNull(shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams.deliveryIntents)

        // Chat heads switched off, then on: the permission is asked for first.
        ShadowSettings.setCanDrawOverlays(true)
        screen.pause().resume()
        val chatHeads = settings.findViewById<Switch>(R.id.settings_chat_heads_toggle)
        chatHeads.performClick()
        ShadowSettings.setCanDrawOverlays(false)
        screen.pause().resume()
        chatHeads.performClick()
        assertEquals(false, chatHeads.isChecked)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = shadowOf(settings).nextStartedActivityForResult
        assertEquals(listOf(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:com.sms.messenger"), 1001),
            listOf(ask.intent.action, ask.intent.data, ask.requestCode))
        // Switched on while the permission was asked for: on, now that it is held.
        ShadowSettings.setCanDrawOverlays(true)
        screen.pause().resume()
        assertEquals(true, chatHeads.isChecked)
    }
}
