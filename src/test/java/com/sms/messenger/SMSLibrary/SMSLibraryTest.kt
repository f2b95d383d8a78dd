/*
 * Checks ConversationsManager, ContactManager, DraftMessagesManager and MessageManager against the
 * sample phone file that is loaded before each test. Loaders that answer through a callback are
 * driven by await, which starts the load and pumps the main looper until the callback has given a
 * value. Drafts and sends are checked right after the call or after one idle. The process-wide
 * caches of CanonicalManager and ContactManager are cleared in setup, so each test sees only this
 * phone's data.
 */
package com.sms.messenger.SMSLibrary

import android.net.Uri
import android.os.Looper
import android.telephony.SmsManager
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage
import com.sms.messenger.SMSLibrary.Entity.Conversation
import com.sms.messenger.SMSLibrary.Entity.MessageBundle
import com.sms.messenger.SMSLibrary.Entity.SMSMessage
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.start.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The data layer's jobs on the phone of src/test/resources/phone-sample.txt. */
@RunWith(RobolectricTestRunner::class)
class SMSLibraryTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks getInstance again instead of the test holding one instance.
     */
    private val conversations get() = ConversationsManager.getInstance(app)
    private val anna = "+15550100001"

    @Before
    fun fillPhone() {
        Phone.load(File("src/test/resources/phone-sample.txt"))
        // The managers live as long as the process: forget what an earlier test's phone left in their caches.
        CanonicalManager.getInstance(app).cache.clear()
        ContactManager.getInstance(app).run { cache.clear(); tried.clear() }
    }

    /** Runs the main thread, where the managers hand back their results, until the result has come. */
    private fun <T : Any> await(start: ((T) -> Unit) -> Unit): T {
        // The callback may fire only on a later idle, so result is polled after each idle, for up
        // to 250 rounds of 20 ms.
        var result: T? = null
        start { result = it }
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            result?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("No result")
    }

    private fun show(messages: List<AbstractMessage>) =
        messages.map { if (it.type == -999) "-- " + it.formattedDate else (it as SMSMessage).body }

    @Test
    fun conversationListHasNamesAndLastMessagesNewestFirst() {
        // The conversations come back in the order they are listed, newest first.
        val list = await<ArrayList<Conversation>> { conversations.loadAllConversations(it) }
        // injectContacts runs on each conversation before its recipients are read.
        list.forEach { SMSLibrary.getInstance(app).injectContacts(it) }
        assertEquals(listOf("Carla Diaz: Running late, start without me", "Anna Novak: Thanks, see you next week!",
            "Ben Ortiz: Sure, tonight.", "55123: Your code is 4821"),
            list.map { it.getRecipientConcated() + ": " + it.snippet })
        // One read flag per conversation, in the same order as the names above.
        assertEquals(listOf(false, false, true, false), list.map { it.isRead })
    }

    @Test
    fun chatHasADaySeparatorForEachDayAndNoDrafts() {
        val thread = conversations.getOrCreateNewConversation(listOf(anna))
        // true gives oldest first; the third argument gets an empty lambda.
        val ascending = await<ArrayList<AbstractMessage>> { conversations.loadChat(thread, true, {}, it) }
        assertEquals(listOf("-- 2024-05-01", "Are we still on for lunch?", "Yes, 12:30 at the usual place.",
            "-- 2024-05-02", "Thanks, see you next week!"), show(ascending))
        // Newest first, each day's separator comes after its messages.
        val descending = await<ArrayList<AbstractMessage>> { conversations.loadChat(thread, false, {}, it) }
        // In descending order, each separator follows the messages of its day.
        assertEquals(listOf("Thanks, see you next week!", "-- 2024-05-02", "Yes, 12:30 at the usual place.",
            "Are we still on for lunch?", "-- 2024-05-01"), show(descending))
    }

    @Test
    fun contactIsFoundByAddress() {
        // The contact's number is written "+1 555-010-0001".
        assertEquals("Anna Novak", ContactManager.getInstance(app).getByAddressFromCache(anna)?.displayName)
        // A number with no contact gives null.
        assertNull(ContactManager.getInstance(app).getByAddressFromCache("55123"))
    }

    @Test
    fun savedDraftReplacesTheOldOneAndIsReadBack() {
        val drafts = DraftMessagesManager.getInstance(app)
        val thread = conversations.getOrCreateNewConversation(listOf(anna))
        // The list is read as soon as loadDraftMessage returns, so the callback must run before
        // that; an empty list means no draft came back.
        fun draft(): List<String> = ArrayList<String>().also { found -> drafts.loadDraftMessage(thread) { found.add(it) } }
        assertEquals(listOf("Bring the"), draft())
        drafts.saveDraftMessage(thread, "Bring the tickets")
        // The saved draft can be read back only after the main looper has idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Bring the tickets"), draft())
        // An empty message only clears the draft.
        drafts.saveDraftMessage(thread, "")
        shadowOf(Looper.getMainLooper()).idle()
        // After the empty text is saved, the callback never fires, so the list stays empty.
        assertEquals(listOf<String>(), draft())
    }

    @Test
    fun smsIsStoredInTheOutboxAndHandedToTheSmsManager() {
        // sendSMSMessage returns the thread of the row it stored; no conversation has this address
        // yet, so a new thread is made.
        val thread = MessageManager.getInstance(app).sendSMSMessage(MessageBundle("On my way", addresses = listOf("+15550100004")))
        val sent = shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams
        assertEquals("+15550100004", sent.destinationAddress)
        assertEquals(listOf("On my way"), sent.parts)
        val sentIntent = shadowOf(sent.sentIntents.single()).savedIntent
        val deliveredIntent = shadowOf(sent.deliveryIntents.single()).savedIntent
        assertEquals(BroadcastPaths.PENDING_INTENT_SMS_SENT, sentIntent.action)
        assertEquals(BroadcastPaths.PENDING_INTENT_SMS_DELIVERED, deliveredIntent.action)
        // The sent and delivery intents carry the same message_uri, the stored row.
        val row = Uri.parse(sentIntent.getStringExtra("message_uri"))
        assertEquals(row.toString(), deliveredIntent.getStringExtra("message_uri"))
        app.contentResolver.query(row, arrayOf("type", "thread_id", "body"), null, null, null)!!.use {
            it.moveToFirst()
            // The row is checked while it still holds type 4, because no sent report has come in.
            assertEquals(listOf("4", thread.toString(), "On my way"), listOf(it.getString(0), it.getString(1), it.getString(2)))
        }
        // Asking again for the same address gives the thread the send made, not a second one.
        assertEquals(thread, conversations.getOrCreateNewConversation(listOf("+15550100004")))
    }
}
