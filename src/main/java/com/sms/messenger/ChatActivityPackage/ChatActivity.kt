/*
 * Shows one SMS conversation and hands every user action to a ChatController created in onCreate,
 * which reports back through the IChatView properties and callbacks implemented here. Each
 * property setter pushes its new value straight into a view, and the keyboard-type and empty-text
 * setters also repaint the bar of keyboard icons. Lifecycle, activity-result and permission
 * callbacks are passed on to the matching controller hooks, so the controller must exist before
 * any of them runs. Every startActivity call made here first sets
 * LifecycleHandler.sIntentionallySwitched, and so does the permission request.
 */
package com.sms.messenger.ChatActivityPackage

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.azimolabs.keyboardwatcher.KeyboardWatcher
import com.master.permissionhelper.PermissionHelper
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders.ISwipeableViewHolder
import com.sms.messenger.Components.Theme.AppCompatThemedActivity
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.ImageEditorPackage.ImageEditorActivity
import com.sms.messenger.ImageEditorPackage.ImageEditorController
import com.sms.messenger.ImageViewPackage.ImageViewActivity
import com.sms.messenger.ImageViewPackage.ImageViewController
import com.sms.messenger.NewChatPackage.NewChatActivity
import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage
import com.sms.messenger.SMSLibrary.Entity.SMSMessage
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.Utils.KeyboardTextSizeListener
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.SimplePermissionChecked
import com.vanniktech.emoji.EmojiEditText

import java.io.File

/**
 * One conversation: its messages, the header with the contact and points, and the message bar
 * with the system, emoji, camera and gallery keyboards. ChatController holds the state; this
 * class updates views and forwards events.
 */
class ChatActivity : AppCompatThemedActivity(), IChatView, PermissionChecker by SimplePermissionChecked {

    /**
     * Assigned in onCreate; every lifecycle override below uses it, so none of them may run before
     * onCreate.
     */
    lateinit var controller: ChatController
    /**
     * Passes keyboard show and hide events to the controller's keyboard component; it is released
     * in onDestroy before super.
     */
    lateinit var keyboardWatcher: KeyboardWatcher
    lateinit var editText: EmojiEditText
    lateinit var recyclerView: RecyclerView

    /**
     * Created during construction; its receiver is registered only between onResume and onPause.
     */
    val engagingReceiver = EngagingNotificationReceiver(supportFragmentManager)

