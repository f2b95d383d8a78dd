/*
 * Checks the Friends tab, ConversationsActivity.friendsFragment: contacts with at least one
 * number, grouped under single-letter headers, and what a tap on each opens. A contact with one
 * number and an existing thread opens that chat, and one with one number and no thread opens a new
 * message. A contact with two numbers shows them in a dialog. The test ends by recreating the
 * screen while that dialog shows.
 */
package com.sms.messenger.FriendsFragmentPackage

import android.support.v7.widget.RecyclerView
import android.view.View
import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.ConversationsActivityPackage.ConversationsActivity
import com.sms.messenger.Dialogs.ContactDetailDialog
import com.sms.messenger.LoadingActivityPackage.Screens.app
import com.sms.messenger.LoadingActivityPackage.Screens.phone
import com.sms.messenger.LoadingActivityPackage.Screens.row
import com.sms.messenger.LoadingActivityPackage.Screens.rows
import com.sms.messenger.LoadingActivityPackage.Screens.settle
import com.sms.messenger.LoadingActivityPackage.Screens.started
import com.sms.messenger.NewChatPackage.NewChatActivity
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.ConversationsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Friends tab, page 1 of the main screen. */
@RunWith(RobolectricTestRunner::class)
class FriendsFragmentTest {

    @Test
    fun contactsWithANumberByFirstLetterOpenTheirChatANewMessageOrTheirNumbers() {
        // Carla Diaz has only an e-mail and is left off; alex Reed has no messages; Ben Ortiz's
        // second number is the one with a thread.
        phone("default-sms yes", "grant READ_SMS READ_CONTACTS",
            "contact Anna Novak | +15550100001", "contact Ben Ortiz | +15550100002, +15550100003",
            "contact alex Reed | +15550100005", "contact Carla Diaz | | carla@example.com",
            "sms inbox 2024-05-01 09:30 read +15550100001 | Hi",
            "sms inbox 2024-05-01 09:40 read +15550100003 | Hi from work")
        val screen = Robolectric.buildActivity(ConversationsActivity::class.java).setup()
        val activity = screen.get()
        // The list belongs to the Friends fragment, not the Chats one, and its rows appear only
        // once bound.
        val list = activity.friendsFragment.view!!.findViewById<RecyclerView>(R.id.contact_list)
        settle { list.childCount > 0 }
        // Headers and names come flattened in order; alex Reed sorts before Anna Novak, so letter
        // case does not decide the order.
        assertEquals(listOf("A", "alex Reed", "Anna Novak", "B", "Ben Ortiz"), rows(list).flatten())
        fun thread(address: String) = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf(address))

        row(list, "Anna Novak").performClick()
        val chat = started().single()
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        // CONV_ID must be the manager's thread id for Anna Novak's number.
        assertEquals(thread("+15550100001"), chat.getLongExtra("CONV_ID", -1))

        row(list, "alex Reed").performClick()
        val message = started().single()
        assertEquals(NewChatActivity::class.java.name, message.component?.className)
        assertEquals("+15550100005", message.getStringExtra("to_number"))

        // Two numbers: the pick comes back to the tab, which opens that number's chat.
        row(list, "Ben Ortiz").performClick()
        settle()
        val numbers = (activity.supportFragmentManager.findFragmentByTag("contact_details") as ContactDetailDialog)
            .view!!.findViewById<RecyclerView>(R.id.contact_phones_recycler_view)
        settle { numbers.childCount == 2 }
        row(numbers, "+15550100003").findViewById<View>(R.id.contact_item_phone_whole).performClick()
        val picked = started().single()
        assertEquals(ChatActivity::class.java.name, picked.component?.className)
        assertEquals(thread("+15550100003"), picked.getLongExtra("CONV_ID", -1))

        // The system makes the screen again while the numbers show: the dialog has no contact then, so it closes.
        row(list, "Ben Ortiz").performClick()
        settle()
        screen.recreate()
        settle()
        // After recreation no fragment is left under the contact_details tag.
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("contact_details"))
    }
}
