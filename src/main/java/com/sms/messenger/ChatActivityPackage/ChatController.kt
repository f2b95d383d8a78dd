/*
 * Drives one chat screen. It picks a conversation from the launching intent, either a thread id
 * extra or an sms/mms address, loads its messages into ChatAdapter and routes the adapter's click
 * callbacks to the view. It also sends SMS or MMS depending on whether an image file name is
 * pending. The lifecycle hooks are paired: the resume hook adds the points listener and registers
 * three broadcast receivers, the pause hook removes the listener, and the stop hook unregisters
 * the receivers. Those receivers reload messages when a new, sent, failed or delivered message
 * concerns this thread. Most methods dereference conversation with !!, so they depend on the
 * asynchronous load started in onCreateHook having finished first.
 */
package com.sms.messenger.ChatActivityPackage

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.master.permissionhelper.PermissionHelper
import com.sms.messenger.ChatActivityPackage.RecyclerPackage.ChatAdapter
import com.sms.messenger.Components.Theme.ThemeComponent
import com.sms.messenger.ContactInfoPackage.ContactInfoActivity
import com.sms.messenger.ContactInfoPackage.ContactInfoController
import com.sms.messenger.ImageEditorPackage.TakePictureBehavior
import com.sms.messenger.NewChatPackage.NewChatActivity
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage
import com.sms.messenger.SMSLibrary.Entity.Conversation
import com.sms.messenger.SMSLibrary.Entity.ImageMmsPart
import com.sms.messenger.SMSLibrary.Entity.MMSMessage
import com.sms.messenger.SMSLibrary.Entity.MessageBundle
import com.sms.messenger.SMSLibrary.Entity.SMSMessage
import com.sms.messenger.SMSLibrary.Entity.TextMmsPart
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.SMSLibrary.Services.MarkReadService
import com.sms.messenger.ServerPackage.ServerManager
import com.sms.messenger.Utils.AdvancedKeyboardComponent
import com.sms.messenger.Utils.LifecycleHandler
import com.sms.messenger.Utils.PermissionChecker
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SimplePermissionChecked
import com.vanniktech.emoji.EmojiEditText
import java.io.File

/**
 * The context must be an AppCompatActivity, because the initialisers and openGalleryAction cast
 * it. PermissionChecker is implemented by delegating to SimplePermissionChecked.
 */
