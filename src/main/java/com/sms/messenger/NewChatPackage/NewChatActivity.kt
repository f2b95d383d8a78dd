/*
 * Runs the screen for starting a new conversation: the user picks recipients in a search field
 * that autocompletes contacts and shows each pick as a chip, then writes and sends a message,
 * optionally using emoji, camera or gallery input panels. onCreate builds a NewChatController from
 * this activity, the root layout, the message field and a callback that writes
 * currentKeyboardType, and every later step reaches the adapter, the autocomplete watcher and the
 * keyboard component through that controller. The INewChatView overrides are the screen updates,
 * such as adding or removing chips, filling the suggestion list and showing the default-app
 * notice. Theme colours are applied through callbacks attached to the theme in ConnectTheme.
 * onCreate must create the controller before the recycler view and the event wiring read from it.
 */
package com.sms.messenger.NewChatPackage

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.azimolabs.keyboardwatcher.KeyboardWatcher
import com.github.tamir7.contacts.Contact
import com.google.firebase.analytics.FirebaseAnalytics
import com.master.permissionhelper.PermissionHelper
import com.pchmn.materialchips.ChipView
import com.sms.messenger.Components.Theme.AppCompatThemedActivity
import com.sms.messenger.Components.Theme.ThemeOptions
import com.sms.messenger.ImageEditorPackage.ImageEditorActivity
import com.sms.messenger.ImageEditorPackage.ImageEditorController
import com.sms.messenger.NewChatPackage.Recycler.AutoCompleteContactsAdapter
import com.sms.messenger.Notifications.RateUs.RateUsBroadcastReceiver.EngagingNotificationReceiver
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.Utils.ContactAutocompleteComponent
import com.sms.messenger.Utils.Fn
import com.sms.messenger.Utils.KeyboardTextSizeListener
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.SimplePermissionChecked
import com.vanniktech.emoji.EmojiEditText

import java.io.File

/**
 * hasStoragePermission, used by the camera and gallery handlers, is delegated to
 * SimplePermissionChecked.
 */
class NewChatActivity : AppCompatThemedActivity(), INewChatView, PermissionChecker by SimplePermissionChecked {
    /**
     * Set in onCreate; reports whether the message text is empty into messageEditTextIsEmpty.
     */
    lateinit var textSizeListener : KeyboardTextSizeListener

    /**
     * Its rateUsReceiverInstance is registered in onResume and unregistered in onPause, so each
     * pause is matched by an earlier resume.
     */
    val engagingReceiver = EngagingNotificationReceiver(supportFragmentManager)

    /**
     * Written only by autocompleteComponent.onItIsNumber; the IME Done action in the recipient
     * field adds a recipient only while this is true.
     */
    var can_be_accpted = false

    /**
     * Assigned first thing in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller : INewChatAction
    lateinit var keyboardWatcher : KeyboardWatcher
    /**
     * Created only when a storage permission request is needed, which is why
     * onRequestPermissionsResult checks isInitialized before using it.
     */
    lateinit var permissionHelper : PermissionHelper

    /**
     * Marks the typed recipient as failed with the icon beside the search field and moves the
     * cursor back there.
     */
    override fun noRecipients() {
        (findViewById<ImageView>(R.id.number_action_image_view)).setImageResource(R.drawable.failed_icon)
        (findViewById<ImageView>(R.id.number_action_image_view)).visibility = View.VISIBLE

        findViewById<EditText>(R.id.compose_recipients).requestFocus()
    }

    override fun emptyMessage() {
        Toast.makeText(this, "Message cannot be empty", Toast.LENGTH_SHORT).show()
    }

    /**
     * Passes the image by absolute path; the request code 2000 result returns through
     * onActivityResult to the controller.
     */
    override fun editImage(file: File) {
        //Open a new activity with the image
        val i = Intent(this, ImageEditorActivity::class.java)
        i.putExtra(ImageEditorController.FILE_NAME_KEY, file.absolutePath)

        // The LifecycleHandler flag is raised before leaving the activity, as it is before every
        // other deliberate switch in this class.
        LifecycleHandler.sIntentionallySwitched = true
        startActivityForResult(i, 2000)
    }

    /**
     * Every result is forwarded to the controller, which handles the image editor and any other
     * request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        controller.onActivityResultHook(requestCode, resultCode, data)
    }

    /**
     * The notice layout is touched only when the value changes; onResume reads this flag to retry
     * a send once the app has become the default SMS app.
     */
    override var showDefaultAppNotice : Boolean = false
        set(value) {
            if(field != value){
                field = value

                (findViewById<LinearLayout>(R.id.keyboard_not_default_app)).visibility = if(value) View.VISIBLE else View.GONE
            }
        }

