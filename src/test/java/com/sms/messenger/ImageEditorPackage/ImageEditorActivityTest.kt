package com.sms.messenger.ImageEditorPackage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import com.sms.messenger.R
import com.sms.messenger.start.Phone
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageEditorActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun phone() = Phone.load(listOf("default-sms yes", "grant READ_SMS SEND_SMS READ_CONTACTS READ_PHONE_STATE"))

    @Test
    fun explore() {
        val f = File(app.cacheDir, "p.jpg")
        val bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff336699.toInt()) }
        f.outputStream().use { bm.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val before = f.length()
        println("MARK create")
        val c = Robolectric.buildActivity(ImageEditorActivity::class.java, Intent(app, ImageEditorActivity::class.java).putExtra("file_name", f.path)).setup()
        val a = c.get()
        shadowOf(Looper.getMainLooper()).idle()
        println("MARK created")
        val preview = a.findViewById<ImageView>(R.id.image_editor_preview_image)
        println("preview " + preview.width + "x" + preview.height + " y=" + preview.y)
        a.findViewById<View>(R.id.image_editor_emoji_button).performClick()
        val grid = a.findViewById<RecyclerView>(R.id.image_editor_emoji_listing)
        println("emoji container vis " + a.findViewById<View>(R.id.image_editor_emoji_layout_container).visibility + " count " + grid.adapter!!.itemCount + " span " + (grid.layoutManager as android.support.v7.widget.GridLayoutManager).spanCount)
        shadowOf(Looper.getMainLooper()).idle()
        println("grid children " + grid.childCount + " " + grid.width + "x" + grid.height)
        grid.getChildAt(5).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("elements " + a.controller.pictureEditor.elements.size + " frame '" + a.enabledFrameName + "' emoji vis " + a.findViewById<View>(R.id.image_editor_emoji_layout_container).visibility)
        println("MARK text")
        a.findViewById<View>(R.id.image_editor_text_button).performClick()
        println("text vis " + a.findViewById<View>(R.id.image_editor_text_layout_container).visibility)
        val edit = a.findViewById<EditText>(R.id.image_editor_text_edit)
        edit.setText("Hi there")
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        println("elements " + a.controller.pictureEditor.elements.size + " frame '" + a.enabledFrameName + "'")
        val sticker = a.controller.pictureEditor.elements[0].getView()
        println("sticker at " + sticker.x + "," + sticker.y + " size " + sticker.width)
        sticker.performClick()
        println("focused " + (a.controller.currentFocusedElement === a.controller.pictureEditor.elements[0]) + " scale " + sticker.scaleX + " delete " + a.isDeleteVisible)
        val text = a.controller.pictureEditor.elements[1].getView()
        text.performClick()
        println("toggle: sticker " + sticker.scaleX + " text " + text.scaleX)
        a.findViewById<View>(R.id.image_editor_delete_button).performClick()
        println("after delete " + a.controller.pictureEditor.elements.size + " text parent " + text.parent)
        a.controller.pictureEditor.elements.forEach { println("left " + it.getView().x + "," + it.getView().y + " " + it.getView().width + "x" + it.getView().height + " scale " + it.getView().scaleX + " zoom " + a.controller.calculateScaleFactor()) }
        a.findViewById<View>(R.id.image_editor_send_button).performClick()
        println("finishing " + a.isFinishing + " result " + shadowOf(a).resultCode + " " + shadowOf(a).resultIntent?.data + " size " + before + " -> " + f.length())
        val out = BitmapFactory.decodeFile(f.path)
        for (y in 0 until 300 step 15) println((0 until 400 step 10).joinToString("") { x -> if (out.getPixel(x, y) == out.getPixel(200, 150) || Math.abs((out.getPixel(x, y) and 0xff) - 0x99) < 12) "." else "#" })
        println("out " + out.width + "x" + out.height + " center px " + Integer.toHexString(out.getPixel(200, 150)) + " corner " + Integer.toHexString(out.getPixel(5, 5)))
    }
}
