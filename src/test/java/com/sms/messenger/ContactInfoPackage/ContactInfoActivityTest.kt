/*
 * Checks the contact detail screen under Robolectric. Each test opens ContactInfoActivity with a
 * contact id and an address in its intent. One test checks the toolbar title, the labelled rows of
 * the details list, the dial button and the message button. The other checks the toast and the
 * close for an id that matches no contact. Ids are looked up by display name in the contacts
 * provider, so they match whatever the sample file put there.
 */
package com.sms.messenger.ContactInfoPackage

import android.content.Intent
import android.provider.ContactsContract
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.sms.messenger.R
import com.sms.messenger.start.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContactInfoActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun fillPhone() {
        // JUnit runs this before each test, so each one starts from the same sample file.
        Phone.load(File("src/test/resources/phone-sample.txt"))
    }

    /**
     * setup() takes the activity through create, start and resume. The address extra is the number
     * the dial check expects back.
     */
    private fun open(id: Long) = Robolectric.buildActivity(ContactInfoActivity::class.java,
        Intent(app, ContactInfoActivity::class.java).putExtra("CONTACT_ID", id).putExtra("address", "+15550100004")).setup().get()

    /**
     * Returns the _id of the first contact with exactly that display name; use closes the cursor.
     */
    private fun idOf(name: String) = app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf("_id"),
        "display_name = ?", arrayOf(name), null)!!.use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun showsPhonesAndEmailsWithLabelsAndCallsOrGoesBack() {
        val info = open(idOf("Carla Diaz"))
        assertEquals("Carla Diaz", info.findViewById<Toolbar>(R.id.contact_info_toolbar).findViewById<TextView>(R.id.toolbar_only_title).text.toString())
        val list = info.findViewById<RecyclerView>(R.id.contact_detail_activity_recycler)
        // A fixed 1080 by 2000 layout makes the list bind its rows, so childCount counts the three
        // items.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertEquals(listOf("Phone (Mobile): +15550100004", "E-mail (Home): carla@example.com", "E-mail (Home): carla.diaz@example.org"),
            (0 until list.childCount).map { list.getChildAt(it) }.map {
                it.findViewById<TextView>(R.id.contact_detail_item_name).text.toString() + ": " + it.findViewById<TextView>(R.id.contact_detail_item_value).text
            })
        // The call button dials the address from the intent, and the message button only closes
        // the screen.
        info.findViewById<View>(R.id.contact_info_call_button).performClick()
        val dial = shadowOf(info).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+15550100004", dial.dataString)
        info.findViewById<View>(R.id.contact_info_message_button).performClick()
        assertTrue(info.isFinishing)
    }

    @Test
    fun anUnknownContactIsToldAndCloses() {
        // No contact has id 999 in the sample.
        val info = open(999)
        assertEquals("Contact not found!", ShadowToast.getTextOfLatestToast())
        assertTrue(info.isFinishing)
    }
}