    /**
     * Replaces the suggestions: the adapter is emptied, then each contact is added together with
     * the current recipient numbers.
     */
    override fun autoCompleteList(contacts: List<Contact>) {
        controller.adapter.empty()
        contacts.forEach { controller.adapter.addContact(it, controller.recipientNumbers) }
    }

    /**
     * The chip scroll container is shown here and hidden again by removeRecipient once the last
     * chip is gone.
     */
    override fun addRecipient(recipient: AutoCompleteContactsAdapter.RecipientEntity) {
        val chip = createNewChipView(recipient)
        findViewById<LinearLayout>(R.id.chips_layout).addView(chip)
        findViewById<HorizontalScrollView>(R.id.chips_main_container).visibility = View.VISIBLE
    }

    /**
     * Re-tints the send button on every assignment, with ICON_OFF when empty and ICON_ON
     * otherwise; a theme lookup that throws leaves the tint unchanged.
     */
    var messageEditTextIsEmpty = true
        set(value) {
            field = value

            val theme = this.theme
            if(theme != null)
                try{
                    findViewById<ImageView>(R.id.send_button).setColorFilter(theme.getColor(if(value) ThemeOptions.ICON_OFF else ThemeOptions.ICON_ON), PorterDuff.Mode.MULTIPLY)
                }catch (e: Exception){}
        }

    /**
     * Written by the controller's callback given in onCreate and set to "none" in ConnectTheme;
     * repeated values are ignored.
     */
    override var currentKeyboardType : String = ""
        set(value) {
            if(field != value){
                field = value

                val theme = this.theme
                // For example, "emoji" gives the emoji icon the ON colour and the system, camera
                // and gallery icons the OFF colour; "none" matches no icon, so all four get OFF.
                val off = theme?.getValue(ThemeOptions.ICON_OFF)
                val on = theme?.getValue(ThemeOptions.ICON_ON)

                // The field is already updated, but a missing or empty colour returns before any
                // tint or focus change.
                if(off == null || off == "" || on == null || on == ""){
                    return
                }

                (findViewById<ImageView>(R.id.keyboard_text_icon_toggle)).setColorFilter(if(field == "system") Color.parseColor(on) else Color.parseColor(off), PorterDuff.Mode.MULTIPLY)

                (findViewById<ImageView>(R.id.emoji_keyboard_icon)).setColorFilter(if(field == "emoji") Color.parseColor(on) else Color.parseColor(off), PorterDuff.Mode.MULTIPLY)
                (findViewById<ImageView>(R.id.camera_keyboard_icon)).setColorFilter(if(field == "camera") Color.parseColor(on) else Color.parseColor(off), PorterDuff.Mode.MULTIPLY)
                (findViewById<ImageView>(R.id.gallery_keyboard_icon)).setColorFilter(if(field == "gallery") Color.parseColor(on) else Color.parseColor(off), PorterDuff.Mode.MULTIPLY)

                // The gallery panel takes focus from the message field; any other panel gives it
                // focus, but only once a recipient exists.
                if(field == "gallery") findViewById<EmojiEditText>(R.id.message_edit_text).clearFocus()
                else if(areThereRecipients()) findViewById<EmojiEditText>(R.id.message_edit_text).requestFocus()
            }
        }

    /**
     * Chips are matched by their tag, which createNewChipView sets to the recipient, so the same
     * entity object or an equal one must be passed.
     */
    override fun removeRecipient(recipient: AutoCompleteContactsAdapter.RecipientEntity) {
        val chipCount = findViewById<LinearLayout>(R.id.chips_layout).childCount
        for (i in 0..chipCount) {
            val v = findViewById<LinearLayout>(R.id.chips_layout).getChildAt(i)
            if (v is ChipView && v.tag == recipient) {
                findViewById<LinearLayout>(R.id.chips_layout).removeView(v)
            }
        }

        // Hides the strip only when no chips remain.
        if(findViewById<LinearLayout>(R.id.chips_layout).childCount == 0){
            findViewById<HorizontalScrollView>(R.id.chips_main_container).visibility = View.GONE
        }
    }

    override fun focusMessageText() {
        findViewById<EmojiEditText>(R.id.message_edit_text).requestFocus()
    }

