/*
 * Checks the Chats tab of the main screen, reached through
 * ConversationsActivity.conversationsFragment. Each test sets up the phone, builds the activity
 * with chats(), and waits until the list has bound rows before reading them with rows() and row().
 * The tests cover row contents and order, opening a chat or a new message, and deleting a thread
 * after a confirm. They also cover reloading on the new-SMS broadcast and the contact shortcuts
 * shown when there are no threads.
 */
package com.sms.messenger.ConversationsFragmentPackage

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.ConversationsActivityPackage.ConversationsActivity
import com.sms.messenger.Dialogs.ContactDetailDialog
import com.sms.messenger.Dialogs.RemoveConversationDialog
import com.sms.messenger.LoadingActivityPackage.Screens.app
import com.sms.messenger.LoadingActivityPackage.Screens.phone
import com.sms.messenger.LoadingActivityPackage.Screens.row
import com.sms.messenger.LoadingActivityPackage.Screens.rows
import com.sms.messenger.LoadingActivityPackage.Screens.settle
import com.sms.messenger.LoadingActivityPackage.Screens.started
import com.sms.messenger.LoadingActivityPackage.Screens.texts
import com.sms.messenger.NewChatPackage.NewChatActivity
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** The Chats tab, page 0 of the main screen. */
@RunWith(RobolectricTestRunner::class)
class ConversationsFragmentTest {

    /**
     * Two threads: Anna Novak's, whose newer message is unread, and a short code with no contact,
     * which shows its number as the name.
     */
    private val phoneWithChats = arrayOf("default-sms yes", "grant READ_SMS READ_CONTACTS",
        "contact Anna Novak | +15550100001",
        "sms inbox 2024-04-28 07:45 read 55123 | Your code is 4821",
        "sms inbox 2024-05-01 09:30 read +15550100001 | Are we still on for lunch?",
        "sms inbox 2024-05-02 18:05 unread +15550100001 | Thanks, see you next week!")

    /**
     * Set by chats(), so every test calls that before touching the list.
     */
    private lateinit var list: RecyclerView

    private fun chats(): ConversationsFragment {
        val activity = Robolectric.buildActivity(ConversationsActivity::class.java).setup().get()
        list = activity.conversationsFragment.view!!.findViewById(R.id.conversations_recycler_view)
        settle { list.childCount > 0 }
        return activity.conversationsFragment
    }

    /**
     * The CONV_ID extra must equal the thread id the conversations manager gives for that single
     * address.
     */
    private fun thread(address: String) = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf(address))

    @Test
    fun rowsShowNameLastMessageDateAndUnreadNewestFirstAndOpenTheirChat() {
        phone(*phoneWithChats)
        chats()
        // Newest thread first. Older days show as year-month-day, and each row carries its last
        // message.
        assertEquals(listOf(listOf("Anna Novak", "2024-05-02", "Thanks, see you next week!"), listOf("55123", "2024-04-28", "Your code is 4821")),
            rows(list))
        // On a read thread the unread mark is hidden with INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.conversation_item_unread).visibility)
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.conversation_item_unread).visibility)
        row(list, "Anna Novak").performClick()
        val chat = started().single()
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals(thread("+15550100001"), chat.getLongExtra("CONV_ID", -1))
    }

    @Test
    fun theButtonOpensANewMessage() {
        phone(*phoneWithChats)
        chats().view!!.findViewById<View>(R.id.fab).performClick()
        assertEquals(NewChatActivity::class.java.name, started().single().component?.className)
    }

    @Test
    fun longPressAsksThenDeletesOnlyOnYes() {
        phone(*phoneWithChats)
        val fragment = chats()
        // Long-presses afresh for each question and finds the dialog again by its tag.
        fun ask(): View {
            row(list, "55123").performLongClick()
            settle()
            return (fragment.activity.supportFragmentManager.findFragmentByTag("remove_conversation") as RemoveConversationDialog).view!!
        }
        ask().findViewById<View>(R.id.remove_conversation_no_button).performClick()
        settle()
        assertEquals(2, list.adapter!!.itemCount)
        ask().findViewById<View>(R.id.remove_conversation_yes_button).performClick()
        settle { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Anna Novak"), rows(list).map { it[0] })
        // The messages themselves leave the SMS provider, not only the row.
        app.contentResolver.query(Uri.parse("content://sms"), null, "address = ?", arrayOf("55123"), null)!!.use { assertEquals(0, it.count) }
    }

    @Test
    fun aNewSmsReloadsTheList() {
        phone(*phoneWithChats)
        chats()
        val now = System.currentTimeMillis()
        // A number with no contact and the current time, so it becomes the newest of three threads
        // once the broadcast makes the tab reload.
        app.contentResolver.insert(Uri.parse("content://sms/inbox"), ContentValues().apply {
            put("address", "+15550100009"); put("body", "New here"); put("date", now); put("read", 0)
        })
        app.sendBroadcast(Intent(BroadcastPaths.NOTIFY_NEW_SMS))
        settle { list.adapter!!.itemCount == 3 }
        // Today's message shows its time.
        assertEquals(listOf("+15550100009", SimpleDateFormat("HH:mm").format(Date(now)), "New here"), rows(list)[0])
    }

    @Test
    fun withoutChatsUpToFourContactsShowAndOpenAMessageToThem() {
        // Five contacts and no messages: Ben Ortiz has two numbers, and Eve Fox is the fifth, who
        // must not show.
        phone("default-sms yes", "grant READ_SMS READ_CONTACTS",
            "contact Anna Novak | +15550100001", "contact Ben Ortiz | +15550100002, +15550100003",
            "contact Carla Diaz | +15550100004", "contact Dan Eto | +15550100005", "contact Eve Fox | +15550100006")
        val fragment = chats()
        val empty = fragment.view!!.findViewById<View>(R.id.conversations_empty_layout)
        settle { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        // Keeping texts that contain a space and are under 12 characters picks the names out of
        // the layout's other texts. Eve Fox is left out as the fifth.
        assertEquals(listOf("Anna Novak", "Ben Ortiz", "Carla Diaz", "Dan Eto"), texts(empty).filter { it.contains(' ') && it.length < 12 })
        // Anna Novak has one number, so the tap opens a new message to it at once.
        fragment.view!!.findViewById<View>(R.id.conversations_empty_image_1).performClick()
        assertEquals("+15550100001", started().single().getStringExtra("to_number"))
        // Two numbers: the contact's numbers to pick from, and the pick comes back to the tab.
        fragment.view!!.findViewById<View>(R.id.conversations_empty_image_2).performClick()
        settle()
        val numbers = (fragment.activity.supportFragmentManager.findFragmentByTag("contact_details") as ContactDetailDialog)
            .view!!.findViewById<RecyclerView>(R.id.contact_phones_recycler_view)
        settle { numbers.childCount == 2 }
        // Picking the second number starts a new message to exactly that number.
        row(numbers, "+15550100003").findViewById<View>(R.id.contact_item_phone_whole).performClick()
        val message = started().single()
        assertEquals(NewChatActivity::class.java.name, message.component?.className)
        assertEquals("+15550100003", message.getStringExtra("to_number"))
    }
}
