/*
 * Checks the launcher route through LoadingActivity on a phone filled through Screens. If the app
 * is not the default SMS app or lacks a permission, only the welcome screen starts. Otherwise the
 * caches are loaded and the main screen starts, with the chat on top when the intent names a
 * conversation or an smsto URI. Each launch settles the main looper until the activity finishes,
 * then reads the started intents in the order they were started.
 */
package com.sms.messenger.LoadingActivityPackage

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.SpannableStringBuilder
import com.sms.messenger.BaseApplication
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.ConversationsActivityPackage.ConversationsActivity
import com.sms.messenger.FirstTimeLoaderPackage.FirstTimeActivity
import com.sms.messenger.LoadingActivityPackage.Screens.app
import com.sms.messenger.LoadingActivityPackage.Screens.phone
import com.sms.messenger.LoadingActivityPackage.Screens.settle
import com.sms.messenger.LoadingActivityPackage.Screens.started
import com.sms.messenger.SMSLibrary.CanonicalManager
import com.sms.messenger.SMSLibrary.ContactManager
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.ServerPackage.ServerManager
import com.vanniktech.emoji.EmojiManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The launcher's routing, LoadingActivity. */
@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {

    /**
     * A phone that passes every check: default SMS app, both permissions, one contact and one
     * inbox message from that contact, so both caches have something to load.
     */
    private val full = arrayOf("default-sms yes", "grant READ_SMS READ_CONTACTS",
        "contact Anna Novak | +15550100001", "sms inbox 2024-05-01 09:30 read +15550100001 | Hi")

    /**
     * settle polls for up to about two seconds while the background loading posts to the main
     * thread. The assert fails fast if routing never finished the activity, before the intents are
     * read.
     */
    private fun launch(intent: Intent = Intent(app, LoadingActivity::class.java)): List<Intent> {
        val loading = Robolectric.buildActivity(LoadingActivity::class.java, intent).setup().get()
        settle { loading.isFinishing }
        assertTrue(loading.isFinishing)
        return started()
    }

    /**
     * Component class names, or null for an intent with no component.
     */
    private fun names(intents: List<Intent>) = intents.map { it.component?.className }

    @Test
    fun theAppMakesItsLibrarySignsInInstallsEmojiAndLocksItsScreensUpright() {
        // Startup wiring: the application class, the library bound to this package and a signed-in
        // server user.
        assertTrue(app is BaseApplication)
        assertEquals(app.packageName, SMSLibrary.getInstance().context.packageName)
        assertNotNull(ServerManager.getInstance().auth.getCurrentUser())
        val text = SpannableStringBuilder("Hi \uD83D\uDE00")
        EmojiManager.getInstance().replaceWithImages(app, text, 20f, 20f)
        // One emoji in the text must become exactly one span.
        assertEquals(1, text.getSpans(0, text.length, Any::class.java).size)
        // Any phone state works here; FirstTimeActivity is built directly to check that it asks
        // for portrait orientation.
        phone("default-sms no")
        val screen = Robolectric.buildActivity(FirstTimeActivity::class.java).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
    }

    @Test
    fun withoutDefaultRoleOrPermissionsTheWelcomeScreenOpens() {
        // The default role with only READ_SMS, and READ_CONTACTS without the default role, both
        // route to the welcome screen. So both the role and both permissions are needed.
        phone("default-sms yes", "grant READ_SMS")
        assertEquals(listOf(FirstTimeActivity::class.java.name), names(launch()))
        phone("default-sms no", "grant READ_CONTACTS")
        assertEquals(listOf(FirstTimeActivity::class.java.name), names(launch()))
    }

    @Test
    fun defaultAppWithPermissionsLoadsTheCachesThenOpensTheMainScreen() {
        phone(*full)
        assertEquals(listOf(ConversationsActivity::class.java.name), names(launch()))
        // After loading, the canonical cache holds just the one address, and the contact cache
        // maps that number to the contact's display name.
        assertEquals("+15550100001", CanonicalManager.getInstance(app).cache.values.single())
        assertEquals("Anna Novak", ContactManager.getInstance(app).cache["+15550100001"]?.displayName)
    }

    @Test
    fun aConversationIdOrAnSmsUriOpensTheChatOverTheMainScreen() {
        phone(*full)
        // CONV_ID 7 opens the main screen first and the chat second, and the chat receives the
        // same id.
        val byId = launch(Intent(app, LoadingActivity::class.java).putExtra("CONV_ID", 7L))
        assertEquals(listOf(ConversationsActivity::class.java.name, ChatActivity::class.java.name), names(byId))
        assertEquals(7L, byId[1].getLongExtra("CONV_ID", -1))
        val uri = Uri.parse("smsto:+15550100001")
        // An ACTION_SENDTO smsto URI follows the same route, and the URI itself is passed on as
        // the chat's data.
        val byUri = launch(Intent(Intent.ACTION_SENDTO, uri))
        assertEquals(listOf(ConversationsActivity::class.java.name, ChatActivity::class.java.name), names(byUri))
        assertEquals(uri, byUri[1].data)
    }
}
