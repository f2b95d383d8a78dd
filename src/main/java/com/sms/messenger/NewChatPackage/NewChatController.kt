/*
 * Runs a new-conversation screen: it gathers recipients, sends image choices from the keyboard
 * gallery, the camera or a gallery chooser into an image editor, and sends the result as SMS or
 * MMS. onCreateHook must run first, because it seeds a recipient from the "to_number" extra and
 * wires the keyboard and camera callbacks. Each image path ends in resizeAndEdit, which passes a
 * temp file to view.editImage. The editor's result comes back under request 2000, which sets
 * imageFileName and sends at once. The recipients list and imageFileName are the state that
 * sendMessage reads.
 */
package com.sms.messenger.NewChatPackage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.sms.messenger.ImageEditorPackage.TakePictureBehavior
import com.sms.messenger.NewChatPackage.Recycler.AutoCompleteContactsAdapter
import com.sms.messenger.SMSLibrary.Entity.MessageBundle
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.ServerPackage.ServerManager
import com.sms.messenger.Utils.AdvancedKeyboardComponent
import com.sms.messenger.Utils.ContactAutocompleteComponent
import com.sms.messenger.Utils.PrefWrapper
import com.vanniktech.emoji.EmojiEditText

import java.io.File

class NewChatController(
        val context: Context,
        val view: INewChatView,
        rootView: View,
        editText: EmojiEditText,
        activeKeyboardTypeListener: (String) -> Unit = {}) : INewChatAction {

    override val prefs: PrefWrapper = PrefWrapper(context)

    override val adapter = AutoCompleteContactsAdapter()
    override val autocompleteComponent: ContactAutocompleteComponent = ContactAutocompleteComponent(view::autoCompleteList)

    override val keyboardComponent = AdvancedKeyboardComponent(context, rootView, editText, activeKeyboardTypeListener)
    val takePictureComponent = TakePictureBehavior(context as AppCompatActivity)

    val smsLibrary = SMSLibrary.getInstance(context)

    // Holds at most one entry per contactNumber, because addRecipient checks for it. It keeps the
    // order in which recipients were added, and both getAddresses and recipientNumbers read from
    // it.
    val recipients = ArrayList<AutoCompleteContactsAdapter.RecipientEntity>()

    // Set only from the request-2000 result, as a URI string. While it is non-null, sendMessage
    // takes the MMS branch and ignores the typed text.
    var imageFileName: String? = null

    override fun onCreateHook(intent: Intent, activity: AppCompatActivity) {

        if (intent.hasExtra("to_number")) {
            // A cached contact supplies the display name and photo. With no cached contact, the
            // raw number serves as both name and number.
            val contact = smsLibrary.contactManager.getByAddressFromCache(intent.getStringExtra("to_number"))
            if (contact != null) {
                addRecipient(AutoCompleteContactsAdapter.RecipientEntity(
                        contact.displayName,
                        intent.getStringExtra("to_number"),
                        if (contact.photoUrl != null) Uri.parse(contact.photoUrl) else null
                ))
            } else {
                addRecipient(AutoCompleteContactsAdapter.RecipientEntity(
                        intent.getStringExtra("to_number"),
                        intent.getStringExtra("to_number")
                ))
            }

            view.focusMessageText()
        }
        // These three hooks feed gallery and camera picks into the same resizeAndEdit path as the
        // request-2001 chooser.
        keyboardComponent.onFileSelected = {
            onGalleryImageSelected(it)
        }
        keyboardComponent.openGalleryAction = {
            openGalleryAction()
        }
        takePictureComponent.setOnPictureTaken {
            resizeAndEdit(it)
        }
    }

    fun getAddresses(): List<String> {
        val addresses = ArrayList<String>()

        recipients.forEach {
            addresses.add(it.contactNumber)
        }

        return addresses.toList()
    }

    override fun sendMessage(message: String): String {

        // The checks run in this order and each returns a status string for the caller. For
        // example, no recipients plus blank text gives "NO_RECIPIENTS", not "EMPTY MESSAGE".
        if(recipients.size == 0) {
            view.noRecipients()
            return "NO_RECIPIENTS"
        }

        // With no image, text made only of spaces counts as empty.
        if(imageFileName == null && message.trim().isEmpty()) {
            view.emptyMessage()
            return "EMPTY MESSAGE"
        }

        // Raising the notice lets the view offer setAsDefaultApp; nothing is sent.
        if(!prefs.isDefaultSmsApp()) {
            view.showDefaultAppNotice = true
            return "NOT_DEFAULT"
        }


        // Reaching here with no image means the trimmed text was non-empty. The text is sent as
        // typed, with its spaces kept.
        if(imageFileName == null && message.isNotEmpty()) {
            smsLibrary.messageManager.sendSMSMessage(MessageBundle(message, null, getAddresses()))
            smsLibrary.notificationsManager.playSMSSent()
            ServerManager.getInstance().smsSent()

            return "SMS"
        } else if (imageFileName != null) {
            // The MMS body is always empty, so any typed text is not sent along with the image.
            smsLibrary.messageManager.sendMMSMessage(MessageBundle("", imageFileName, getAddresses()), view as AppCompatActivity)
            smsLibrary.notificationsManager.playSMSSent()
            ServerManager.getInstance().mmsSent()

            return "MMS"
        }

        return "NONE"

    }

    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        // The camera component gets the result first; a true return means it handled the request.
        if(takePictureComponent.onActivityResultHook(requestCode, resultCode, data)) {
            return
        }

        // The returned URI becomes the attachment and is sent at once with empty text, so it
        // always takes the MMS branch; once sent, the screen closes as after a text.
        if(requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            imageFileName = data.data.toString()
            if(sendMessage("") == "MMS") (context as Activity).finish()
            return
        }

        // 2001: image picked through the gallery chooser
        if(requestCode == 2001 && data != null) {
            // The picked image is decoded from its content stream and copied with a null source
            // path. It then goes through resizeAndEdit like the other image sources.
            val bitmap = context.contentResolver.openInputStream(data.data).use { BitmapFactory.decodeStream(it) }
            val imgFile = takePictureComponent.createTempFromBitmap(bitmap, null)
            if(imgFile != null) {
                resizeAndEdit(imgFile)
            }
        }
    }

    override fun setAsDefaultApp() {
        // From KitKat onward the app asks to become the default SMS app. On older versions it only
        // hides the notice.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            prefs.setAsDefaultSmsApp()
        } else {
            view.showDefaultAppNotice = false
        }
    }

    override fun onGalleryClick() {
        keyboardComponent.openGalleryKeyboard()
    }

    override fun onCameraClicked() {
        keyboardComponent.closeKeyboard()
        takePictureComponent.takePicture()
    }

    override fun onEmojiClicked() {
        keyboardComponent.openEmojiKeyboard()
    }

    override fun onKeyboardClicked() {
        keyboardComponent.openSystemKeyboard()
    }

    override fun addRecipient(recipient: AutoCompleteContactsAdapter.RecipientEntity) {
        // Duplicates are judged by number alone, so the same number under a different name is
        // rejected.
        if(recipients.firstOrNull { it.contactNumber == recipient.contactNumber } == null) {
            recipients.add(recipient)
            view.addRecipient(recipient)
        }
    }

    // Builds a new list on every read, with the same numbers as getAddresses.
    override val recipientNumbers: List<String> get() {
        val addresses = ArrayList<String>()
        recipients.forEach {
            addresses.add(it.contactNumber)
        }
        return addresses
    }

    override fun removeRecipient(recipient: AutoCompleteContactsAdapter.RecipientEntity) {
        // Removal matches by entity equality, not by number. The view is updated before the list.
        if(recipients.contains(recipient)) {
            view.removeRecipient(recipient)
            recipients.remove(recipient)
        }
    }

    fun onGalleryImageSelected(file: File) {
        resizeAndEdit(file)
    }

    fun resizeAndEdit(file: File) {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        // The original path is passed along with the decoded bitmap. A null result is dropped, and
        // the editor never opens.
        val imgFile = takePictureComponent.createTempFromBitmap(bitmap, file.absolutePath)

        if(imgFile != null) {
            view.editImage(imgFile)
        }
    }

    fun openGalleryAction() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.type = "image/*"

        // The action set just above is replaced before the chooser is built. Request code 2001 is
        // the one onActivityResultHook handles.
        intent.action = Intent.ACTION_GET_CONTENT

        (context as AppCompatActivity).startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2001)
    }
}