    /**
     * The setter looks up its view on each write, so it may only be set after setContentView. The
     * value is also passed to the image viewer as the display name.
     */
    override var contactName: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.chat_contact_name).text = value
        }

    /**
     * Null hides the number line. The value is also the fallback phone number for the image viewer
     * when a message has an empty address.
     */
    override var contactPhoneNumber: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.chat_contact_number).text = value
            findViewById<TextView>(R.id.chat_contact_number).visibility = if (value == null) View.GONE else View.VISIBLE
        }

    /**
     * Shown as plain decimal text; for example, 1500 is shown as "1500".
     */
    override var points: Long = 0
        set(value) {
            field = value
            findViewById<TextView>(R.id.chat_points).text = value.toString()
        }

    /**
     * A true value also makes onResume retry the send once the app has become the default SMS app.
     */
    override var showDefaultAppNotice: Boolean = false
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.keyboard_not_default_app).visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Written through the callback passed to the controller in onCreate. Only "system", "emoji",
     * "camera" and "gallery" light an icon in paintKeyboardBar; any other value leaves all four
     * icons off.
     */
    override var currentKeyboardType: String = ""
        set(value) {
            field = value
            paintKeyboardBar()
        }

    /**
     * Kept current by KeyboardTextSizeListener. While it is true, the send button gets the
     * ICON_OFF colour.
     */
    var messageEditTextIsEmpty = true
        set(value) {
            field = value
            paintKeyboardBar()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        editText = findViewById(R.id.message_edit_text)
        recyclerView = findViewById(R.id.chat_recycler_view)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_chat))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The activity is passed both as the context and as the view, together with the root
        // layout, the text field, a setter for currentKeyboardType and the theme. The theme must
        // be non-null at this point.
        controller = ChatController(this, this, findViewById<LinearLayout>(R.id.chat_root_layout), editText, { currentKeyboardType = it }, theme!!)

        // stackFromEnd makes a short conversation sit at the bottom, next to the message bar.
        recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        recyclerView.adapter = controller.adapter
        recyclerView.addOnItemTouchListener(SwipeToShowTime())
        // New rows (a sent or received message) are brought into view once they are laid out.
        controller.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Posting defers the scroll until after the next layout pass, so scrollToBottom
                // sees the final item count.
                recyclerView.post { scrollToBottom() }
            }
        })

        // Listeners are wired only after the controller exists, because each of them calls into
        // it.
        ConnectEvents()

        keyboardWatcher = KeyboardWatcher(this)
        keyboardWatcher.setListener(controller.keyboardComponent)

        // Runs after the adapter is attached and the listeners are wired, so whatever the hook
        // triggers can reach the list and the fields.
        controller.onCreateHook(intent, this)
        // Reports whether the field is empty. That flag drives the send button's colour.
        editText.addTextChangedListener(KeyboardTextSizeListener(editText, { messageEditTextIsEmpty = it }))
    }

    /**
     * Called once from onCreate. It binds each tap in the header, the notice bar and the keyboard
     * bar to the controller.
     */
    fun ConnectEvents() {
        findViewById<LinearLayout>(R.id.chat_header).setOnClickListener { controller.onContactClicked() }
        findViewById<ImageView>(R.id.send_button).setOnClickListener { sendMessage() }
        findViewById<TextView>(R.id.keyboard_change_default_app).setOnClickListener { controller.setAsDefaultApp() }

        findViewById<ImageView>(R.id.keyboard_text_icon_toggle).setOnClickListener { controller.onKeyboardClicked() }
        findViewById<ImageView>(R.id.emoji_keyboard_icon).setOnClickListener {
            // The emoji keyboard opens only if the field actually took focus.
            if (editText.requestFocus()) controller.onEmojiClicked()
        }
        findViewById<ImageView>(R.id.camera_keyboard_icon).setOnClickListener {
            withStoragePermission {
                // Marks the switch to the camera as intended before the controller starts it.
                LifecycleHandler.sIntentionallySwitched = true
                controller.onCameraClicked()
            }
        }
        findViewById<ImageView>(R.id.gallery_keyboard_icon).setOnClickListener {
            // The gallery opens either at once or after the permission is granted.
            withStoragePermission { controller.onGalleryClick() }
        }

        // Typing into the field while the emoji or gallery keyboard is up goes back to the
        // system keyboard.
        editText.setOnClickListener {
            if (controller.keyboardComponent.currentKeyboardType == "emoji") controller.onKeyboardClicked()
        }
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && controller.keyboardComponent.currentKeyboardType == "gallery") controller.onKeyboardClicked()
        }
    }

    /**
     * Runs action at once when storage may be read. Otherwise asks for it through the helper that
     * ChatController forwards permission results to, and runs action once granted.
     */
    private fun withStoragePermission(action: () -> Unit) {
        if (hasStoragePermission(this)) {
            action()
            return
        }
        // Request code 1002. The helper is stored on the controller so that the result arriving in
        // onRequestPermissionsResult can reach it.
        val helper = PermissionHelper(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1002)
        controller.permission = helper
        // When the denied callback reports true, the app's details screen is opened so the user
        // can grant the permission there.
        helper.denied {
            if (it) {
                LifecycleHandler.sIntentionallySwitched = true
                helper.openAppDetailsActivity()
            }
        }
        // The system permission dialog also pauses this activity, so it is marked as an intended
        // switch too.
        LifecycleHandler.sIntentionallySwitched = true
        // When permission is missing, action runs only from this grant callback.
        helper.requestAll { action() }
    }

    /**
     * Registers one callback per theme option. Each callback parses the option's value with
     * Color.parseColor, for example "#FF0000", which throws on a string it can't read.
     */
    override fun initializeTheme() {
        // statusBarColor exists from API 21; the window must draw the bar background for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            theme?.attachCallback(ThemeOptions.STATUSBAR) { window.statusBarColor = Color.parseColor(it as String) }
        }
        theme?.attachCallback(ThemeOptions.TOOLBAR) {
            findViewById<Toolbar>(R.id.toolbar_chat).setBackgroundColor(Color.parseColor(it as String))
        }
        theme?.attachCallback(ThemeOptions.TOOLBAR_TEXT) {
            val color = Color.parseColor(it as String)
            findViewById<TextView>(R.id.chat_contact_name).setTextColor(color)
            findViewById<TextView>(R.id.chat_contact_number).setTextColor(color)
            findViewById<TextView>(R.id.chat_points).setTextColor(color)
            // The back arrow is tinted as well; the safe call skips it while the toolbar has no
            // navigation icon.
            findViewById<Toolbar>(R.id.toolbar_chat).navigationIcon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        theme?.attachCallback(ThemeOptions.PRIMARY_BODY) {
            findViewById<LinearLayout>(R.id.chat_root_layout).setBackgroundColor(Color.parseColor(it as String))
            // The default-app notice uses the same body colour as the chat.
            findViewById<LinearLayout>(R.id.keyboard_not_default_app).setBackgroundColor(Color.parseColor(it))
        }
        theme?.attachCallback(ThemeOptions.PRIMARY_TEXT) {
            val color = Color.parseColor(it as String)
            findViewById<TextView>(R.id.keyboard_notice_text).setTextColor(color)
            findViewById<TextView>(R.id.keyboard_change_default_app).setTextColor(color)
            editText.setTextColor(color)
        }
        theme?.attachCallback(ThemeOptions.KEYBOARD_BODY) {
            findViewById<LinearLayout>(R.id.keyboard_layout_root).setBackgroundColor(Color.parseColor(it as String))
            editText.setBackgroundColor(Color.parseColor(it))
        }
        // Only a change to ICON_OFF repaints the bar; a change to ICON_ON alone does not trigger a
        // repaint.
        theme?.attachCallback(ThemeOptions.ICON_OFF) { paintKeyboardBar() }
    }

    /**
     * The icon of the open keyboard and a send button with text get ICON_ON, the rest ICON_OFF.
     * Before the theme has values nothing is painted; the ICON_OFF callback paints later.
     */
    private fun paintKeyboardBar() {
        val on = theme?.getValue(ThemeOptions.ICON_ON)
        val off = theme?.getValue(ThemeOptions.ICON_OFF)
        // Both colours are parsed below, so a null or empty value for either one skips painting
        // entirely.
        if (on.isNullOrEmpty() || off.isNullOrEmpty()) return

        // For example, with currentKeyboardType "emoji" only emoji_keyboard_icon gets ICON_ON, and
        // the other three get ICON_OFF.
        mapOf(R.id.keyboard_text_icon_toggle to "system",
                R.id.emoji_keyboard_icon to "emoji",
                R.id.camera_keyboard_icon to "camera",
                R.id.gallery_keyboard_icon to "gallery").forEach { (id, type) ->
            findViewById<ImageView>(id).setColorFilter(Color.parseColor(if (currentKeyboardType == type) on else off), PorterDuff.Mode.MULTIPLY)
        }
        // MULTIPLY tints only the icon's opaque pixels, so transparent areas stay clear.
        findViewById<ImageView>(R.id.send_button).setColorFilter(Color.parseColor(if (messageEditTextIsEmpty) off else on), PorterDuff.Mode.MULTIPLY)
    }

    override fun onResume() {
        super.onResume()
        controller.onResumeHook()
        // Back from the default-app dialog: hide the notice and retry the send that raised it.
        if (showDefaultAppNotice && controller.prefs.isDefaultSmsApp()) {
            showDefaultAppNotice = false
            // sendMessage reads whatever is still in the field, and a send that didn't go out
            // leaves its text there.
            sendMessage()
        }
        // It is registered on each resume and unregistered in onPause, so registrations stay
        // balanced.
        registerReceiver(engagingReceiver.rateUsReceiverInstance, IntentFilter(BroadcastPaths.ENGAGE_RATE_US_FIRST_TIME))
    }

    override fun onPause() {
        super.onPause()
        // The draft is saved with the field's current text before the controller's pause hook
        // runs.
        controller.saveDraft(editText.text.toString())
        controller.onPauseHook()
        unregisterReceiver(engagingReceiver.rateUsReceiverInstance)
    }

    override fun onStop() {
        super.onStop()
        controller.onStopHook()
    }

    override fun onDestroy() {
        keyboardWatcher.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        controller.onActivityResultHook(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        controller.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    /**
     * Every item is reported as handled, but only the up arrow does anything.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Sends the typed text, or the edited picture with it. A sent message clears the field and the
     * pending picture; other results keep both for a retry.
     */
    override fun sendMessage() {
        // controller.sendMessage returns a string; only "SMS" or "MMS" counts as sent. Any other
        // value leaves both the text and imageFileName as they were.
        if (controller.sendMessage(editText.text.toString()) in arrayOf("SMS", "MMS")) {
            editText.text.clear()
            controller.imageFileName = null
        }
    }

    override fun setDraftMessage(draft: String) {
        editText.setText(draft)
        // Moves the cursor to the end, so typing continues after the draft.
        editText.setSelection(editText.text.length)
    }

    override fun scrollToBottom() {
        // An empty list is skipped, because itemCount - 1 would be -1.
        if (controller.adapter.itemCount > 0) recyclerView.scrollToPosition(controller.adapter.itemCount - 1)
    }

    override fun chatIsLoaded() {
        scrollToBottom()
    }

    override fun conversationNotFound() {
        // The toast is shown before the activity finishes, so it remains visible on the previous
        // screen.
        Toast.makeText(this, "Conversation not found", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun editImage(file: File) {
        val intent = Intent(this, ImageEditorActivity::class.java)
        intent.putExtra(ImageEditorController.FILE_NAME_KEY, file.absolutePath)
        LifecycleHandler.sIntentionallySwitched = true
        // Request code 2000. The edited picture comes back through onActivityResult to the
        // controller's hook.
        startActivityForResult(intent, 2000)
    }

    override fun openImageView(uri: Uri, message: AbstractMessage) {
        LifecycleHandler.sIntentionallySwitched = true
        // The phone number sent is the message's own address, or contactPhoneNumber (which may be
        // null) when that address is empty.
        startActivity(Intent(this, ImageViewActivity::class.java)
                .putExtra(ImageViewController.FILE_URI_KEY, uri.toString())
                .putExtra(ImageViewController.DISPLAY_NAME, contactName)
                .putExtra(ImageViewController.PHONE_NUMBER, if (message.address.isNotEmpty()) message.address else contactPhoneNumber))
    }

    override fun handleImageLongClick(uri: Uri, message: AbstractMessage) {
        AlertDialog.Builder(this)
                .setItems(arrayOf("Open", "Delete")) { _, which ->
                    if (which == 0) openImageView(uri, message) else controller.deleteMessage(message)
                }
                .show()
    }

    /**
     * Copy, forward (a new chat with the text filled in) and delete; SMS messages can also be
     * marked as new.
     */
    override fun handleTextLongClick(text: String, message: AbstractMessage) {
        // The when below depends on this order. "Mark as new" is index 3 and is present only for
        // an SMSMessage.
        val items = arrayListOf("Copy", "Forward", "Delete")
        if (message is SMSMessage) items.add("Mark as new")
        AlertDialog.Builder(this)
                .setItems(items.toTypedArray()) { _, which ->
                    when (which) {
                        0 -> {
                            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("message", text))
                            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
                        }
                        1 -> {
                            LifecycleHandler.sIntentionallySwitched = true
                            startActivity(Intent(this, NewChatActivity::class.java).putExtra("forward", text))
                        }
                        2 -> controller.deleteMessage(message)
                        3 -> controller.markMessageAsNew(message)
                    }
                }
                .show()
    }

    /**
     * A leftward drag moves every visible message row with the finger, up to 64dp, showing the
     * times beside them; lifting the finger slides the rows back. Vertical scrolling is untouched.
     */
    inner class SwipeToShowTime : RecyclerView.SimpleOnItemTouchListener() {
        /**
         * The minimum travel before a move counts as a drag.
         */
        private val slop = ViewConfiguration.get(this@ChatActivity).scaledTouchSlop
        /**
         * 64dp converted to pixels; for example, 128px at density 2.0.
         */
        private val maxDrag = 64 * resources.displayMetrics.density
        private var startX = 0f
        private var startY = 0f
        /**
         * Once this is true, the list sends the rest of the gesture to onTouchEvent instead of to
         * its children.
         */
        private var swiping = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                    swiping = false
                }
                MotionEvent.ACTION_MOVE ->
                    if (startX - e.x > slop && Math.abs(startX - e.x) > Math.abs(e.y - startY)) swiping = true
            }
            return swiping
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            val release = e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL
            // Clamped to the range from -maxDrag to 0. For example, a finger 200px to the left
            // with maxDrag 128 gives -128, and any rightward position gives 0.
            val drag = Math.max(Math.min(e.x - startX, 0f), -maxDrag)
            for (i in 0 until rv.childCount) {
                val child = rv.getChildAt(i)
                // Rows whose holder doesn't implement ISwipeableViewHolder are left where they
                // are.
                val holder = rv.getChildViewHolder(child) as? ISwipeableViewHolder ?: continue
                // Rows rest at their left padding.
                if (release) holder.restorePosition(child.paddingLeft.toFloat())
                else holder.dragToPosition(child.paddingLeft + drag)
            }
            // Cleared on release so the next gesture starts in the non-swiping state.
            if (release) swiping = false
        }
    }
}
