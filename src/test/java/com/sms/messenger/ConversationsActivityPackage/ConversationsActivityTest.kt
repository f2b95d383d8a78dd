/*
 * Checks the main screen, ConversationsActivity, on a phone set up as the default SMS app with
 * both read permissions, one contact and one message. Each test opens the screen and calls
 * settle() before looking at it. It then drives the toolbar, the navigation drawer, Back, the
 * first-run reward or a missing permission. Drawer items are chosen through the menu helper, and
 * the intents the screen starts are read back in order with started(). Alarms and permission
 * answers are delivered by hand, since the tests must bring them about themselves.
 */
package com.sms.messenger.ConversationsActivityPackage

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.sms.messenger.Dialogs.CoinInformationDialog
import com.sms.messenger.Dialogs.InviteFriendsDialog
import com.sms.messenger.Dialogs.RateUsDialog
import com.sms.messenger.Dialogs.RewardDialog
import com.sms.messenger.LoadingActivityPackage.Screens.app
import com.sms.messenger.LoadingActivityPackage.Screens.phone
import com.sms.messenger.LoadingActivityPackage.Screens.settle
import com.sms.messenger.LoadingActivityPackage.Screens.started
import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver
import com.sms.messenger.PermissionsActivityPackage.PermissionsActivity
import com.sms.messenger.R
import com.sms.messenger.ServerPackage.ServerManager
import com.sms.messenger.SettingsActivityPackage.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen: toolbar points, drawer, Back, the first-run reward and the hand-off when a permission goes. */
@RunWith(RobolectricTestRunner::class)
class ConversationsActivityTest {

    @Before
    fun fillPhone() = phone("default-sms yes", "grant READ_SMS READ_CONTACTS",
        "contact Anna Novak | +15550100001", "sms inbox 2024-05-01 09:30 read +15550100001 | Hi")

    /**
     * Defaults to a plain intent; the first-run test passes one with the reward extra instead.
     */
    private fun open(intent: Intent = Intent(app, ConversationsActivity::class.java)) =
        Robolectric.buildActivity(ConversationsActivity::class.java, intent).setup().get().also { settle() }

    /**
     * Chooses a drawer item as a tap would, without the drawer having to be open, then settles.
     */
    private fun ConversationsActivity.menu(id: Int) {
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        settle()
    }

    /** The drawer slides as it is drawn: step its animation on. */
    private fun DrawerLayout.settleDrawer() = repeat(40) {
        // Forty steps of 20 ms give 800 ms of clock time. computeScroll moves the drawer to
        // wherever its scroller has reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        computeScroll()
    }

    @Test
    fun toolbarShowsThePointsAndTheirTapExplainsThem() {
        val activity = open()
        // smsSent is expected to credit points, and the toolbar must already show the new total
        // when it is read.
        ServerManager.getInstance().smsSent()
        val points = ServerManager.getInstance().messUser.getPoints()
        assertTrue(points > 0)
        assertEquals(points.toString(), activity.findViewById<TextView>(R.id.toolbar_points_points).text.toString())
        // The tap shows the coin dialog, found by its tag once settled.
        activity.findViewById<View>(R.id.toolbar_points_event_handler).performClick()
        settle()
        assertTrue((activity.supportFragmentManager.findFragmentByTag("coin_information") as CoinInformationDialog).dialog.isShowing)
    }

