/*
 * An Android screen that shows an image preview and lets the user place emoji and text items on
 * it, with the editing logic held by ImageEditorController and this activity acting as its
 * IImageEditorView. The controller calls back into the view methods, such as setToEmojiView and
 * onElementSelected, and these set a few properties whose setters animate the send and delete
 * buttons, show or hide the emoji and text panels, and manage the soft keyboard. Each setter acts
 * only when the value really changes, so repeated calls do nothing. onCreate must set the layout
 * before creating the controller and wiring listeners, because every step looks views up with
 * findViewById.
 */
package com.sms.messenger.ImageEditorPackage

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths

class ImageEditorActivity : AppCompatActivity(),IImageEditorView{

    /**
     * The delete bar is set to VISIBLE on every change, even when hiding, so hiding is left to the
     * slide-out animation.
     */
    var isDeleteVisible : Boolean = false
    set(value) {
        println("New $value - Old $field")
        if (field != value){
            field = value
            findViewById<RelativeLayout>(R.id.image_editor_delete_element).visibility = View.VISIBLE
            YoYo.with(if (value) Techniques.SlideInUp else Techniques.SlideOutDown)
                .duration(300).playOn(findViewById<RelativeLayout>(R.id.image_editor_delete_element))
        }
    }
    /**
     * The emoji selector is shown or hidden only when the flag flips.
     */
    var isEmojiFrameEnabled : Boolean = false
        set(value) {
            if (field != value){
                field = value
                if (value)
                    controller.emojiSelector.show()
                else
                    controller.emojiSelector.hide()
            }
        }

