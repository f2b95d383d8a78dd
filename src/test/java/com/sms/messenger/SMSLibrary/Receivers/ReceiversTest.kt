/*
 * Runs the app's SMS and MMS receivers and the sent and delivery report path end to end. Incoming
 * SMS comes in through receive, and MMS pushes come through deliver, which builds whatever
 * receiver the manifest declares for the intent. Outgoing SMS goes through MessageManager to the
 * shadow SmsManager. Results are read back from the Telephony content provider with rows and from
 * the broadcasts that the shadow application records. Work the library does off the main thread is
 * awaited with waitFor, which pumps the main looper until a result appears.
 */
package com.sms.messenger.SMSLibrary.Receivers

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Telephony
import android.telephony.SmsManager
import android.view.View
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.MessageOutboxViewHolder
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.MessageManager
import com.sms.messenger.SMSLibrary.Entity.MessageBundle
import com.sms.messenger.SMSLibrary.Services.ChatHeadsService
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.start.Phone
import com.sms.messenger.start.receive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phone's broadcasts about messages arriving and leaving, through the receivers that the manifest names. */
@RunWith(RobolectricTestRunner::class)
class ReceiversTest {

    private val app = RuntimeEnvironment.getApplication()
    private val anna = "+15550100001"
    private val ben = "+15550100002"

    @Before
    fun phone() {
        // Each test starts with the app as the default SMS app, with two contacts and no SMS lines
        // loaded.
        Phone.load(listOf("default-sms yes", "grant READ_SMS RECEIVE_SMS READ_CONTACTS",
            "contact Anna Novak | $anna", "contact Ben Ortiz | $ben"))
        // LifecycleHandler's fields are static, so they are reset so that the app starts in the
        // background in every test.
        LifecycleHandler.sResumed = 0
        LifecycleHandler.sPaused = 0
        LifecycleHandler.sIntentionallySwitched = false
    }

    /**
     * Only broadcasts with exactly this action count; the shadow application keeps every broadcast
     * sent during the test.
     */
    private fun broadcasts(action: String) = shadowOf(app).broadcastIntents.filter { it.action == action }