    @Test
    fun nightModeFromTheDrawerRethemesBothTabs() {
        val activity = open()
        fun background(id: Int) = (activity.findViewById<View>(id).background as ColorDrawable).color
        // The Chats list starts opaque white; night mode turns both tab lists to the same dark
        // colour.
        assertEquals(0xffffffff.toInt(), background(R.id.conversations_recycler_view))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer opens without animation, but choosing the item closes it with one, hence the
        // settling before checking it is shut.
        drawer.openDrawer(GravityCompat.START, false)
        activity.menu(R.id.nav_night_mode)
        drawer.settleDrawer()
        assertEquals(0xff343436.toInt(), background(R.id.conversations_recycler_view))
        assertEquals(0xff343436.toInt(), background(R.id.contact_list))
        assertTrue(activity.findViewById<Switch>(R.id.nav_header_night_mode).isChecked)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerRatesInvitesAndOpensSettings() {
        val activity = open()
        activity.menu(R.id.nav_rate_us)
        (activity.supportFragmentManager.findFragmentByTag("rate_us") as RateUsDialog).view!!
            .findViewById<View>(R.id.rate_us_button).performClick()
        activity.menu(R.id.nav_invite_friends)
        (activity.supportFragmentManager.findFragmentByTag("invite_friends") as InviteFriendsDialog).view!!
            .findViewById<View>(R.id.invite_friends_button).performClick()
        activity.menu(R.id.nav_settings)
        // Rate us, invite and settings each start one intent, so they come back in that order.
        val (market, chooser, settings) = started()
        assertEquals("market://details?id=com.sms.messenger", market.dataString)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the share intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Check out new Messenger App!"))
        assertEquals(SettingsActivity::class.java.name, settings.component?.className)
    }

    @Test
    fun backClosesTheDrawerThenGoesToChatsThenLeaves() {
        val activity = open()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // Starting on the Friends tab lets each Back step show a different effect.
        tabs.getTabAt(1)!!.select()
        drawer.openDrawer(GravityCompat.START, false)
        // The first Back only closes the drawer and keeps the tab. The second goes to Chats
        // without finishing, and only the third leaves.
        activity.onBackPressed()
        drawer.settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(1, tabs.selectedTabPosition)
        activity.onBackPressed()
        assertEquals(0, tabs.selectedTabPosition)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstRunRewardPlaysAndItsRateUsAlarmAsksOnTheMainScreen() {
        val activity = open(Intent(app, ConversationsActivity::class.java).putExtra(ConversationsController.REWARD_USER_FIRST_TIME, true))
        // The reward lives in the framework fragment manager, not the support one.
        val reward = activity.fragmentManager.findFragmentByTag("reward") as RewardDialog
        settle { reward.soundPlayed }
        // Robolectric has no ringtone to play the sound with; that it was asked for is what shows.
        assertTrue(reward.soundPlayed)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The rate-us alarm is set about an hour ahead, give or take five seconds for the test's
        // own run time.
        assertEquals(3600.0, (alarm.triggerAtTime - System.currentTimeMillis()) / 1000.0, 5.0)
        // The pending intent's saved intent names the receiver, so the test can hand it over
        // itself.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(EngagingNotificationReceiver::class.java.name, fired.component?.className)
        // The app is in front when the alarm fires: the main screen asks to rate it.
        EngagingNotificationReceiver().onReceive(app, fired)
        settle()
        assertTrue((activity.supportFragmentManager.findFragmentByTag("rate_us") as RateUsDialog).dialog.isShowing)
    }

    @Test
    fun withAPermissionGoneTheMainScreenAsksForItAndComesBack() {
        // Denied after the setup grant, so READ_CONTACTS alone is missing when the screen opens.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        val main = open()
        // The main screen closes at once and starts only the permissions screen.
        assertTrue(main.isFinishing)
        val ask = started().single()
        assertEquals(PermissionsActivity::class.java.name, ask.component?.className)
        val permissions = Robolectric.buildActivity(PermissionsActivity::class.java, ask).setup().get()
        // The permissions screen asks for the missing permission as soon as it is set up.
        assertTrue(Manifest.permission.READ_CONTACTS in shadowOf(permissions).lastRequestedPermission.requestedPermissions)
        started() // the system's permission dialog
        phone("grant READ_CONTACTS")
        // The permission is granted on the phone first, so the phone's state matches the answer
        // handed in with request code 100. The screen then closes and reopens the main screen.
        permissions.onRequestPermissionsResult(100, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle { permissions.isFinishing }
        assertEquals(listOf(ConversationsActivity::class.java.name), started().map { it.component?.className })
    }
}
