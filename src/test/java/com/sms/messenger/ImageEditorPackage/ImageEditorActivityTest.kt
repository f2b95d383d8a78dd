/*
 * Drives ImageEditorActivity under Robolectric against a freshly written 400x300 JPEG. Each test
 * opens the editor with that file's path as file_name, then works it through its buttons, sticker
 * grid, text field, touch events and back key. It then checks the views, the element views listed
 * by controller.pictureEditor, the selection in controller.currentFocusedElement and the activity
 * result. The helpers idle the main looper after each step, so anything posted there has run
 * before the assertions read the screen.
 */
package com.sms.messenger.ImageEditorPackage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.sms.messenger.R
import com.sms.messenger.start.Phone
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
import java.io.File

/** The photo editor, opened as the new-message and chat screens open it: for result, with file_name. */
@RunWith(RobolectricTestRunner::class)
class ImageEditorActivityTest {
    /**
     * The Robolectric application, used to build intents and to reach the cache directory.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Fill colour of the test picture; the send test measures how far saved pixels move away from
     * it.
     */
    private val blue = 0xff336699.toInt()

    /**
     * Runs before each test so every editor opens on a phone that is the default SMS app and holds
     * the listed permissions.
     */
    @Before
    fun phone() = Phone.load(listOf("default-sms yes", "grant READ_SMS SEND_SMS READ_CONTACTS READ_PHONE_STATE"))