    var isTextFrameEnabled : Boolean = false
        set(value) {
            if (field != value){
                field = value
                if (value){
                    controller.textEditor.show()
                    // While typing, the main container is stretched to full height. The edit box
                    // is cleared after the keyboard request, so each text entry starts empty.
                    findViewById<LinearLayout>(R.id.image_editor_main_container).layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                    findViewById<EditText>(R.id.image_editor_text_edit).requestFocus()
                    val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(findViewById<EditText>(R.id.image_editor_text_edit), InputMethodManager.SHOW_IMPLICIT)
                    findViewById<EditText>(R.id.image_editor_text_edit).text.clear()
                } else{
                    controller.textEditor.hide()
                    findViewById<LinearLayout>(R.id.image_editor_main_container).layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            }
        }
    var isSendVisible :Boolean = true
    set(value) {
        if (field != value){
            field = value
            YoYo.with(if (value) Techniques.SlideInRight else Techniques.SlideOutRight)
                .duration(300).playOn(findViewById<FloatingActionButton>(R.id.image_editor_send_button))
        }
    }

    /**
     * An empty string means no panel is open. The keyboard is hidden before the field changes,
     * while the text frame is still on. For example, going from "text" to "emoji" hides the
     * keyboard, turns the text frame off and the emoji frame on, then redraws the tab icons. Any
     * other value turns both frames off.
     */
    override var enabledFrameName : String = ""
        set(value) {
            if (field != value){
                if (isTextFrameEnabled){
                    val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.image_editor_text_edit).windowToken, 0)
                }
                field = value
                isTextFrameEnabled = (value == "text")
                isEmojiFrameEnabled = (value == "emoji")
                updateTabIcons()
            }
        }

    override fun setToDefaultView() {
        enabledFrameName = ""
        isSendVisible = true
        isDeleteVisible = false
    }

    /**
     * Send and delete are hidden before the panel opens, so neither shows while the emoji panel is
     * in use.
     */
    override fun setToEmojiView() {
        isSendVisible = false
        isDeleteVisible = false
        enabledFrameName = "emoji"
    }

    override fun setToTextView() {
        isSendVisible = false
        isDeleteVisible = false
        enabledFrameName = "text"
    }

    /**
     * onNext runs only after the 300 ms bounce has finished.
     */
    override fun onElementAppear(item: IElementWrapper, onNext: (IElementWrapper) -> Unit) {
        YoYo.with(Techniques.BounceIn).duration(300).onEnd({ onNext(item) }).playOn(item.getView())
    }

    /**
     * onNext runs first, and only then are the buttons restored to the default layout, with send
     * shown and delete hidden.
     */
    override fun onDeleteElement(item: IElementWrapper, onNext: (IElementWrapper) -> Unit) {
        onNext(item)
        isDeleteVisible = false
        isSendVisible = true
    }

    override fun setBitmap(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.image_editor_preview_image).setImageBitmap(bitmap)
    }

    /**
     * Scaling the view to 1.2 is the only visual mark of selection. onElementUnselected and
     * toggleSelectedElement set it back to 1.0.
     */
    override fun onElementSelected(item: IElementWrapper, onNext: (IElementWrapper) -> Unit) {
        item.getView().scaleX = 1.2f
        item.getView().scaleY = 1.2f
        isSendVisible = false
        isDeleteVisible = true
        onNext(item)
    }

    override fun onElementUnselected(item: IElementWrapper, onNext: (IElementWrapper) -> Unit) {
        item.getView().scaleX = 1.0f
        item.getView().scaleY = 1.0f
        isSendVisible = true
        isDeleteVisible = false
        onNext(item)
    }

    /**
     * Button visibility is not changed here, because delete stays on screen while the selection
     * moves from one item to another.
     */
    override fun toggleSelectedElement(fromElement: IElementWrapper, toElement: IElementWrapper, onNext: (IElementWrapper) -> Unit) {
        fromElement.getView().scaleX = 1.0f
        fromElement.getView().scaleY = 1.0f
        toElement.getView().scaleX = 1.2f
        toElement.getView().scaleY = 1.2f
        onNext(toElement)
    }

    /**
     * This receiver is built once per activity, registered in onResume and unregistered in
     * onPause, so every register is paired with an unregister.
     */
    val engagingReceiver = EngagingNotificationReceiver(supportFragmentManager)

    /**
     * This reads the new enabledFrameName, so it is called only after the setter has stored the
     * field.
     */
    private fun updateTabIcons() {
        findViewById<ImageView>(R.id.image_editor_emoji_button).setImageResource(if (enabledFrameName == "emoji") R.drawable.photo_emoji_selected else R.drawable.photo_emoji)
        findViewById<ImageView>(R.id.image_editor_text_button).setImageResource(if (enabledFrameName == "text") R.drawable.photo_text_selected else R.drawable.photo_text)
    }

    fun ConnectEvents(){
        // Close Button
        findViewById<ImageView>(R.id.image_editor_close_button).setOnClickListener {onBackPressed()}

        // Text Tab
        findViewById<ImageView>(R.id.image_editor_text_button).setOnClickListener { controller.enableTextFrame() }

        // Emoji Tab
        findViewById<ImageView>(R.id.image_editor_emoji_button).setOnClickListener {controller.enableEmojiFrame()}

        // Delete Element
        findViewById<ImageView>(R.id.image_editor_delete_button).setOnClickListener { controller.removeSelectedElement() }

        // Save Image
        findViewById<FloatingActionButton>(R.id.image_editor_send_button).setOnClickListener({
            // If saving fails, the activity still finishes but sets no result, so the caller gets
            // Android's default RESULT_CANCELED.
            if (controller.saveImage()) {
                val returnIntent = Intent()
                returnIntent.data = Uri.parse(controller.passedFileName)
                setResult(Activity.RESULT_OK,returnIntent)
            }
            finish()
        })

        // Returning false lets the default handling of the editor action go on. setToDefaultView
        // closes the text panel, and with it the keyboard, before the text is handed to the
        // controller.
        findViewById<EditText>(R.id.image_editor_text_edit).setOnEditorActionListener{ v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                setToDefaultView()
                controller.insertText(v.text.toString())
            }
            false
        }

        // A tap on the text container commits the typed text in the same way as the Done key.
        findViewById<FrameLayout>(R.id.image_editor_text_layout_container).setOnClickListener {
            setToDefaultView()
            controller.insertText(findViewById<EditText>(R.id.image_editor_text_edit).text.toString())
            val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.image_editor_text_edit).windowToken, 0)
        }


    }

    override fun onBackPressed() {
        // goBack returns false when the controller has nothing to undo, and then the normal back
        // behavior finishes the activity.
        if (!controller.goBack())
            super.onBackPressed()
    }

    lateinit var controller : ImageEditorController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(R.layout.activity_image_editor)
        controller = ImageEditorController(this,this)
        ConnectEvents()
    }


    override fun onPause() {
        super.onPause()
        unregisterReceiver(engagingReceiver.rateUsReceiverInstance)
    }

    override fun onResume() {
        super.onResume()
        this.registerReceiver(engagingReceiver.rateUsReceiverInstance, IntentFilter(BroadcastPaths.ENGAGE_RATE_US_FIRST_TIME))
    }
}