    /**
     * Text in phone-number format becomes a recipient whose number and name are both that text,
     * with no thumbnail; the field is cleared either way.
     */
    fun searchBarActionClicked(){
        if(ContactAutocompleteComponent.isPhoneNumberFormat(findViewById<EditText>(R.id.compose_recipients).text.toString())){

            controller.addRecipient(AutoCompleteContactsAdapter.RecipientEntity(findViewById<EditText>(R.id.compose_recipients).text.toString(), findViewById<EditText>(R.id.compose_recipients).text.toString(), null))
        }
        findViewById<EditText>(R.id.compose_recipients).text.clear()
    }

    /**
     * Builds a deletable chip for one recipient; tapping its delete icon asks the controller to
     * remove the recipient rather than removing the view directly.
     */
    fun createNewChipView(recipient: AutoCompleteContactsAdapter.RecipientEntity): ChipView {
        val chip = ChipView(this)
        // A null thumbnail falls back to the default avatar drawable.
        if (recipient.thumbnailUri == null) chip.setAvatarIcon(resources.getDrawable(R.drawable.def_avatar)) else chip.setAvatarIcon(recipient.thumbnailUri)
        chip.setLabel(recipient.contactName)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // Margins are 2dp on every side; at a density of 3.0 that is 6 pixels.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2f,
                resources.displayMetrics).toInt()
        lp.setMargins(margin, margin, margin, margin)
        chip.layoutParams = lp

        // Each colour sits in its own try block, so a colour missing from the theme does not stop
        // the others from being applied.
        if(theme != null){
            try{
                chip.setChipBackgroundColor(theme!!.getColor(ThemeOptions.ACCENT_COLOR))
            }catch (e: Exception){}

            try{
                chip.setLabelColor(theme!!.getColor(ThemeOptions.ACCENT_COLOR_TEXT))
            }catch (e: Exception){}

            try{
                chip.setDeleteIconColor(theme!!.getColor(ThemeOptions.ACCENT_COLOR_TEXT))
            }catch (e: Exception){}


        }

