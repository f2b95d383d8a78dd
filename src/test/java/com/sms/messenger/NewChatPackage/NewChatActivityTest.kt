/*
 * Exercises NewChatActivity on a phone with three contacts, one of them with two numbers. The
 * tests cover recipient autocomplete and chips, the send button's colour, sending SMS or MMS to
 * every recipient, the notice shown when the app is not the default SMS app, and the keyboard
 * bar's system, emoji, gallery and camera modes with their storage-permission flow. Results are
 * read from the views, the controller, the SMS and MMS providers, the shadow SmsManager and the
 * intents the screen starts.
 */
package com.sms.messenger.NewChatPackage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.provider.Telephony
import android.support.v7.widget.RecyclerView
import android.telephony.SmsManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pchmn.materialchips.ChipView
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.ImageEditorPackage.ImageEditorActivity
import com.sms.messenger.NewChatPackage.Recycler.AutoCompleteContactsAdapter.RecipientEntity
import com.sms.messenger.R
import com.sms.messenger.start.Gallery
import com.sms.messenger.start.Phone
import com.sms.messenger.start.editorStarted
import com.sms.messenger.start.mms
import com.sms.messenger.start.picture
import com.vanniktech.emoji.EmojiEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast

/** The new-message screen on a phone with three contacts, where this app is the default SMS app. */
@RunWith(RobolectricTestRunner::class)
class NewChatActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Three contacts, where the second has two numbers, so matching on its name yields two rows.
     */
    @Before
    fun phone() = Phone.load(listOf("default-sms yes", "grant READ_SMS SEND_SMS READ_CONTACTS READ_PHONE_STATE",
        "contact Anna Novak | +15550100001", "contact Annabel Lee | +15550100002, +15550100003", "contact Ben Ortiz | +15550100004"))

    /**
     * Returns the Robolectric controller, so a test can later pause, resume or recreate the
     * screen; open returns only the activity.
     */
    private fun start(vararg extras: Pair<String, String>) = Robolectric.buildActivity(NewChatActivity::class.java,
        Intent(app, NewChatActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }).setup()
    private fun open(vararg extras: Pair<String, String>) = start(*extras).get()

    private fun NewChatActivity.recipients() = findViewById<EditText>(R.id.compose_recipients)
    private fun NewChatActivity.message() = findViewById<EmojiEditText>(R.id.message_edit_text)
    private fun NewChatActivity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Every child of the chips layout is taken to be a ChipView.
     */
    private fun NewChatActivity.chips() = findViewById<LinearLayout>(R.id.chips_layout).let { chips ->
        (0 until chips.childCount).map { chips.getChildAt(it) as ChipView } }
    /**
     * Each chip carries its RecipientEntity as the view tag, which is where the name is read from.
     */
    private fun NewChatActivity.chipNames() = chips().map { (it.tag as RecipientEntity).contactName }

    /** The autocomplete rows as shown, laid out as on a screen. */
    private fun NewChatActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.auto_complete_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Outbox rows ordered by _id, so in insertion order, each formatted as "address: body".
     */
    private fun outbox() = app.contentResolver.query(Uri.parse("content://sms/outbox"), arrayOf("address", "body"), null, null, "_id")!!
        .use { c -> (0 until c.count).map { c.moveToPosition(it); c.getString(0) + ": " + c.getString(1) } }

    @Test
    fun threeLettersListMatchingContactsAndAPickOrATypedNumberBecomesADeletableChip() {
        val screen = open()
        screen.recipients().setText("Ann")
        // One row a number, Ben left out.
        assertEquals(listOf("Anna Novak", "Annabel Lee", "Annabel Lee"), screen.rows().map { it.text(R.id.contact_item_name) })
        // The second row shows the first of the second contact's numbers, with its "( Mobile )"
        // label appended.
        assertEquals("+15550100002 ( Mobile )", screen.rows()[1].text(R.id.contact_item_phone_number))
        // Fewer than three letters empty the list.
        screen.recipients().setText("An")
        assertEquals(0, screen.rows().size)
        screen.recipients().setText("Ann")
        screen.rows()[0].performClick()
        assertEquals("", screen.recipients().text.toString())
        assertEquals(listOf("Anna Novak"), screen.chipNames())
        // A number already chosen is not offered again.
        screen.recipients().setText("Ann")
        // Once the first contact is a chip, its number is left out, so only the second contact's
        // two numbers remain.
        assertEquals(listOf("+15550100002 ( Mobile )", "+15550100003 ( Mobile )"), screen.rows().map { it.text(R.id.contact_item_phone_number) })

        // A typed number shows the tick, which adds it; Done does the same.
        screen.recipients().setText("+15550100009")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.number_action_image_view).visibility)
        screen.click(R.id.number_action_image_view)
        // A short all-digit entry is accepted on Done just as the tick accepts it.
        screen.recipients().setText("5557")
        screen.recipients().onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Text that isn't a number is not taken on Done.
        screen.recipients().setText("Ben")
        screen.recipients().onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("Anna Novak", "+15550100009", "5557"), screen.chipNames())

        screen.chips()[1].getChildAt(2).performClick()
        assertEquals(listOf("Anna Novak", "5557"), screen.chipNames())
        assertEquals(listOf("+15550100001", "5557"), screen.controller.recipientNumbers)
    }

    @Test
    fun toNumberPreAddsTheRecipientAndForwardPrefillsTheText() {
        val screen = open("to_number" to "+15550100004", "forward" to "See you at 8")
        assertEquals(listOf("Ben Ortiz"), screen.chipNames())
        assertEquals("See you at 8", screen.message().text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.chips_main_container).visibility)
    }

    @Test
    fun sendButtonColourFollowsWhetherThereIsText() {
        val screen = open()
        // A ThemeComponent built on the same application, so its colours are the ones the screen
        // applies.
        val theme = ThemeComponent(app).apply { fetchThemeName() }
        // The send icon is tinted with a MULTIPLY filter of the theme colour. Any text turns it to
        // ICON_ON, and emptying the field turns it back to ICON_OFF.
        fun colour(option: String) = PorterDuffColorFilter(theme.getColor(option), PorterDuff.Mode.MULTIPLY)
        val send = screen.findViewById<ImageView>(R.id.send_button)
        screen.message().setText("Hi")
        assertEquals(colour(ThemeOptions.ICON_ON), send.colorFilter)
        screen.message().setText("")
        assertEquals(colour(ThemeOptions.ICON_OFF), send.colorFilter)
    }

    @Test
    fun textGoesToEveryRecipientAsSmsAndTheScreenCloses() {
        val screen = open("to_number" to "+15550100001")
        screen.recipients().setText("5557")
        screen.click(R.id.number_action_image_view)
        screen.message().setText("Dinner at 8?")
        screen.click(R.id.send_button)
        // One SMS per recipient, stored in recipient order. The last one handed to SmsManager is
        // the second recipient's.
        assertEquals(listOf("+15550100001: Dinner at 8?", "5557: Dinner at 8?"), outbox())
        assertEquals("5557", shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams.destinationAddress)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withNoRecipientOrNoTextNothingIsSent() {
        val screen = open()
        screen.message().setText("Hello")
        screen.click(R.id.send_button)
        // The recipients field gets the failed mark and the focus.
        val mark = screen.findViewById<ImageView>(R.id.number_action_image_view)
        assertEquals(View.VISIBLE, mark.visibility)
        assertEquals(R.drawable.failed_icon, shadowOf(mark.drawable).createdFromResId)
        assertTrue(screen.recipients().hasFocus())

        // Adds the recipient through the controller directly, skipping the autocomplete.
        screen.controller.addRecipient(RecipientEntity("Ben Ortiz", "+15550100004"))
        // Text that is only whitespace counts as empty: a toast, nothing stored, and the screen
        // stays open.
        screen.message().setText("   ")
        screen.click(R.id.send_button)
        assertEquals("Message cannot be empty", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<String>(), outbox())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun notTheDefaultSmsAppShowsTheNoticeAndSendsOnceItIs() {
        val lifecycle = start("to_number" to "+15550100004")
        val screen = lifecycle.get()
        // The default SMS package is changed after the screen has opened. This shows the default
        // role is checked when sending, not when the screen opens.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging")
        screen.message().setText("Hello")
        screen.click(R.id.send_button)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.keyboard_not_default_app).visibility)
        assertEquals(listOf<String>(), outbox())
        // The notice's button asks the system to make this package the default SMS app.
        screen.click(R.id.keyboard_change_default_app)
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, ask.action)
        assertEquals(app.packageName, ask.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME))

        // Back from the system's choice, as the default SMS app.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // On resume the screen checks the role again, hides the notice and sends the held message.
        // So the text is sent once, without a second tap.
        lifecycle.pause().resume()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.keyboard_not_default_app).visibility)
        assertEquals(listOf("+15550100004: Hello"), outbox())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun editedPictureIsSentAsMmsAndTheScreenCloses() {
        val screen = open("to_number" to "+15550100001")
        // A second recipient makes the picture a single group MMS.
        screen.controller.addRecipient(RecipientEntity("5557", "5557"))
        // The phone's own gallery, as offered by the button on the gallery keyboard.
        (screen.controller as NewChatController).openGalleryAction()
        val chooser = shadowOf(screen).nextStartedActivityForResult
        // The phone's gallery picker is started for result with request code 2001.
        assertEquals(2001, chooser.requestCode)
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("picked.jpg"))))
        val edited = editorStarted(screen)
        // The editor answers as ImageEditorActivityTest shows: RESULT_OK with the edited file's
        // path as data. Receiving that result is what triggers the send.
        shadowOf(screen).receiveResult(Intent(app, ImageEditorActivity::class.java), Activity.RESULT_OK, Intent().setData(Uri.parse(edited.path)))
        // One MMS to both recipients with the picture, stored in the outbox and handed to the phone's MMS service.
        val id = mms("outbox", "_id").single()
        // The address rows: an insert-address-token entry first, then the recipients in the order
        // they were added.
        assertEquals(listOf("insert-address-token", "+15550100001", "5557"), mms("$id/addr", "address"))
        // Two parts: a SMIL layout first, then the JPEG. That is why the image's part id is the
        // second entry.
        assertEquals(listOf("application/smil", "image/jpeg"), mms("$id/part", "ct"))
        val image = Uri.parse("content://mms/part/" + mms("$id/part", "_id")[1])
        assertEquals(40, app.contentResolver.openInputStream(image)!!.use { BitmapFactory.decodeStream(it) }.width)
        // The MMS service reads the PDU that the library wrote, through the app's MMS file provider.
        assertEquals("com.sms.messenger.MmsFileProvider", shadowOf(SmsManager.getDefault()).lastSentMultimediaMessageParams.contentUri.authority)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun keyboardBarSwitchesSystemEmojiAndGalleryAfterTheStoragePermission() {
        // A Gallery provider is registered under the MediaStore authority, so the gallery keyboard
        // lists the test picture.
        Gallery.picture = picture("gallery.jpg").path
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val screen = open()
        // Nothing opens before there is a recipient.
        screen.click(R.id.emoji_keyboard_icon)
        // The keyboard bar stays inactive until a recipient exists.
        assertEquals("none", screen.currentKeyboardType)

        screen.controller.addRecipient(RecipientEntity("Ben Ortiz", "+15550100004"))
        // Reporting the system keyboard as shown switches the mode to "system".
        screen.controller.keyboardComponent.onKeyboardShown(700)
        assertEquals("system", screen.currentKeyboardType)
        screen.click(R.id.emoji_keyboard_icon)
        assertEquals("emoji", screen.currentKeyboardType)
        // The active emoji icon is tinted ICON_ON, the same way as the send button.
        val theme = ThemeComponent(app).apply { fetchThemeName() }
        assertEquals(PorterDuffColorFilter(theme.getColor(ThemeOptions.ICON_ON), PorterDuff.Mode.MULTIPLY),
            screen.findViewById<ImageView>(R.id.emoji_keyboard_icon).colorFilter)
        screen.click(R.id.keyboard_text_icon_toggle)
        assertEquals("system", screen.currentKeyboardType)

        screen.click(R.id.gallery_keyboard_icon)
        // The gallery first asks only for WRITE_EXTERNAL_STORAGE, with request code 1002.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(1002, shadowOf(screen).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // 0 is PackageManager.PERMISSION_GRANTED. The grant alone does not open the gallery: a
        // second tap is needed.
        screen.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0))
        screen.click(R.id.gallery_keyboard_icon)
        assertEquals("gallery", screen.currentKeyboardType)
        val popup = screen.controller.keyboardComponent.galleryPopup
        assertTrue(popup.popup.isShowing)
        val pictures = popup.customView.findViewById<RecyclerView>(R.id.gallery_recycler_view)
        // measure(0, 0) uses UNSPECIFIED specs. The 1080x700 layout is what creates the first grid
        // item to click.
        pictures.measure(0, 0)
        pictures.layout(0, 0, 1080, 700)
        pictures.getChildAt(0).findViewById<View>(R.id.gallery_item_click_handler).performClick()
        // Picking a gallery picture starts the image editor.
        editorStarted(screen)
    }

    @Test
    fun cameraAsksForStorageThenTakesThePictureForTheEditorAndARefusalLeadsToTheAppSettings() {
        // Turned while the dialog is open: the new screen takes the answer without failing.
        start("to_number" to "+15550100004").apply { get().click(R.id.camera_keyboard_icon) }.recreate().get()
            .onRequestPermissionsResult(1002, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(-1))
        val screen = open("to_number" to "+15550100004")
        screen.click(R.id.camera_keyboard_icon)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // Refused for good: the app's settings page opens.
        screen.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(-1))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)

        screen.click(R.id.camera_keyboard_icon)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0))
        // With storage granted, the camera is started for result.
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The photo's target is a content URI from the app's file provider, given in EXTRA_OUTPUT.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.sms.messenger.fileprovider", output.authority)
        // The camera app writes the photo where the file provider points.
        picture("images/" + output.lastPathSegment)
        // The camera's result carries no data, so the screen has to use the URI it handed out; the
        // editor then opens on that picture.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        editorStarted(screen)
    }
}