    @Test
    fun incomingSmsLandsInItsSendersThreadAndIsAnnounced() {
        receive(anna, "Lunch?")
        receive(ben, "Call me")
        receive(anna, "At 12:30")
        // rows sorts by _id, so the list is in order of arrival.
        val inbox = rows(app, "content://sms/inbox", "address", "body", "thread_id")
        // The thread ids come from the stored rows; the first two rows are from different senders,
        // so their threads must differ.
        val (annas, bens) = inbox[0][2] to inbox[1][2]
        assertNotEquals(annas, bens)
        assertEquals(listOf(listOf(anna, "Lunch?", annas), listOf(ben, "Call me", bens), listOf(anna, "At 12:30", annas)), inbox)
        // One notification for the newest message, numbered with all that are unread.
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(listOf("Anna Novak", "At 12:30", 3), listOf(shown.extras.getString(Notification.EXTRA_TITLE),
            shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), shown.number))
        // One NOTIFY_NEW_SMS broadcast per received message.
        assertEquals(3, broadcasts(BroadcastPaths.NOTIFY_NEW_SMS).size)
        // The thread id rides as a long extra and is turned into a string to compare with the
        // provider's thread_id column.
        assertEquals(listOf(annas, bens, annas), broadcasts(BroadcastPaths.NOTIFY_NEW_SMS_IN_CONVERSATION).map { it.getLongExtra("id", 0).toString() })
        // The app is in the background and chat heads are on by default.
        assertEquals(ChatHeadsService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun partsOfALongSmsAreJoinedInOrder() {
        // Two parts given as one message: the stored body must be their concatenation in the given
        // order, with nothing added between them.
        receive(anna, "First half, ", "second half.")
        assertEquals(listOf(listOf("First half, second half.")), rows(app, "content://sms/inbox", "body"))
    }

    @Test
    fun smsReceivedIsLeftAloneWhileTheAppIsTheDefault() {
        // Android sends SMS_DELIVER to the default SMS app and SMS_RECEIVED to every app holding
        // the permission; the default app stores only from the first, so this one leaves no row
        // and no broadcast.
        receive(anna, "Lunch?", action = Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
        assertEquals(listOf<List<String?>>(), rows(app, "content://sms/inbox", "body"))
        assertEquals(listOf<Intent>(), broadcasts(BroadcastPaths.NOTIFY_NEW_SMS))
    }

    @Test
    fun incomingMmsIsDownloadedAndStored() {
        // The sender field is reused in both PDUs below, so the downloaded message's address can
        // be compared with the one stored. bytes() gives the raw header values, and each string
        // field ends in a null character.
        val from = bytes(0x89, 0x18, 0x80) + "$anna/TYPE=PLMN\u0000".toByteArray()
        // m-notification-ind: transaction id, version, from, class, size, expiry, content location
        val push = bytes(0x8C, 0x82, 0x98) + "T1\u0000".toByteArray() + bytes(0x8D, 0x90) + from +
            bytes(0x8A, 0x80, 0x8E, 0x01, 0x40, 0x88, 0x05, 0x81, 0x03, 0x01, 0x51, 0x80, 0x83) + "http://mmsc.example/m1\u0000".toByteArray()
        // deliver hands the intent to the one receiver the manifest declares for this action and
        // MIME type, with the PDU under the data extra.
        deliver(Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setType("application/vnd.wap.mms-message").putExtra("data", push))
        // The library stores the notification and asks the phone to download the message, on its own thread.
        val download = waitFor { shadowOf(SmsManager.getDefault()).lastDownloadedMultimediaMessageParams }
        assertEquals("http://mmsc.example/m1", download.locationUrl)
        // The carrier answers with an m-retrieve-conf holding one text part, then fires the download's intent.
        val text = "Photo from the trip".toByteArray()
        // bytes() cuts every Int to one byte, so text.size is written in a single byte and the
        // text must stay short.
        val conf = bytes(0x8C, 0x84, 0x98) + "T1\u0000".toByteArray() + bytes(0x8D, 0x90, 0x85, 0x04, 0x66, 0x34, 0, 0) + from +
            bytes(0x84, 0xA3, 1, 1, text.size, 0x83) + text
        // The download's PendingIntent carries file_path, the file the app reads the fetched PDU
        // from; the test writes it there before firing the intent.
        java.io.File(shadowOf(download.downloadedIntent).savedIntent.getStringExtra("file_path")!!).writeBytes(conf)
        // RESULT_OK as the result code reports a successful download.
        download.downloadedIntent!!.send(app, Activity.RESULT_OK, null)
        // The message takes the notification's place in the inbox.
        val id = waitFor { rows(app, "content://mms/inbox", "_id", "m_type").singleOrNull()?.takeIf { it[1] == "132" } }[0]
        // The part and addr tables are read under the new message's own id.
        assertEquals(listOf(listOf("text/plain", "Photo from the trip")), rows(app, "content://mms/$id/part", "ct", "text"))
        assertEquals(listOf(listOf(anna)), rows(app, "content://mms/$id/addr", "address"))
    }

    /** Sends one SMS through the program and gives its row and the intents the radio fires when it is sent and delivered. */
    private fun send(text: String): Triple<String, Intent, Intent> {
        // The shadow SmsManager keeps only the last multipart send, which is this one.
        MessageManager.getInstance(app).sendSMSMessage(MessageBundle(text, addresses = listOf(ben)))
        val sent = shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams
        // single() requires exactly one sent and one delivery intent, so a text long enough to be
        // split would fail here.
        val sentIntent = shadowOf(sent.sentIntents.single()).savedIntent
        // message_uri names the provider row that both reports refer to.
        return Triple(sentIntent.getStringExtra("message_uri")!!, sentIntent, shadowOf(sent.deliveryIntents.single()).savedIntent)
    }

    /** The radio's answer: the pending intent's broadcast with this result code. */
    private fun answer(intent: Intent, resultCode: Int) {
        // An ordered broadcast passes resultCode as its initial result code, which the receiver
        // reads through getResultCode; a plain sendBroadcast would not set it.
        app.sendOrderedBroadcast(intent, null, null, null, resultCode, null, null)
        // Idling delivers the broadcast before the caller checks the row.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sentSmsIsMarkedSentThenDelivered() {
        val (row, sent, delivered) = send("On my way")
        answer(sent, Activity.RESULT_OK)
        // After a successful sent report the row's type reads 2, no longer the 4 it has while
        // queued (see SMSLibraryTest).
        assertEquals(listOf(listOf("2")), rows(app, row, "type"))
        assertEquals(listOf(row), broadcasts(BroadcastPaths.NOTIFY_SMS_SENT).map { it.getStringExtra("message_uri") })
        answer(delivered, Activity.RESULT_OK)
        // The delivery report sets status to 0 and leaves the type at 2.
        assertEquals(listOf(listOf("2", "0")), rows(app, row, "type", "status"))
        assertEquals(listOf(row to true), broadcasts(BroadcastPaths.NOTIFY_SMS_DELIVERED).map {
            it.getStringExtra("message_uri") to it.getBooleanExtra("delivered", false) })
    }

    @Test
    fun failedSendingAndFailedDeliveryAreRecorded() {
        val (row, sent, delivered) = send("On my way")
        answer(sent, SmsManager.RESULT_ERROR_NO_SERVICE)
        // A failed send sets the type to 5 and stores SmsManager's result code as error_code.
        assertEquals(listOf(listOf("5", SmsManager.RESULT_ERROR_NO_SERVICE.toString())), rows(app, row, "type", "error_code"))
        assertEquals(listOf(row), broadcasts(BroadcastPaths.NOTIFY_SMS_FAILURE).map { it.getStringExtra("message_uri") })
        answer(delivered, Activity.RESULT_CANCELED)
        // A canceled delivery report sets status 64.
        assertEquals(listOf(listOf("64")), rows(app, row, "status"))
        assertEquals(listOf(false), broadcasts(BroadcastPaths.NOTIFY_SMS_DELIVERED).map { it.getBooleanExtra("delivered", true) })
    }

    @Test
    fun reportsWithoutTheMessagesUriMarkTheFirstMessageInTheOutbox() {
        val (row, sent, delivered) = send("On my way")
        // With an empty message_uri, the report falls on the first message in the outbox: status
        // becomes 0, and the type stays 4 because no sent report has come yet.
        answer(Intent(delivered).putExtra("message_uri", ""), Activity.RESULT_OK)
        assertEquals(listOf(listOf("4", "0")), rows(app, row, "type", "status"))
        // The failed sent report then falls on the same outbox row, setting type 5 and keeping the
        // status already set.
        answer(Intent(sent).putExtra("message_uri", ""), SmsManager.RESULT_ERROR_NO_SERVICE)
        assertEquals(listOf(listOf("5", "0")), rows(app, row, "type", "status"))
    }

    @Test
    fun openChatShowsThatASendFailed() {
        // The thread is fetched or made first, so the chat opens on the conversation that the send
        // will use.
        val thread = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf(ben))
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("CONV_ID", thread)).setup().get()
        // takeIf turns false into null, so waitFor keeps pumping until the chat's first load has
        // finished.
        waitFor { chat.controller.firstTimeLoaded.takeIf { it } }
        chat.editText.setText("On my way")
        chat.findViewById<View>(R.id.send_button).performClick()
        // Row 0 is the day, row 1 the message, shown without the failed mark until the radio answers.
        fun failMark(shown: Int) = waitFor {
            // A RecyclerView binds view holders only during layout; measuring and laying out at a
            // fixed size on every round lets position 1 get its holder.
            chat.recyclerView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            (chat.recyclerView.findViewHolderForAdapterPosition(1) as? MessageOutboxViewHolder)?.failIcon?.visibility?.takeIf { it == shown }
        }
        // Before the radio answers, the fail icon must be GONE.
        failMark(View.GONE)
        val sent = shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams
        // A NO_SERVICE answer to the one sent intent marks the send failed, which the open chat
        // must show without being reopened.
        answer(shadowOf(sent.sentIntents.single()).savedIntent, SmsManager.RESULT_ERROR_NO_SERVICE)
        failMark(View.VISIBLE)
    }
}