    /** A 400x300 blue picture. */
    private fun picture() = File(app.cacheDir, "photo.jpg").apply {
        outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(blue) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * A null file leaves out the file_name extra entirely, which is the case
     * withoutAFileNameTheEditorCloses checks. setup() takes the activity through create, start and
     * resume, and the idle lets work posted during startup finish.
     */
    private fun open(file: String?) = Robolectric.buildActivity(ImageEditorActivity::class.java,
        Intent(app, ImageEditorActivity::class.java).apply { if (file != null) putExtra("file_name", file) }).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Returns performClick's result; callers use it only for the click's side effects.
     */
    private fun ImageEditorActivity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * The editor's element views, in the order they are kept, so index 0 is the first element
     * added.
     */
    private fun ImageEditorActivity.elements() = controller.pictureEditor.elements.map { it.getView() }

    /** Picks the grid's sticker at position. */
    private fun ImageEditorActivity.sticker(position: Int) {
        click(R.id.image_editor_emoji_button)
        shadowOf(Looper.getMainLooper()).idle()
        findViewById<RecyclerView>(R.id.image_editor_emoji_listing).getChildAt(position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * IME_ACTION_DONE on the field is what commits the text as an element; setText alone only
     * fills the field.
     */
    private fun ImageEditorActivity.text(text: String) {
        click(R.id.image_editor_text_button)
        findViewById<EditText>(R.id.image_editor_text_edit).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Down time and event time are equal and meta state is 0; the coordinates are relative to the
     * view that receives the event.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun stickersFromTheGridAndTextAreAddedDraggedSelectedAndDeleted() {
        val editor = open(picture().path)
        editor.click(R.id.image_editor_emoji_button)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.image_editor_emoji_layout_container).visibility)
        val grid = editor.findViewById<RecyclerView>(R.id.image_editor_emoji_listing)
        // The grid offers 385 stickers in four columns.
        assertEquals(385, grid.adapter!!.itemCount)
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
        editor.sticker(5)
        // The grid closes and the sticker shows the picked image.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.image_editor_emoji_layout_container).visibility)
        // Grid position 5 picked by sticker(5) must show the emoji_x_1f325 drawable, checked
        // through the resource id Robolectric records.
        assertEquals(R.drawable.emoji_x_1f325, shadowOf((editor.elements()[0] as ImageView).drawable).createdFromResId)
        editor.text("Happy birthday")
        assertEquals(View.GONE, editor.findViewById<View>(R.id.image_editor_text_layout_container).visibility)
        // The destructuring needs at least two elements, taken in insertion order: the sticker
        // first, then the text.
        val (sticker, text) = editor.elements()
        assertEquals("Happy birthday", (text as TextView).text.toString())

        // Dragged by the finger.
        val x = sticker.x
        touch(sticker, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(sticker, MotionEvent.ACTION_MOVE, 60f, 30f)
        shadowOf(Looper.getMainLooper()).idle()
        // Worked example: the finger goes down at (10, 10) and moves to (60, 30), so x must shift
        // by 60 − 10 = 50, within half a pixel.
        assertEquals(x + 50f, sticker.x, 0.5f)

        // A tap selects; tapping another moves the selection; delete removes the selected one.
        sticker.performClick()
        // A selected element is drawn at scale 1.2, and selecting something brings up the delete
        // control.
        assertEquals(1.2f, sticker.scaleX)
        assertTrue(editor.isDeleteVisible)
        text.performClick()
        // Selection is exclusive: tapping the text returns the sticker to 1.0 and raises the text
        // to 1.2.
        assertEquals(listOf(1.0f, 1.2f), listOf(sticker.scaleX, text.scaleX))
        editor.click(R.id.image_editor_delete_button)
        assertEquals(listOf(sticker), editor.elements())
        assertNull(text.parent)
        // A tap on the picture drops the selection.
        sticker.performClick()
        // Tapping the photo canvas clears the selection, both visually (scale back to 1.0) and in
        // the controller.
        editor.findViewById<View>(R.id.photo_canvas).performClick()
        assertEquals(1.0f, sticker.scaleX)
        assertNull(editor.controller.currentFocusedElement)
    }

    @Test
    fun sendWritesTheEditedJpegOverTheFileAndReturnsItsUri() {
        // The same File object is kept so the test can read back what the editor wrote over it.
        val file = picture()
        val editor = open(file.path)
        // The preview has the photo's shape, so a place on it scales straight onto the photo.
        val preview = editor.findViewById<View>(R.id.image_editor_preview_image)
        // The preview's width over height must match 400/300 ≈ 1.33 within 0.01.
        assertEquals(400f / 300f, preview.width.toFloat() / preview.height, 0.01f)
        editor.sticker(0)
        editor.click(R.id.image_editor_send_button)
        // Send finishes with RESULT_OK, and the result data is the original path, so the caller
        // reads the edited picture from the file it passed in.
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(file.path, shadowOf(editor).resultIntent.data.toString())
        val saved = BitmapFactory.decodeFile(file.path)
        // The picture is rewritten at the photo's own size, not the preview's.
        assertEquals(listOf(400, 300), listOf(saved.width, saved.height))
        // Still the photo, with the sticker drawn on it.
        val pixels = IntArray(400 * 300).also { saved.getPixels(it, 0, 400, 0, 0, 400, 300) }
        // Counts pixels whose lowest byte differs from 0x99 by more than 40, a margin that absorbs
        // compression noise. At least one such pixel proves the sticker was drawn, and at most
        // 400·300/4 = 30000 proves the photo was not replaced.
        assertTrue(pixels.count { Math.abs((it and 0xff) - 0x99) > 40 } in 1..(pixels.size / 4))
    }

    @Test
    fun backClosesAnOpenFrameFirstAndCloseReturnsCancelled() {
        val editor = open(picture().path)
        editor.click(R.id.image_editor_text_button)
        // With the text frame open, back only closes the frame: no element is added and the
        // activity stays open.
        editor.onBackPressed()
        assertEquals(View.GONE, editor.findViewById<View>(R.id.image_editor_text_layout_container).visibility)
        assertEquals(listOf<View>(), editor.elements())
        assertTrue(!editor.isFinishing)
        // The close button ends the editor with RESULT_CANCELED, so the caller gets no picture.
        editor.click(R.id.image_editor_close_button)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    @Test
    fun withoutAFileNameTheEditorCloses() {
        // With no file_name the editor finishes during setup with RESULT_CANCELED.
        val editor = open(null)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }
}