        chip.setDeletable(true)
        // The tag is what removeRecipient uses to find this chip later.
        chip.tag = recipient
        chip.setOnDeleteClicked { controller.removeRecipient(recipient) }
        return chip
    }

    /**
     * True when the controller holds at least one recipient number; the panel icons and message
     * focus depend on it.
     */
    internal fun areThereRecipients() : Boolean{
         return !controller.recipientNumbers.isEmpty()
    }

    /**
     * Wires every click, editor and autocomplete callback; it must run after the controller
     * exists.
     */
    fun ConnectEvents(){
        findViewById<ImageView>(R.id.send_button).setOnClickListener { sendMessage() }

        findViewById<ImageView>(R.id.gallery_keyboard_icon).setOnClickListener {
            // The gallery opens only with a recipient, a message field that accepted focus, and
            // storage permission; without permission WRITE_EXTERNAL_STORAGE is requested under
            // code 1002.
            if(areThereRecipients())
                if(findViewById<EmojiEditText>(R.id.message_edit_text).requestFocus())
                    if (hasStoragePermission(this@NewChatActivity))
                        controller.onGalleryClick()
                    else {
                        permissionHelper =
                                PermissionHelper(this@NewChatActivity,
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1002)

                        // When the denied callback reports true, the app details screen is opened
                        // instead.
                        permissionHelper.denied {
                            if (it) {
                                LifecycleHandler.sIntentionallySwitched = true
                                permissionHelper.openAppDetailsActivity()
                            }
                            //We have been denied
                        }
                        LifecycleHandler.sIntentionallySwitched = true

                        // The grant callback does nothing here, so after granting, the user taps
                        // the gallery icon again.
                        permissionHelper.requestAll {
                            //All permissions passed
                        }
                    }
        }

        findViewById<ImageView>(R.id.emoji_keyboard_icon).setOnClickListener {
            if(areThereRecipients())
                if(findViewById<EmojiEditText>(R.id.message_edit_text).requestFocus())
                    controller.onEmojiClicked()
        }

        findViewById<ImageView>(R.id.camera_keyboard_icon).setOnClickListener{
            if(areThereRecipients())
                if(findViewById<EmojiEditText>(R.id.message_edit_text).requestFocus())
                    // Same gating as the gallery, but a successful request goes straight on to the
                    // camera through the grant callback.
                    if (hasStoragePermission(baseContext))
                    {
                        LifecycleHandler.sIntentionallySwitched = true
                        controller.onCameraClicked()
                    }
                    else {
                        permissionHelper =
                                PermissionHelper(this@NewChatActivity,
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1002)
                        permissionHelper.denied {
                            if (it) {
                                LifecycleHandler.sIntentionallySwitched = true
                                permissionHelper.openAppDetailsActivity()
                            }
                            //We have been denied
                        }
                        LifecycleHandler.sIntentionallySwitched = true

                        permissionHelper.requestAll {
                            LifecycleHandler.sIntentionallySwitched = true

                            //All permissions passed
                            controller.onCameraClicked()
                        }
                    }
        }

        findViewById<ImageView>(R.id.keyboard_text_icon_toggle).setOnClickListener { controller.onKeyboardClicked() }

        // Returning true consumes Done and keeps the keyboard open; while can_be_accpted is false
        // the default handling runs.
        findViewById<EditText>(R.id.compose_recipients).setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE && can_be_accpted){
                searchBarActionClicked()
                //Return true if it should not close the keyboard
                true
            }else {
                false
            }
        }

        findViewById<ImageView>(R.id.app_bar_search_icon).setOnClickListener { findViewById<EditText>(R.id.compose_recipients).requestFocus() }

        // The autocomplete component watches the recipient text; its onEmptyText and onItIsNumber
        // hooks are assigned below.
        findViewById<EditText>(R.id.compose_recipients).addTextChangedListener( controller.autocompleteComponent)

        findViewById<ImageView>(R.id.number_action_image_view).setOnClickListener { searchBarActionClicked() }

        // Picking a suggestion adds it as a recipient and clears the search text for the next one.
        controller.adapter.onItemClicked = {
            controller.addRecipient(it)
            findViewById<EditText>(R.id.compose_recipients).text.clear()
        }

        // With empty text the suggestions are cleared and the number icon hidden, still occupying
        // its space.
        controller.autocompleteComponent.onEmptyText = {
            controller.adapter.empty()
            findViewById<ImageView>(R.id.number_action_image_view).visibility = View.INVISIBLE
        }

        // A true value shows the accept icon and enables Done; false shows the remove icon and
        // disables Done.
        controller.autocompleteComponent.onItIsNumber = {
            findViewById<ImageView>(R.id.number_action_image_view).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.number_action_image_view).setImageResource(if(it) R.drawable.ic_accept_icon else R.drawable.ic_remove_icon)

            can_be_accpted = it
        }

        // The link in the not-default-app notice asks the controller to make this the default SMS
        // app.
        findViewById<TextView>(R.id.keyboard_change_default_app).setOnClickListener {controller.setAsDefaultApp() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_chat)

        // The lambda lets the controller push keyboard panel changes into currentKeyboardType,
        // which re-tints the icons.
        controller = NewChatController(this, this, findViewById<LinearLayout>(R.id.new_message_root_layout), findViewById<EmojiEditText>(R.id.message_edit_text), { currentKeyboardType = it })

        SetupActionBar()
        SetupRecyclerView()

        ConnectTheme()
        ConnectEvents()

        // The watcher reports keyboard changes to the controller's keyboard component and is
        // destroyed in onDestroy.
        keyboardWatcher = KeyboardWatcher(this)
        keyboardWatcher.setListener(controller.keyboardComponent)

        // Runs after the views and events are wired, so the controller can act on the launching
        // intent with a complete screen.
        controller.onCreateHook(intent, this)

        //Check if it is a forward intent
        if(intent.hasExtra("forward")){
            // A forwarded text pre-fills the message while focus goes to the recipient field,
            // since a recipient is still needed.
            findViewById<EmojiEditText>(R.id.message_edit_text).setText(SpannableStringBuilder(intent.getStringExtra("forward")))

            //Give focus to edit text
            findViewById<EditText>(R.id.compose_recipients).requestFocus()
        }

        textSizeListener = KeyboardTextSizeListener(findViewById<EmojiEditText>(R.id.message_edit_text), { messageEditTextIsEmpty = it })
        findViewById<EmojiEditText>(R.id.message_edit_text).addTextChangedListener(textSizeListener)

        // The first focus change goes to oneTimeToRecipients, which then replaces this listener.
        findViewById<EmojiEditText>(R.id.message_edit_text).onFocusChangeListener = View.OnFocusChangeListener { view, b -> oneTimeToRecipients(view, b) }

        FirebaseAnalytics.getInstance(this).logEvent("new_chat_activity", null)
    }

    /**
     * Unless the message field is gaining focus and the intent carried "to_number", focus is
     * redirected to the recipient field; this happens only once.
     */
    fun oneTimeToRecipients(view: View, b: Boolean) {
        //Check if we should focus to recipient number
        if(b && intent.hasExtra("to_number")){
            //We already focused once on the message
        }else {
            //No need, do it
            findViewById<EditText>(R.id.compose_recipients).requestFocus()
        }

        // From now on, focus changes go to defaultFocusListener.
        findViewById<EmojiEditText>(R.id.message_edit_text).onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            //Since we are here, we get rid of the listener
            defaultFocusListener(view, b)
        }

        // Tapping the message field while the emoji panel is shown switches panels through the
        // controller.
        findViewById<EmojiEditText>(R.id.message_edit_text).setOnClickListener {
            if (controller.keyboardComponent.currentKeyboardType == "emoji")
                controller.onKeyboardClicked()
        }
    }

    /**
     * Gaining focus while the gallery panel is shown switches panels through the controller.
     */
    fun defaultFocusListener(view: View, b: Boolean) {
        if(b)
            if(controller.keyboardComponent.currentKeyboardType == "gallery")
                controller.onKeyboardClicked()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(engagingReceiver.rateUsReceiverInstance)
    }

    override fun onResume() {
        super.onResume()
        //Check if we should send
        if(showDefaultAppNotice){
            // If the notice was up and the app has since become the default SMS app, the notice is
            // hidden and the pending message is sent again.
            if(controller.prefs.isDefaultSmsApp()){
                showDefaultAppNotice = false

                sendMessage()
            }
        }

        registerReceiver(engagingReceiver.rateUsReceiverInstance,  IntentFilter(BroadcastPaths.ENGAGE_RATE_US_FIRST_TIME))
    }

    override fun onDestroy() {
        // Stops the keyboard watcher before the activity is torn down.
        keyboardWatcher.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home acts as back; every item is reported as handled by returning true.
        if(item!!.itemId == android.R.id.home){
            onBackPressed()
        }

        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results reach the helper only if a storage request built one; the activity's own
        // handling runs first.
        if (::permissionHelper.isInitialized)
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun sendMessage(){
        // The activity closes only when the controller reports "MMS" or "SMS"; any other result
        // keeps the screen open, with the draft intact.
        if(controller.sendMessage(findViewById<EmojiEditText>(R.id.message_edit_text).text.toString()) in arrayOf("MMS", "SMS"))
            finish()
    }

    fun ConnectTheme(){
        // Status bar colouring needs Lollipop or later; older versions skip only this block.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            theme?.attachCallback(ThemeOptions.STATUSBAR) { window.statusBarColor = Color.parseColor(it as String) }
        }

        // Each callback casts the theme value to a colour string and parses it for the views
        // listed.
        theme?.attachCallback(ThemeOptions.PRIMARY_BODY){
            findViewById<Toolbar>(R.id.toolbar_new_chat).setBackgroundColor(Color.parseColor(it as String))
            findViewById<LinearLayout>(R.id.keyboard_not_default_app).setBackgroundColor(Color.parseColor(it))
            findViewById<LinearLayout>(R.id.new_message_root_layout).setBackgroundColor(Color.parseColor(it))
        }

        theme?.attachCallback(ThemeOptions.PRIMARY_TEXT){

            findViewById<TextView>(R.id.keyboard_notice_text).setTextColor(Color.parseColor(it as String))
            findViewById<TextView>(R.id.keyboard_change_default_app).setTextColor(Color.parseColor(it as String))
            findViewById<EmojiEditText>(R.id.message_edit_text).setTextColor(Color.parseColor(it as String))
        }

        theme?.attachCallback(ThemeOptions.KEYBOARD_BODY){
            findViewById<LinearLayout>(R.id.keyboard_layout_root).setBackgroundColor(Color.parseColor(it as String))

            findViewById<EmojiEditText>(R.id.message_edit_text).setBackgroundColor(Color.parseColor(it))
        }

        theme?.attachCallback(ThemeOptions.TOOLBAR){
            findViewById<Toolbar>(R.id.toolbar_new_chat).setBackgroundColor(Color.parseColor(it as String))
        }

        // Setting these after the callbacks gives the icons and send button their first tint;
        // "none" differs from the initial "" so the setter runs.
        currentKeyboardType = "none"
        messageEditTextIsEmpty = true
    }

    /**
     * Replaces the action bar content with a custom layout filling its full width and height,
     * keeps the up arrow, and sets a 4dp elevation converted to pixels.
     */
    fun SetupActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_new_chat))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(true)

        //Inflate a custom view to act as the ActionBar
        val container = ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mActionBarView = LayoutInflater.from(this).inflate(R.layout.app_bar_new_conversation, null)
        supportActionBar?.setCustomView(mActionBarView, container)
        supportActionBar?.elevation = Fn.convertDpToPixels(4.0f, this)
    }

    /**
     * The list shows the controller's suggestion adapter, so the controller must already exist.
     */
    fun SetupRecyclerView(){
        findViewById<RecyclerView>(R.id.auto_complete_recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.auto_complete_recycler_view).adapter = controller.adapter
    }
}
