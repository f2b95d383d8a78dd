/*
 * Checks the welcome screen, FirstTimeActivity, whose button asks the system to make the app the
 * default SMS app and, once it is, asks for any read permission still missing. tapAndAnswer stands
 * in for the system prompt. It taps, checks the change-default intent, changes the phone's state
 * when accepting, then pauses and resumes the screen as a return from the prompt would. The main
 * screen opened afterwards carries the first-run reward extra only the first time, which the tests
 * check by building it.
 */
package com.sms.messenger.FirstTimeLoaderPackage

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Telephony
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.sms.messenger.ConversationsActivityPackage.ConversationsActivity
import com.sms.messenger.ConversationsActivityPackage.ConversationsController
import com.sms.messenger.Dialogs.RewardDialog
import com.sms.messenger.LoadingActivityPackage.Screens.phone
import com.sms.messenger.LoadingActivityPackage.Screens.settle
import com.sms.messenger.LoadingActivityPackage.Screens.started
import com.sms.messenger.R
import com.sms.messenger.Views.RoundCornersButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The welcome screen, FirstTimeActivity, and its one button. */
@RunWith(RobolectricTestRunner::class)
class FirstTimeActivityTest {

    /**
     * Returns the controller rather than the activity, so tests can pause, resume and recreate it.
     */
    private fun welcome() = Robolectric.buildActivity(FirstTimeActivity::class.java).setup()

    /** Taps the button, answers the system's default-SMS prompt, and returns what the screen opened. */
    private fun ActivityController<FirstTimeActivity>.tapAndAnswer(accept: Boolean): List<Intent> {
        get().findViewById<RoundCornersButton>(R.id.next_button).performClick()
        // The tap starts exactly one intent: the system's change-default prompt naming this app's
        // package.
        val prompt = started().single()
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, prompt.action)
        assertEquals("com.sms.messenger", prompt.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME))
        if (accept) phone("default-sms yes")
        // The screen sees the answer through this pause and resume, as on return from the prompt.
        pause().resume()
        settle { get().isFinishing }
        return started()
    }

    @Test
    fun termsHaveLinksAndTheButtonMakesTheAppDefaultThenRewardsTheFirstRunOnce() {
        // Not yet default, with both read permissions granted, so only the default-SMS step
        // remains.
        phone("default-sms no", "grant READ_SMS READ_CONTACTS")
        val first = welcome()
        val terms = first.get().findViewById<TextView>(R.id.textView5)
        // The terms text holds link spans and a link movement method, so its links can be tapped.
        assertTrue((terms.text as Spanned).getSpans(0, terms.text.length, URLSpan::class.java).isNotEmpty())
        assertTrue(terms.movementMethod is LinkMovementMethod)
        // Declined: the screen stays.
        assertEquals(listOf<Intent>(), first.tapAndAnswer(accept = false))
        val main = first.tapAndAnswer(accept = true).single()
        assertEquals(ConversationsActivity::class.java.name, main.component?.className)
        // The first accept passes the reward extra on to the main screen, which then adds the
        // reward dialog.
        assertTrue(main.getBooleanExtra(ConversationsController.REWARD_USER_FIRST_TIME, false))
        val conversations = Robolectric.buildActivity(ConversationsActivity::class.java, main).setup().get()
        assertNotNull(conversations.fragmentManager.findFragmentByTag("reward") as RewardDialog?)
        // The welcome screen again (the role was lost and given back): no second reward.
        phone("default-sms no")
        // This is a new welcome screen, so whatever records that the reward was given outlives the
        // first activity.
        val again = welcome().tapAndAnswer(accept = true).single()
        assertEquals(ConversationsActivity::class.java.name, again.component?.className)
        assertFalse(again.hasExtra(ConversationsController.REWARD_USER_FIRST_TIME))
        val later = Robolectric.buildActivity(ConversationsActivity::class.java, again).setup().get()
        assertNull(later.fragmentManager.findFragmentByTag("reward"))
    }

    @Test
    fun alreadyDefaultTheButtonAsksForTheMissingPermissionThenOpensTheMainScreen() {
        // Already default but READ_CONTACTS missing, so the button goes straight to the permission
        // request.
        phone("default-sms yes", "grant READ_SMS")
        // Turned while the dialog is open: the new screen takes the answer without failing.
        val turned = welcome().apply { get().findViewById<RoundCornersButton>(R.id.next_button).performClick() }
        val first = shadowOf(turned.get()).lastRequestedPermission
        // The denial goes to the recreated activity, with the request code and permissions of the
        // request made before recreation.
        turned.recreate().get().onRequestPermissionsResult(first.requestCode, first.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        started()
        val activity = welcome().get()
        activity.findViewById<RoundCornersButton>(R.id.next_button).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        // The request names only the permission still missing.
        assertEquals(setOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toSet())
        started() // the system's permission dialog
        phone("grant READ_CONTACTS")
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle { activity.isFinishing }
        assertEquals(listOf(ConversationsActivity::class.java.name), started().map { it.component?.className })
    }
}
