/*
 * Drives an image editor screen: it reads an image path from the launching intent, decodes it into
 * a bitmap for the view, and lets the user place emoji and text elements on it through
 * PictureEditor. PictureEditor's click callback reports focus changes to setFocusedElement, which
 * tells the view to select, swap or unselect elements before storing the new focus. Frame switches
 * and deletion wait for the view's callback before clearing focus. saveImage draws every element
 * onto a copy of the bitmap and writes it back over the original file as JPEG.
 */
package com.sms.messenger.ImageEditorPackage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.sms.messenger.Kokos.EmojiSelectorList.EmojiSelector
import com.sms.messenger.Kokos.TextEditor.TextEditor
import com.sms.messenger.R

import java.io.File
import java.io.FileOutputStream

class ImageEditorController(val context: AppCompatActivity, val view: IImageEditorView) {
    var bitmap: Bitmap? = null
    lateinit var pictureEditor: PictureEditor
    lateinit var textEditor: TextEditor
    lateinit var emojiSelector: EmojiSelector
    var currentFocusedElement : IElementWrapper? =null
    var passedFileName : String? = null

    init {
        Initialize()
    }

    /**
     * Without the file-name extra, the activity is finished and no components are built. Otherwise
     * components must exist before events are wired and the bitmap is loaded.
     */
    fun Initialize() {
        if (!context.intent.hasExtra(FILE_NAME_KEY))
        {
            context.finish()
            return
        }
        passedFileName = context.intent.extras.getString(FILE_NAME_KEY)

        InitializeComponents()
        ConnectEvents()
        loadBitmap(passedFileName!!)
    }

    private fun InitializeComponents() {
        var container = context.findViewById<RelativeLayout>(R.id.photo_canvas)
        pictureEditor = PictureEditor(context, container, {
            setFocusedElement(it)
        })

        var emojiContainer = context.findViewById<FrameLayout>(R.id.image_editor_emoji_layout_container)
        emojiSelector = EmojiSelector(context, emojiContainer)

        var textContainer = context.findViewById<FrameLayout>(R.id.image_editor_text_layout_container)
        textEditor = TextEditor(context, textContainer)
    }

    private fun ConnectEvents()
    {
        emojiSelector.onItemClicked = {
            view.setToDefaultView()
            insertEmoji(it)
        }
    }

    /**
     * BitmapFactory.decodeFile returns null when the file cannot be decoded, so the !! throws and
     * the catch finishes the activity.
     */
    fun loadBitmap(fileName: String) {
        try {
            bitmap = BitmapFactory.decodeFile(fileName)
            view.setBitmap(bitmap!!)
        } catch (exception: Exception) {
            context.finish()
        }
    }

    fun enableTextFrame()
    {
        // With an element focused, the switch is deferred into the view's unselect callback, so
        // focus is cleared and the text view shown only after unselection completes.
        if (currentFocusedElement!= null)
        {
            view.onElementUnselected(currentFocusedElement!!){
                currentFocusedElement = null
                view.setToTextView()
            }
        }
        else{
            view.setToTextView()
        }
    }

    fun enableEmojiFrame()
    {
        if (currentFocusedElement!= null)
        {
            view.onElementUnselected(currentFocusedElement!!){
                currentFocusedElement = null
                view.setToEmojiView()
            }
        }
        else{
            view.setToEmojiView()
        }
    }

    /**
     * Example: with A focused, tapping B gives toggleSelectedElement(A, B). With nothing focused,
     * tapping A gives onElementSelected(A). With A focused, tapping the background (null) gives
     * onElementUnselected(A). Tapping A again matches no branch.
     */
    fun setFocusedElement(element : IElementWrapper?)
    {
        val noOp = { _: IElementWrapper -> }
        when {
            element !=null && currentFocusedElement != null && element != currentFocusedElement -> view.toggleSelectedElement(currentFocusedElement!!, element, noOp)
            element != null && element!=currentFocusedElement -> view.onElementSelected(element, noOp)
            currentFocusedElement!=null && element == null -> view.onElementUnselected(currentFocusedElement!!, noOp)
        }
        currentFocusedElement = element
    }

    fun removeSelectedElement()
    {
        if (currentFocusedElement != null)
        {
            view.onDeleteElement(currentFocusedElement!!) {
                pictureEditor.deleteElement(currentFocusedElement!!)
                currentFocusedElement = null
            }
        }
    }

    fun goBack() : Boolean {
        // Returns false when enabledFrameName is empty and leaves the view unchanged; otherwise it
        // resets to the default view and returns true.
        if (view.enabledFrameName == "")
            return false
        view.setToDefaultView()
        return true
    }

    fun insertText(text : String)
    {
        pictureEditor.insertText(text)
    }

    fun insertEmoji(resourceId : Int)
    {
        pictureEditor.insertEmoji(resourceId)
    }

    fun saveImage() : Boolean
    {
        val zoom= calculateScaleFactor()
        // Drawing needs a mutable ARGB_8888 copy, so the decoded bitmap itself stays unmodified.
        val bm = bitmap!!.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bm)
        canvas.save()
        // Element positions are in preview pixels, so scaling maps them onto bitmap pixels; for
        // example, a factor of 2 puts a view at x=100 at bitmap x=200.
        canvas.scale(zoom,zoom)

        for (v in pictureEditor.elements) {
            if (v is EmojiWrapper) {
                canvas.save()
                val x = v.imageView.x
                val y = v.imageView.y
                val preview = context.findViewById<ImageView>(R.id.image_editor_preview_image)
                // Subtracting preview.y makes the vertical offset relative to the preview's top
                // edge.
                canvas.translate(x, y - preview.y)
                v.imageView.draw(canvas)
                canvas.restore()
            }
            else if( v is TextWrapper)
            {
                canvas.save()
                val x = v.textView.x
                val y = v.textView.y
                val preview = context.findViewById<ImageView>(R.id.image_editor_preview_image)
                canvas.translate(x, y - preview.y)
                v.textView.draw(canvas)
                canvas.restore()
            }
        }

        canvas.restore()
        try {
            // Overwrites the source file; any exception from opening or compressing is reported as
            // false.
            FileOutputStream(File(passedFileName)).use { outputStream ->
                bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    fun calculateScaleFactor() : Float
    {
        val bitmapWidth = bitmap!!.width
        val bitmapHeight = bitmap!!.height
        val preview = context.findViewById<ImageView>(R.id.image_editor_preview_image)
        return pictureEditor.calculateScale(bitmapWidth, bitmapHeight, preview)
    }

    companion object {
        val NO_IMAGE_KEY : String = "no-image"
        val FILE_NAME_KEY : String = "file_name"
    }
}
