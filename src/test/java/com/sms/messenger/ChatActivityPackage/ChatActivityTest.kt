/*
 * Drives the chat screen under Robolectric against a sample phone that is reloaded before every
 * test, then checks what the screen shows, sends and starts. Each test opens the screen through
 * screen() or open(), which set the activity up, run the main looper until the first message load
 * has finished, and then drop any activities started on the way. rows() lays the message list out
 * and turns each bound row into a short text line, so whole conversations can be compared as
 * lists. pick() and longPress() drive the most recent AlertDialog by its item labels, and settle()
 * waits for loader results that arrive later.
 */
package com.sms.messenger.ChatActivityPackage

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.provider.Telephony
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.telephony.SmsManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.MessageDateViewHolder
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.MessageInboxViewHolder
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.MessageOutboxViewHolder
import com.sms.messenger.ContactInfoPackage.ContactInfoActivity
import com.sms.messenger.ImageEditorPackage.ImageEditorActivity
import com.sms.messenger.ImageViewPackage.ImageViewActivity
import com.sms.messenger.NewChatPackage.NewChatActivity
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.CanonicalManager
import com.sms.messenger.SMSLibrary.ContactManager
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.SMSLibrary.Services.MarkReadService
import com.sms.messenger.ServerPackage.ServerManager
import com.sms.messenger.start.Gallery
import com.sms.messenger.start.Phone
import com.sms.messenger.start.editorStarted
import com.sms.messenger.start.mms
import com.sms.messenger.start.picture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The chat screen on the phone of src/test/resources/phone-sample.txt, mostly on Anna's conversation. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    /**
     * Robolectric's application context; the content resolver, the managers and the shadows all go
     * through it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The sample contact's number; it is both the member of the test conversation and the address
     * every sent message is expected to reach.
     */
    private val anna = "+15550100001"
    /**
     * Set again before each test; chatIntent reads it when called, so any call made after
     * fillPhone gets this test's conversation id.
     */
    private var thread = 0L

    /**
     * The phone is loaded first, so that the conversation lookup at the end finds or creates the
     * thread in this test's data.
     */
    @Before
    fun fillPhone() {
        Phone.load(File("src/test/resources/phone-sample.txt"))
        // The managers live as long as the process: forget what an earlier test's phone left in their caches.
        CanonicalManager.getInstance(app).cache.clear()
        // Both collections are cleared so that contact lookups start again for the freshly loaded
        // phone.
        ContactManager.getInstance(app).run { cache.clear(); tried.clear() }
        // The shadow keeps the last multipart send between tests; without this, the assertNull
        // checks on sending could see an earlier test's message.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams()
        // Holds the thread id for a conversation with just the sample contact, creating it if the
        // phone has none.
        thread = ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf(anna))
    }

    /** Runs the main thread, where the loaders hand back their results, until done holds. */
    private fun settle(done: () -> Boolean) {
        // At most 250 rounds with a 20 ms sleep each, so about five seconds of waiting before the
        // test fails.
        for (i in 0 until 250) {
            // Idling runs every queued main-thread task, which is where results posted from
            // background loaders get delivered; the sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked after each idle, so one that already holds returns after a
            // single round.
            if (done()) return
            Thread.sleep(20)
        }
        // Failing here points at the wait itself rather than at a later assertion on stale rows.
        throw AssertionError("Not settled")
    }

    /**
     * The conversation id travels in the CONV_ID extra.
     */
    private fun chatIntent(id: Long = thread) = Intent(app, ChatActivity::class.java).putExtra("CONV_ID", id)

    /**
     * setup() runs the activity through create, start and resume; the controller is returned so
     * tests can pause, resume or destroy the screen later.
     */
    private fun screen(intent: Intent = chatIntent()) = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().also {
        settle { it.get().controller.firstTimeLoaded }
        // Activities started while opening are dropped, so nextStartedActivity in a test returns
        // only what that test triggered.
        shadowOf(app).clearNextStartedActivities()
    }

    /**
     * For tests that need the activity but no lifecycle control.
     */
    private fun open(intent: Intent = chatIntent()) = screen(intent).get()

    /** The rows as shown: "-- day", "< received", "> sent", with " [image]" where an MMS picture shows. */
    private fun rows(chat: ChatActivity): List<String> {
        val list = chat.recyclerView
        // Without a measure and layout pass the RecyclerView has no child views. The 5000 px
        // height is tall enough for every row of the sample conversation to be bound.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        // childCount counts only rows that were laid out, so rows below the 5000 px line would be
        // missing from the result.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.map {
            // A holder of any other type shows as "?", which makes an unexpected row type show up
            // in the compared list.
            when (it) {
                is MessageDateViewHolder -> "-- " + it.messageDateTextView.text
                is MessageInboxViewHolder -> "< " + it.messageTextView.text + if (it.mmsImage.visibility == View.VISIBLE) " [image]" else ""
                is MessageOutboxViewHolder -> "> " + it.messageView.text + if (it.messageImageView.visibility == View.VISIBLE) " [image]" else ""
                else -> "?"
            }
        }
    }

    /**
     * Returns null for a view that is GONE or INVISIBLE, so a hidden label can be asserted just
     * like a missing one.
     */
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
    /**
     * performClick runs the click listener at once, on the test thread.
     */
    private fun click(screen: Activity, id: Int) = screen.findViewById<View>(id).performClick()

    /** A picture in Anna's conversation, stored as the phone stores a received MMS: the message, a text and an image part. */
    private fun receiveMms(text: String): Uri {
        // The !! makes the test fail right away if the provider refuses the message row.
        val mms = app.contentResolver.insert(Uri.parse("content://mms/inbox"), ContentValues().apply {
            put("thread_id", thread); put("date", 1714640000L); put("read", 1) })!!
        // The parts live under the new message's id, which is the last segment of the returned
        // URI.
        val parts = Uri.parse("content://mms/${mms.lastPathSegment}/part")
        // The text part is stored before the image part, and only the image part's URI is
        // returned; the viewer test compares it with the file_uri extra.
        app.contentResolver.insert(parts, ContentValues().apply { put("ct", "text/plain"); put("text", text) })
        return app.contentResolver.insert(parts, ContentValues().apply { put("ct", "image/jpeg") })!!
    }

    private fun pick(item: String) {
        // Fails with a ClassCastException when the latest dialog is not a support AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val adapter = dialog.listView.adapter
        // first() throws when no item has this label, so a menu entry that is not offered fails
        // the test here.
        dialog.listView.performItemClick(null, (0 until adapter.count).first { adapter.getItem(it).toString() == item }, 0)
    }

    private fun longPress(chat: ChatActivity, row: Int, item: String) {
        // This is an adapter position, so date rows count too. rows() must have laid the list out
        // first, or the holder is null.
        val holder = chat.recyclerView.findViewHolderForAdapterPosition(row)
        (if (holder is MessageInboxViewHolder) holder.messageTextView else (holder as MessageOutboxViewHolder).messageView).performLongClick()
        pick(item)
    }

    @Test
    fun opensAConversationWithItsContactDaysAndPictures() {
        // Stored before the screen opens, so the first load already includes the picture.
        receiveMms("Look")
        val chat = open()
        assertEquals("Anna Novak", text(chat, R.id.chat_contact_name))
        assertEquals(anna, text(chat, R.id.chat_contact_number))
        assertEquals(listOf("-- 2024-05-01", "< Are we still on for lunch?", "> Yes, 12:30 at the usual place.",
            "-- 2024-05-02", "< Look [image]", "< Thanks, see you next week!"), rows(chat))
        // On a short screen the newest message shows.
        chat.recyclerView.layout(0, 0, 1080, 300)
        // Index 5 is the last of the six rows, so the list stays scrolled to the newest message.
        assertEquals(5, (chat.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
    }

    @Test
    fun opensByAddressAndLeavesForAnUnknownAddressOrConversation() {
        // The encoded and the plain plus sign must both resolve to the same contact.
        for (link in listOf("smsto:%2B15550100001", "smsto:+15550100001")) {
            val chat = open(Intent(app, ChatActivity::class.java).setData(Uri.parse(link)))
            assertEquals(link, "Anna Novak", text(chat, R.id.chat_contact_name))
            // Two day rows and three text messages, since no picture is stored in this test.
            assertEquals(5, chat.controller.adapter.itemCount)
        }

        // Built directly, not through screen(), because this screen finishes instead of loading a
        // conversation.
        val unknown = Robolectric.buildActivity(ChatActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("sms:5550199"))).setup().get()
        val next = shadowOf(unknown).nextStartedActivity
        assertEquals(NewChatActivity::class.java.name, next.component!!.className)
        assertEquals("5550199", next.getStringExtra("to_number"))
        assertTrue(unknown.isFinishing)

        // No thread has id 999; the screen finishes only after its load comes back, hence the
        // settle.
        val gone = Robolectric.buildActivity(ChatActivity::class.java, chatIntent(999)).setup().get()
        settle { gone.isFinishing }
        assertEquals("Conversation not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendsTheTypedTextAsSmsAndCreditsAPoint() {
        val chat = open()
        // Read before sending, so the later check can expect exactly one more.
        val points = ServerManager.getInstance(app).messUser.getPoints()
        assertEquals(points.toString(), text(chat, R.id.chat_points))
        // The phone's notification sound, heard at some volume (set where the library, which outlives a test, plays it).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), ShadowMediaPlayer.MediaInfo(100, 0))
        (chat.controller.smsLibrary.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        // Each MediaPlayer created during the send is collected; exactly one is expected, and it
        // must have started.
        val sounds = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> sounds.add(player) }
        chat.editText.setText("On my way")
        click(chat, R.id.send_button)
        assertEquals(listOf(ShadowMediaPlayer.State.STARTED), sounds.map { it.state })

        // A short text still goes out through the multipart call, as a single part.
        val sent = shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams
        assertEquals(anna, sent.destinationAddress)
        assertEquals(listOf("On my way"), sent.parts)
        // Exactly one sent and one delivery PendingIntent are attached, each carrying the
        // library's broadcast action.
        assertEquals(BroadcastPaths.PENDING_INTENT_SMS_SENT, shadowOf(sent.sentIntents.single()).savedIntent.action)
        assertEquals(BroadcastPaths.PENDING_INTENT_SMS_DELIVERED, shadowOf(sent.deliveryIntents.single()).savedIntent.action)
        app.contentResolver.query(Uri.parse("content://sms/outbox"), arrayOf("body", "thread_id"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("On my way", thread.toString()), listOf(it.getString(0), it.getString(1)))
        }
        // After a send, the input is emptied and the points label goes up by one.
        assertEquals("", chat.editText.text.toString())
        assertEquals((points + 1).toString(), text(chat, R.id.chat_points))
        // The list is read again, in the same order, and ends with the sent message.
        settle { rows(chat).size == 7 }
        // The first row is still the oldest day.
        assertEquals("-- 2024-05-01", rows(chat).first())
        assertEquals(listOf("-- Today", "> On my way"), rows(chat).takeLast(2))
    }

    @Test
    fun sendsNothingWithoutTextOrWhenNotTheDefaultApp() {
        val screen = screen()
        val chat = screen.get()
        chat.editText.setText("")
        click(chat, R.id.send_button)
        // Empty text triggers no send at all.
        assertNull(shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams)

        // Any other package as the default SMS app puts the screen into its read-only state.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging")
        chat.editText.setText("Hello")
        click(chat, R.id.send_button)
        assertNull(shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams)
        // The refused text stays in the input, so it is not lost.
        assertEquals("Hello", chat.editText.text.toString())
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.keyboard_not_default_app).visibility)
        click(chat, R.id.keyboard_change_default_app)
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, ask.action)
        assertEquals(app.packageName, ask.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME))
        // Back as the default app, the notice goes and the message is sent.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // Resuming is where the screen notices it is the default app again; the test expects the
        // kept text to be sent at that point.
        screen.pause().resume()
        assertEquals(View.GONE, chat.findViewById<View>(R.id.keyboard_not_default_app).visibility)
        assertEquals(listOf("Hello"), shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams.parts)
    }

    @Test
    fun keepsTheTypedTextAsDraftWhenLeaving() {
        val first = screen()
        // The sample phone holds a draft for this conversation, and it is put back into the input
        // on opening.
        assertEquals("Bring the", first.get().editText.text.toString())
        first.get().editText.setText("Bring the tickets")
        // The text is expected to be saved as the draft while the screen goes through pause, stop
        // and destroy.
        first.pause().stop().destroy()
        assertEquals("Bring the tickets", open().editText.text.toString())
    }

    @Test
    fun switchesBetweenTheSystemAndEmojiKeyboards() {
        val chat = open()
        click(chat, R.id.keyboard_text_icon_toggle)
        // The toggle focuses the input, since the system keyboard only comes up for a focused
        // field.
        assertTrue(chat.editText.hasFocus())
        // The phone's keyboard comes up.
        chat.controller.keyboardComponent.onKeyboardShown(700)
        assertEquals("system", chat.currentKeyboardType)
        click(chat, R.id.emoji_keyboard_icon)
        assertEquals("emoji", chat.currentKeyboardType)
        click(chat, R.id.keyboard_text_icon_toggle)
        assertEquals("system", chat.currentKeyboardType)
        chat.controller.keyboardComponent.onKeyboardClosed()
        // With no keyboard open, the type is an empty string.
        assertEquals("", chat.currentKeyboardType)
    }

    @Test
    fun galleryKeyboardShowsThePhonesPicturesAndAPickGoesToTheEditor() {
        Gallery.picture = picture("gallery.jpg").path
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // Opened by the address, as from another app.
        val chat = open(Intent(Intent.ACTION_SENDTO, Uri.parse("sms:%2B15550100001")))
        // Storage permission is asked for first; the keyboard opens once it is granted.
        click(chat, R.id.gallery_keyboard_icon)
        // Only the write permission is requested, even though read access is granted as well
        // below.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(chat).lastRequestedPermission.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric does not deliver permission results by itself, so the callback is called by
        // hand; 0 is PackageManager.PERMISSION_GRANTED.
        chat.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0))
        chat.controller.keyboardComponent.onKeyboardShown(700)
        assertEquals("gallery", chat.currentKeyboardType)
        val popup = chat.controller.keyboardComponent.galleryPopup
        assertTrue(popup.popup.isShowing)
        val pictures = popup.customView.findViewById<RecyclerView>(R.id.gallery_recycler_view)
        pictures.measure(0, 0)
        // A layout pass is needed for the gallery's item views to exist before the first one is
        // clicked.
        pictures.layout(0, 0, 1080, 700)
        pictures.getChildAt(0).findViewById<View>(R.id.gallery_item_click_handler).performClick()
        editorStarted(chat)

        // The keyboard's button offers the phone's own gallery, whose pick goes to the editor too.
        popup.customView.findViewById<View>(R.id.gallery_open_system_gallery).performClick()
        val chooser = shadowOf(chat).nextStartedActivityForResult
        // Request code 2001 is the chooser that wraps the GET_CONTENT intent.
        assertEquals(2001, chooser.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("picked.jpg"))))
        editorStarted(chat)
    }

    @Test
    fun cameraPictureGoesToTheEditorAndTheEditedOneIsSentAsMms() {
        // Only read access is granted, and the camera flow is expected to go ahead with that
        // alone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val chat = open()
        click(chat, R.id.camera_keyboard_icon)
        // A photo not taken goes nowhere.
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // A cancelled capture starts nothing, not even the editor.
        assertNull(shadowOf(chat).nextStartedActivityForResult)
        click(chat, R.id.camera_keyboard_icon)
        val camera = shadowOf(chat).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The photo target is handed out through the app's file provider.
        assertEquals("com.sms.messenger.fileprovider", output.authority)
        // The camera app writes the photo where the file provider points.
        picture("images/" + output.lastPathSegment)
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null)
        val edited = editorStarted(chat)

        val points = ServerManager.getInstance(app).messUser.getPoints()
        chat.editText.setText("Look")
        // The editor's result carries the edited file's path as its data, and it is sent along
        // with the typed text.
        shadowOf(chat).receiveResult(Intent(app, ImageEditorActivity::class.java), Activity.RESULT_OK, Intent().setData(Uri.parse(edited.path)))
        // Stored in Anna's conversation, in the outbox, with the picture and the text, and handed to the phone's MMS service.
        val id = mms("outbox", "_id").single()
        assertEquals(listOf(thread.toString()), mms("outbox", "thread_id"))
        // The address rows hold the placeholder token followed by the recipient.
        assertEquals(listOf("insert-address-token", anna), mms("$id/addr", "address"))
        // Parts come back in this content-type order, which is why the text is read at index 2 and
        // the image id at index 1.
        assertEquals(listOf("application/smil", "image/jpeg", "text/plain"), mms("$id/part", "ct"))
        assertEquals("Look", mms("$id/part", "text")[2])
        val image = Uri.parse("content://mms/part/" + mms("$id/part", "_id")[1])
        assertEquals(40, app.contentResolver.openInputStream(image)!!.use { BitmapFactory.decodeStream(it) }.width)
        // The MMS service reads the PDU that the library wrote, through the app's MMS file provider.
        assertEquals("com.sms.messenger.MmsFileProvider", shadowOf(SmsManager.getDefault()).lastSentMultimediaMessageParams.contentUri.authority)
        assertEquals("", chat.editText.text.toString())
        // Once sent, the pending image name is cleared, so the next send carries no picture.
        assertNull(chat.controller.imageFileName)
        assertEquals((points + 1).toString(), text(chat, R.id.chat_points))
    }

    @Test
    fun longPressOnATextOffersCopyForwardMarkAsNewAndDelete() {
        val chat = open()
        // Called only to lay the list out, so that the holders longPress looks up exist.
        rows(chat)
        // Row 1 is the first received message, right after the first day row.
        longPress(chat, 1, "Copy")
        assertEquals("Are we still on for lunch?", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        longPress(chat, 1, "Forward")
        val forward = shadowOf(app).nextStartedActivity
        assertEquals(NewChatActivity::class.java.name, forward.component!!.className)
        assertEquals("Are we still on for lunch?", forward.getStringExtra("forward"))
        longPress(chat, 1, "Mark as new")
        app.contentResolver.query(Uri.parse("content://sms/inbox"), arrayOf("read"), "body = ?", arrayOf("Are we still on for lunch?"), null)!!.use {
            it.moveToFirst()
            // Marking as new sets the read flag back to 0 in the provider.
            assertEquals(0, it.getInt(0))
        }
        // Row 2 is the sent reply. After deleting it four rows remain, and both day rows stay
        // because each still has a message.
        longPress(chat, 2, "Delete")
        settle { rows(chat).size == 4 }
        assertEquals(listOf("-- 2024-05-01", "< Are we still on for lunch?", "-- 2024-05-02", "< Thanks, see you next week!"), rows(chat))
    }

    @Test
    fun tappingAPictureOpensTheViewerAndLongPressOffersDelete() {
        val image = receiveMms("Look")
        val chat = open()
        rows(chat)
        // Position 4 is the received picture, after two day rows and two messages.
        val holder = chat.recyclerView.findViewHolderForAdapterPosition(4) as MessageInboxViewHolder
        holder.mmsImage.performClick()
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(ImageViewActivity::class.java.name, viewer.component!!.className)
        assertEquals(listOf(image.toString(), "Anna Novak", anna), listOf("file_uri", "display_name", "phone_number").map { viewer.getStringExtra(it) })
        holder.mmsImage.performLongClick()
        pick("Delete")
        // Deleting the picture leaves five rows, because the second day still holds one text.
        settle { rows(chat).size == 5 }
        assertEquals(listOf("< Are we still on for lunch?", "> Yes, 12:30 at the usual place.", "< Thanks, see you next week!"),
            rows(chat).filter { !it.startsWith("--") })
    }

    @Test
    fun swipingLeftShowsTheTimesUntilReleased() {
        val chat = open()
        rows(chat)
        val list = chat.recyclerView
        val holder = list.findViewHolderForAdapterPosition(1) as MessageInboxViewHolder
        // Every event uses y 200. The finger moves left from 800 to 600, a 200 px swipe, and only
        // ACTION_UP releases it.
        fun touch(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200f, 0))
        touch(MotionEvent.ACTION_DOWN, 800f)
        touch(MotionEvent.ACTION_MOVE, 700f)
        touch(MotionEvent.ACTION_MOVE, 600f)
        assertEquals(View.VISIBLE, holder.messageDateTextView.visibility)
        assertTrue(holder.parentView.x < 0)
        touch(MotionEvent.ACTION_UP, 600f)
        // 400 ms of main-looper time lets the row slide back and hide the time before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.GONE, holder.messageDateTextView.visibility)
        assertEquals(0f, holder.parentView.x)
    }

    @Test
    fun tappingTheHeaderShowsTheContactOrDialsAnUnknownNumber() {
        val chat = open()
        click(chat, R.id.chat_header)
        val info = shadowOf(app).nextStartedActivity
        assertEquals(ContactInfoActivity::class.java.name, info.component!!.className)
        assertEquals(anna, info.getStringExtra("address"))
        // A known contact opens its info screen with a real contact id; -1 is only the default
        // used when the id is missing.
        assertTrue(info.getLongExtra("CONTACT_ID", -1) > 0)

        // A number with no contact shows the number itself as the name, and tapping the header
        // dials it instead.
        val unknown = open(chatIntent(ConversationsManager.getInstance(app).getOrCreateNewConversation(listOf("55123"))))
        assertEquals("55123", text(unknown, R.id.chat_contact_name))
        click(unknown, R.id.chat_header)
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:55123", dial.dataString)
    }

    @Test
    fun openingMarksTheConversationRead() {
        open()
        val service = shadowOf(app).nextStartedService
        assertEquals(MarkReadService::class.java.name, service.component!!.className)
        // The started service is run by hand with flags 0 and start id 1, because Robolectric only
        // records that it was started.
        Robolectric.buildIntentService(MarkReadService::class.java, service).create().startCommand(0, 1)
        // The work is done once no unread inbox row is left in this thread.
        settle {
            app.contentResolver.query(Uri.parse("content://sms/inbox"), arrayOf("_id"), "thread_id = ? AND read = 0",
                arrayOf(thread.toString()), null)!!.use { it.count == 0 }
        }
    }

    @Test
    fun aNewMessageInThisConversationIsShown() {
        val screen = screen()
        val chat = screen.get()
        // One that came while the screen was away shows on return.
        screen.pause().stop()
        app.contentResolver.insert(Uri.parse("content://sms/inbox"), ContentValues().apply { put("address", anna); put("body", "Are you there?") })
        screen.restart().start().resume()
        settle { rows(chat).size == 7 }
        assertEquals(listOf("-- Today", "< Are you there?"), rows(chat).takeLast(2))
        // Inserting alone does not refresh the list; the count checked below shows it still has
        // seven rows until a matching broadcast comes.
        app.contentResolver.insert(Uri.parse("content://sms/inbox"), ContentValues().apply { put("address", anna); put("body", "Running late") })
        // One for another conversation changes nothing.
        app.sendBroadcast(Intent(BroadcastPaths.NOTIFY_NEW_SMS_IN_CONVERSATION).putExtra("id", thread + 1))
        shadowOf(Looper.getMainLooper()).idle()
        // A broadcast for another thread id leaves the list as it was.
        assertEquals(7, rows(chat).size)
        app.sendBroadcast(Intent(BroadcastPaths.NOTIFY_NEW_SMS_IN_CONVERSATION).putExtra("id", thread))
        // The broadcast for this thread reloads the list, and the message inserted earlier appears
        // last.
        settle { rows(chat).size == 8 }
        assertEquals("< Running late", rows(chat).last())
    }
}