/** Runs the main thread until the library's background work gives a result. */
private fun <T : Any> waitFor(result: () -> T?): T {
    // Up to 250 rounds of 20 ms, about five seconds, before the test fails.
    for (i in 0 until 250) {
        shadowOf(Looper.getMainLooper()).idle()
        // The result is checked after each idle, so that callbacks posted from background threads
        // have run first.
        result()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("No result")
}

/**
 * toByte keeps the low eight bits of each Int, so values from 0x80 to 0xFF can be written without
 * negative literals.
 */
private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

/**
 * Not private, because ServicesTest imports it. Rows come sorted by _id, each as the strings of
 * the named columns in the order asked; a null cursor fails through !!, and use closes the cursor.
 */
fun rows(context: Context, uri: String, vararg columns: String): List<List<String?>> =
    context.contentResolver.query(Uri.parse(uri), arrayOf(*columns), null, null, "_id")!!.use { c ->
        generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList()
    }

/** Hands a broadcast to the receiver that the manifest names for it, as the phone does. */
private fun deliver(intent: Intent) {
    val app = RuntimeEnvironment.getApplication()
    // single() fails unless exactly one manifest receiver matches; the class is built by
    // reflection with its no-argument constructor and called directly, so onReceive runs on the
    // test thread.
    val receiver = app.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo.name
    (Class.forName(receiver).newInstance() as BroadcastReceiver).onReceive(app, intent)
}