class ChatController(val context: Context,
                     val view: IChatView,
                     rootView: View,
                     editText: EmojiEditText,
                     activeKeyboardTypeListener: ((type: String) -> Unit) = {},
                     theme: ThemeComponent) : IChatActions, PermissionChecker by SimplePermissionChecked {
    override val keyboardComponent = AdvancedKeyboardComponent(context,
            rootView,
            editText,
            activeKeyboardTypeListener)

    // Nothing in this class assigns this. It must be set from outside before
    // onRequestPermissionsResultHook runs, or that call throws
    // UninitializedPropertyAccessException.
    lateinit var permission : PermissionHelper

    var smsLibrary = SMSLibrary.getInstance()
    val prefs = PrefWrapper(context)

    // Copies the server user's points into the view. The resume hook calls it directly and also
    // adds it as a change listener, so the value is current before any change arrives.
    private fun onUserChanged() {
        this.view.points = this.server.messUser.getPoints()
    }

    val adapter = ChatAdapter(theme)


    val takePictureComponent = TakePictureBehavior(context as AppCompatActivity)
    var server = ServerManager.getInstance()
    var conversation: Conversation? = null
        set(value) {
            field = value
            if (value != null) {
                view.contactName = value.getRecipientConcated()
                if (value.recipients.size > 1) {
                    view.contactPhoneNumber = "${value.recipients.size} people"
                } else {
                    val contacts = value.recipientContacts.values.filterNotNull()
                    if (contacts.size == 1) {
                        val contact = contacts.firstOrNull()
                        view.contactPhoneNumber = contact?.address
                    } else {
                        view.contactPhoneNumber = null
                    }
                }
            }

        }
    // Holds the URI string of an attachment. While it is non-null, sendMessage takes the MMS
    // branch instead of the SMS branch.
    var imageFileName: String? = null

    // Handles three launch cases: an explicit conversation id, an sms/mms URI in the intent data,
    // or neither. Neither means the view is told the conversation was not found.
    override fun onCreateHook(intent: Intent, activity: AppCompatActivity) {

        keyboardComponent.onFileSelected = {
            onGalleryImageSelected(it)
        }
        keyboardComponent.openGalleryAction = {
            openGalleryAction()
        }

        // hasExtra is checked first, so the -1 default is only a fallback and never the normal
        // path.
        if (intent?.hasExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID) == true) {

            val conversationId = intent.getLongExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID, -1)

            smsLibrary.conversationManager.loadConversation(
                    conversationId,
                    ::conversationLoaded,
                    {
                        view!!.conversationNotFound()
                    })

        } else if (intent.dataString != null) {
            // "smsto"/"mmsto" must be tested before "sms"/"mms". "smsto:+1555".startsWith("sms")
            // is true, but replacing "sms:" would not match, so the result would keep "smsto:".
            // Any other scheme yields null, and then nothing further happens in this method.
            val rawAddress = intent.dataString!!.let {

                if (it.startsWith("smsto") || it.startsWith("mmsto")) {
                    return@let it.replace("smsto:", "").replace("mmsto:", "")

                }
                if (it.startsWith("sms") || it.startsWith("mms")) {
                    return@let it.replace("sms:", "").replace("mms:", "")
                }
                return@let null
            }

            if (rawAddress != null) {

                // Percent-decodes the address, e.g. "%2B15551234" becomes "+15551234"; a bare '+' stays.
                val address = Uri.decode(rawAddress)

                //find conversation id for that address.
                val conversationManager = smsLibrary.conversationManager
                // A null id means no thread exists for the address yet. In that case, and also
                // when loading fails, the screen hands off to NewChatActivity with the address as
                // "to_number" and finishes itself.
                val conversationId = conversationManager.findConversationIdByPhoneNumber(address)
                if (conversationId != null) {
                    smsLibrary.conversationManager.loadConversation(
                            conversationId,
                            ::conversationLoaded,
                            {
                                activity.startActivity(Intent(context, NewChatActivity::class.java).putExtra("to_number", address))
                                activity.finish()
                            })
                } else {

                    // if we can't find it, start a new chat for that address
                    activity.startActivity(Intent(context, NewChatActivity::class.java).putExtra("to_number", address))
                    activity.finish()
                }


            }
        } else {



            view.conversationNotFound()
        }

        // Routes camera results into the same resize-and-edit path that gallery picks use.
        takePictureComponent.onPictureTaken = ::resizeAndEdit
    }

    // Reloads the whole chat and ignores the per-message callback. The completed list is synced
    // into the adapter, and then the view scrolls to the newest message. This requires a loaded
    // conversation.
    fun reloadMessages() {
        smsLibrary.conversationManager.loadChat(
                conversation!!.id,
                true,
                {

                },
                {
                    adapter.sync(it)
                    this.view.scrollToBottom()
                }
        )
    }

    override fun onPauseHook() {
        server.onChangeListeners.remove(this::onUserChanged)
    }

    // Unregister failures are swallowed. The flag is cleared in finally either way, so the next
    // resume registers again.
    override fun onStopHook() {
        if (this.isReceiverRegistered) {
            try {
                this.context.unregisterReceiver(refreshConversation)
                this.context.unregisterReceiver(markAsReadConversation)
                this.context.unregisterReceiver(messageStateChanged)
            } catch (exp: Exception) {

            } finally {
                this.isReceiverRegistered = false
            }
        }
    }

    override fun onResumeHook() {
        server.onChangeListeners.add(this::onUserChanged)

        onUserChanged()
        try {


            context.registerReceiver(
                    refreshConversation,
                    IntentFilter(BroadcastPaths.NOTIFY_NEW_SMS_IN_CONVERSATION))

            context.registerReceiver(
                    markAsReadConversation,
                    IntentFilter(BroadcastPaths.MARK_AS_READ))

            // One receiver covers sent, failure and delivered actions.
            context.registerReceiver(
                    messageStateChanged,
                    IntentFilter(BroadcastPaths.NOTIFY_SMS_SENT).apply {
                        addAction(BroadcastPaths.NOTIFY_SMS_FAILURE)
                        addAction(BroadcastPaths.NOTIFY_SMS_DELIVERED)
                    })

            // The flag is set only if all three registrations returned without throwing.
            this.isReceiverRegistered = true
        } catch (exp: Exception) {

        }

        // firstTimeLoaded becomes true only after the initial load completes. On later resumes the
        // count comparison catches messages that arrived while the receivers were unregistered.
        if (firstTimeLoaded) {
            checkForChanges()
        }
    }

    // The camera component gets the result first and returns true when it consumed it. Code 2000
    // stores the returned URI and asks the view to send. Code 2001 is the gallery chooser from
    // openGalleryAction; it is handled whatever the result code, but returns early when there is
    // no data.
    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        if (takePictureComponent.onActivityResultHook(requestCode, resultCode, data)) {

        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            System.out.println("GOT FILE")
            this.imageFileName = data.data.toString()
            this.view.sendMessage()

        } else if (requestCode == 2001) {
            if (null == data) return
            val dataInput = context.contentResolver.openInputStream(data.data)
            // The stream is closed by use after decoding. The bitmap is written to a temp file,
            // which then goes through the same edit flow as camera pictures.
            val bitmap = dataInput.use { BitmapFactory.decodeStream(it) }

            val file = takePictureComponent.createTempFromBitmap(bitmap, null)
            if (file != null) {
                resizeAndEdit(file)
            }

        }
    }


    // Compares counts only. For example, 40 in the adapter against 42 stored triggers a reload and
    // a mark-as-read broadcast. Equal counts skip the reload even if a message changed state.
    private fun checkForChanges() {
        if (adapter.messagesCount() != smsLibrary.conversationManager.countInConversation(conversation!!.id)) {
            this.reloadMessages()
            context.sendBroadcast(Intent(BroadcastPaths.MARK_AS_READ).putExtra("thread_id", conversation?.id))
        }
    }

    var firstTimeLoaded = false
    // Contacts are injected before the assignment, because the conversation setter reads
    // recipientContacts to fill the header.
    private fun conversationLoaded(conversation: Conversation) {

        this.smsLibrary.injectContacts(conversation)
        this.conversation = conversation

        // A contact photo is used for message bubbles only when exactly one recipient contact
        // entry exists and it has a photoUrl.
        if (conversation.recipientContacts.size == 1) {
            conversation.recipientContacts.get(conversation.recipientContacts.keys.first())?.photoUrl?.let {
                adapter.photoUri = Uri.parse(it)
            }

        }

        // Image tap and long-press act on the first image part of an MMS. An MMS without an image
        // part, or an SMS, does nothing.
        adapter.onMmsImageClicked = { message ->
            if (message is MMSMessage) {
                val part = message.parts.firstOrNull { it is ImageMmsPart }
                if (part is ImageMmsPart) {
                    this@ChatController.view.openImageView(part.imageUri, message)
                }
            }
        }

        adapter.onMmsImageLongClicked = { message ->
            if (message is MMSMessage) {
                val part = message.parts.firstOrNull { it is ImageMmsPart }
                if (part is ImageMmsPart) {
                    this@ChatController.view.handleImageLongClick(part.imageUri, message)
                }
            }
        }

        // Long-press passes the text to the view: the first text part for MMS, the body for SMS.
        // An MMS with no text part is ignored.
        adapter.onLongClickListener = { message ->
            if (message is MMSMessage) {
                val part = message.parts.firstOrNull { it is TextMmsPart }
                if (part is TextMmsPart) {
                    this@ChatController.view.handleTextLongClick(part.text, message)
                }
            } else if (message is SMSMessage) {
                this@ChatController.view.handleTextLongClick(message.body, message)
            }
        }


        // The initial load prepends each message as it arrives and refreshes the list once at the
        // end. It then fills any saved draft and finally marks the first load done, which enables
        // checkForChanges on resume.
        smsLibrary.conversationManager.loadChat(
                conversation.id,
                false,
                {
                    adapter.prependMessage(it, true)
                },
                {
                    view.chatIsLoaded()
                    adapter.notifyDataSetChanged()
                    smsLibrary.draftManager.loadDraftMessage(conversation.id, {
                        view.setDraftMessage(it)
                    })

                    this.firstTimeLoaded = true
                }
        )

        println("MARKING AS READ for ${conversation.id}")
        // This broadcast reaches markAsReadConversation only while that receiver is registered.
        this.context.sendBroadcast(Intent(BroadcastPaths.MARK_AS_READ).putExtra("thread_id", conversation.id))
    }

    var isReceiverRegistered = false

    // The same reload as reloadMessages, but without scrolling. It is used right after sending.
    private fun refreshConversations() {
        smsLibrary.conversationManager.loadChat(
                conversation!!.id,
                true,
                {

                },
                {
                    adapter.sync(it)
                }
        )
    }

    // SentReceiver and DeliveryReceiver report a changed message row: reload so it shows its new state.
    val messageStateChanged = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (conversation != null) reloadMessages()
        }
    }

    // Reacts only when the broadcast's "id" extra equals the open conversation's id. Each match
    // reloads the messages and re-broadcasts mark-as-read for this thread.
    val refreshConversation = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.hasExtra("id") == true) {
                val id = intent.getLongExtra("id", -1)
                if (conversation?.id != null && id == conversation?.id) {
                    reloadMessages()
                    this@ChatController.context.sendBroadcast(Intent(BroadcastPaths.MARK_AS_READ).putExtra("thread_id", conversation?.id))
                }
            }
        }
    }

    // Forwards the thread id to MarkReadService. Bundle.getLong gives 0 when the key is absent;
    // threadId is null only when the intent or its extras are null.
    val markAsReadConversation = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            val extras = intent?.extras
            val threadId: Long? = extras?.getLong("thread_id")



            val myIntent = Intent(this@ChatController.context, MarkReadService::class.java)
            myIntent.putExtra("thread_id", threadId)
            this@ChatController.context.startService(myIntent)
        }
    }

    // Returns a status string: "NOT_DEFAULT" when this app is not the default SMS app (and the
    // notice is shown), "SMS" or "MMS" on a send, or "NONE". "NONE" covers empty text with no
    // attachment and any exception from the SMS path. The MMS path is not wrapped in try, so its
    // exceptions propagate to the caller.
    override fun sendMessage(message: String): String {
        val isDefaultSmsApp = prefs.isDefaultSmsApp()
        if (!isDefaultSmsApp) {
            this.view.showDefaultAppNotice = true
            return "NOT_DEFAULT"
        }

        if (imageFileName==null && message.length > 0) {
            try {
                smsLibrary.messageManager.sendSMSMessage(
                        MessageBundle(
                                message,
                                null,
                                conversation!!.recipients,
                                conversation!!.id

                        )
                )

                refreshConversations()
                smsLibrary.notificationsManager.playSMSSent()
                server.smsSent()
                return "SMS"
            } catch (exp: Exception) {
                return "NONE"
            }

        } else if (imageFileName!=null) {
            // The view itself is cast to AppCompatActivity here, so the MMS path needs the view to
            // be an activity.
            smsLibrary.messageManager.sendMMSMessage(
                    MessageBundle(
                            message,
                            imageFileName,
                            conversation!!.recipients,
                            conversation!!.id
                    ),
                    view as AppCompatActivity)
            refreshConversations()
            smsLibrary.notificationsManager.playSMSSent()
            server.mmsSent()
            return "MMS"
        } else {
            //NOT_MMS_OR SMS
            return "NONE"
        }

    }

    // Any failure is swallowed, including the null-pointer exception from a not-yet-loaded
    // conversation. So an early call simply saves nothing.
    public fun saveDraft(text: String) {
        try {
            smsLibrary.draftManager.saveDraftMessage(conversation!!.id, text)
        } catch (exp: Exception) {
            //Failed to save draft
        }
    }

    // Deletes the message and then reloads so the list matches the store.
    fun deleteMessage(message: AbstractMessage) {
        smsLibrary.messageManager.deleteMessage(message)
        reloadMessages()
    }

    // The adapter is not refreshed here, so the new state appears only on the next reload.
    fun markMessageAsNew(message: AbstractMessage) {
        smsLibrary.messageManager.markAsNew(message.id)
    }

    override fun onGalleryClick() {
        this.keyboardComponent.openGalleryKeyboard()
    }

    // The keyboard is closed before the camera opens.
    override fun onCameraClicked() {
        this.keyboardComponent.closeKeyboard()
        takePictureComponent.takePicture()
    }

    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permission.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onEmojiClicked() {
        this.keyboardComponent.openEmojiKeyboard()
    }

    override fun onKeyboardClicked() {
        System.out.println("SYSTEM KEYBOARD")
        this.keyboardComponent.openSystemKeyboard()
    }

    // Acts only for a single-recipient conversation. With no resolved contact it opens the dialer
    // for the recipient key. With a contact id it opens ContactInfoActivity. A contact without an
    // id, or a group chat, does nothing. The sIntentionallySwitched flag is set before each
    // launch.
    override fun onContactClicked() {
        if (conversation == null) return

        if (conversation!!.recipients.size == 1) {
            val contact = conversation!!.recipientContacts[conversation!!.recipientContacts.keys.first()]
            if (contact == null) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + conversation!!.recipientContacts.keys.first())
                LifecycleHandler.sIntentionallySwitched = true
                context.startActivity(intent)
            } else if (contact.id != null) {
                LifecycleHandler.sIntentionallySwitched = true
                context.startActivity(Intent(context, ContactInfoActivity::class.java).putExtra(ContactInfoController.INTENT_CONTACT_ID, contact.id!!).putExtra("address", contact.address))
            }
        }


    }

    fun onGalleryImageSelected(file: File) {
        resizeAndEdit(file)
    }

    // The decoded bitmap is copied to a temp file along with the source path, and that copy, not
    // the original, is sent to the view's editor. A null result is ignored.
    fun resizeAndEdit(file: File) {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        val pic = takePictureComponent.createTempFromBitmap(bitmap, file.absolutePath)
        if (pic != null) {
            view.editImage(pic)
        }
    }

    // On KitKat and later the default-SMS role is requested through prefs. On older versions the
    // notice is just hidden.
    override fun setAsDefaultApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            prefs.setAsDefaultSmsApp()
        } else {
            this.view.showDefaultAppNotice = false
        }
    }

    // The initial ACTION_VIEW is overwritten by ACTION_GET_CONTENT, so the chooser lists image
    // pickers. Its result returns under request code 2001.
    fun openGalleryAction() {
        var intent = Intent(Intent.ACTION_VIEW)
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        (context as AppCompatActivity).startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2001)
    }
}
