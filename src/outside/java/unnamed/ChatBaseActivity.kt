/*
 * Turns picked, captured or chosen content into outgoing chat messages through two abstract send
 * methods that subclasses implement. Results from the camera, gallery, contact and location
 * activities arrive in onActivityResult and are routed to sendMultimedia or sendText.
 * sendMultimedia then reduces vCards, URIs and FileMedia to bytes plus a MIME type for
 * sendMediaBytes. createFragment fills the keyboard slots, and applyKeyboardState keeps the input
 * fragment's attach and voice-record views in step with the active slot. The camera URI survives
 * recreation through the saved instance state, and the notification receiver is registered only
 * between onResume and onPause.
 */
package unnamed

import android.content.ContentResolver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.Giphy
import com.giphy.sdk.ui.drawables.ImageFormat
import com.giphy.sdk.ui.themes.GPHTheme
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.soltetix.messenger.AppUtils
import com.soltetix.messenger.chat.ChatInputFragment
import com.soltetix.messenger.chat.ChatMessagesFragment
import com.sms.messenger.R
import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.parameter.EmailType
import ezvcard.parameter.TelephoneType
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

abstract class ChatBaseActivity : KeyboardHostActivity(),
    MediaPickerListener,
    GiphyDialogFragment.GifSelectionListener {
    /**
     * Shared by every playSound call and released in onDestroy; null until the first sound plays.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Target file the camera app writes to; set by openCamera, sent and cleared on a successful
     * REQUEST_CAMERA result, and restored in onCreate.
     */
    var cameraUri: Uri? = null
    var pendingText: String = ""
    var savedPosition: Long = 0

    /**
     * Registered in onResume and unregistered in onPause, so it receives broadcasts only while the
     * activity is resumed.
     */
    val notifyReceiver = com.facebook.internal.e(this, 8.toByte())

    /**
     * Implemented by subclasses; receives plain text such as the location URL built in
     * onActivityResult.
     */
    abstract fun sendText(message: String)

    /**
     * Every attachment path in sendMultimedia ends here; fileName may be null and fileType is a
     * MIME type string.
     */
    abstract fun sendMediaBytes(fileName: String?, bytes: ByteArray, fileType: String?)

    /**
     * Dispatches on the runtime type of data; anything other than VCard, Uri or FileMedia is only
     * logged and nothing is sent.
     */
    open fun sendMultimedia(data: Any) {
        when (data) {
            is VCard -> {
                // The card is serialized as vCard 2.1 text and sent as its bytes, with the
                // contact's formatted name, possibly null, as the file name.
                val stringData = Ezvcard.write(data).version(VCardVersion.V2_1).go()
                val byteData = stringData.toByteArray()
                val fileName = data.formattedName?.value
                sendMediaBytes(fileName, byteData, "text/x-vcard")
            }

            is Uri -> {
                // Content URIs take their type from the resolver and resource URIs are fixed to
                // image/png; any other URI gets image/ plus its path extension, so a path ending
                // in photo.jpg yields image/jpg.
                val fileType = when {
                    data.scheme == ContentResolver.SCHEME_CONTENT ->
                        contentResolver.getType(data) ?: "image/xyz"
                    data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE ->
                        "image/png"
                    else ->
                        "image/" + File(data.path!!).extension
                }
                // Only still images go through the Glide request, which carries a 1024 by 1024
                // bound and a MediaLoadCallback holding the MIME type; GIFs, videos and other
                // types are read unchanged so animation and content are kept. A resolver fallback
                // type also starts with image/, so it takes this branch.
                if (fileType.startsWith("image/") && fileType != "image/gif") {
                    // Still images are decoded and scaled down before sending
                    com.bumptech.glide.a.b(this).d(this).i().J(data)
                        .b(
                            fn4().u(true).g(ad1.b).m(1024, 1024)
                                .s(qf1.g, qf1.c)
                        )
                        .I(MediaLoadCallback(fileType, this, 0.toByte())).M()
                } else {
                    // If the descriptor cannot be opened, the null-safe calls skip the block and
                    // nothing is sent; use closes the stream once its bytes are read.
                    contentResolver.openAssetFileDescriptor(data, "r")?.createInputStream()?.use {
                        sendMediaBytes(null, IoUtils.readBytes(it), fileType)
                    }
                }
            }

            is FileMedia -> {
                // FileMedia already carries its bytes and MIME type, so it is passed through
                // without conversion.
                sendMediaBytes(null, data.bytes, data.mimeType)
            }

            else -> {
                AppUtils.logInfo(
                    "ChatBaseActivity.sendMultimediaMessage",
                    "Unsupported data type ${data.javaClass.kotlin.simpleName}"
                )
            }
        }
    }

    /**
     * Maps a keyboard slot to a new fragment; any position other than the four slot constants
     * yields null.
     */
    override fun createFragment(position: Int): Fragment? {
        return when (position) {
            KEYBOARD_EMOJI -> EmojiKeyboardFragment().apply {
                arguments = Bundle().apply {
                    // The emoji keyboard shows animated emoji only when the launching intent's
                    // deep-link action extra equals animatedEmoji.
                    val animatedEmoji = intent.getStringExtra("com.soltetix.messenger.chat.EXTRA_DEEPLINK_ACTION")
                    putBoolean("showAnimated", animatedEmoji == "animatedEmoji")
                }
            }
            KEYBOARD_ATTACH_CONTACT -> ContactPickerFragment()
            KEYBOARD_ATTACH_MEDIA -> MediaPickerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("showGallery", true)
                    putBoolean("showCamera", true)
                    putBoolean("showGif", true)
                    putBoolean("showContact", true)
                }
            }
            KEYBOARD_VOICE_RECORD -> VoiceRecordKeyboardFragment()
            else -> null
        }
    }

    override fun applyKeyboardState(state: Int) {
        // Returns without touching any view when the input fragment or its binding is null.
        val inputFragment = chatInputFragment ?: return
        val inputBinding = inputFragment.binding ?: return
        val attachBtn = inputBinding.attachButton
        // The attach button is turned 45 degrees while the media slot is open and set back to 0
        // for every other state.
        attachBtn.rotation = if(state == KEYBOARD_ATTACH_MEDIA) 45f else 0f
        val voiceLayout = inputBinding.voiceRecordLayout
        if (state == KEYBOARD_VOICE_RECORD) {
            voiceLayout.visibility = View.VISIBLE
            val activityHost =
                inputFragment.activity as? KeyboardHostActivity
            val voiceFrag: VoiceRecordKeyboardFragment? =
                activityHost?.getFragment(state) as? VoiceRecordKeyboardFragment
            // The label and buttons below are updated only when the voice fragment for this slot
            // exists.
            if (voiceFrag != null) {
                inputBinding.voiceRecordLabel.text = inputFragment.getString(
                    when {
                        voiceFrag.hasPlayableRecording() -> R.string.chat_voicerecord_sendVoice
                        voiceFrag.isRecording() -> R.string.chat_voicerecord_recording
                        else -> R.string.chat_voicerecord_pressToRecord
                    }
                )
                inputBinding.recordingIndicator.visibility =
                    if (voiceFrag.isRecording()) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps the send button's space in the layout while
                // there is nothing to send.
                inputBinding.sendVoiceButton.visibility =
                    if (voiceFrag.hasPlayableRecording()) View.VISIBLE else View.INVISIBLE
            }
        } else {
            voiceLayout.visibility = View.GONE
        }
        // Runs in both branches, after the views above have been updated.
        inputFragment.refreshInputState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CAMERA -> {
                // The camera returns no data URI; the photo sits in the file behind cameraUri,
                // which is cleared after sending so a later result cannot send it again.
                if (cameraUri != null && resultCode == RESULT_OK) {
                    sendMultimedia(cameraUri!!)
                    cameraUri = null
                }
            }
            REQUEST_GALLERY -> {
                if (resultCode == RESULT_OK) {
                    // A cancelled pick or a result without a data URI sends nothing.
                    data?.data?.let { sendMultimedia(it) }
                }
            }
            REQUEST_CONTACT -> {
                if (resultCode != RESULT_OK || data?.data == null) return
                val contactUri = data?.data

                try {
                    // The contact row supplies the display name and the _ID used to look up phone
                    // and email rows; if no row comes back, the method returns and nothing is
                    // sent.
                    contentResolver.query(
                        contactUri!!,
                        arrayOf(
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,
                        ), null, null, null
                    ).use { contactCursor ->
                        if (contactCursor == null || !contactCursor.moveToFirst()) return
                        val contactVCard = VCard()

                        contactVCard.setFormattedName(contactCursor.getStringOrNull(ContactsContract.Contacts.DISPLAY_NAME))

                        val contactId = contactCursor.getLong(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))

                        contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrayOf(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                            ),
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            arrayOf(contactId.toString()), null
                        )?.use { cursor ->
                            while (cursor.moveToNext()) {
                                val phoneNumber = cursor.getStringOrNull(ContactsContract.CommonDataKinds.Phone.NUMBER)

                                val phoneTypeIndex = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE))

                                // Only home and work map to matching vCard types; every other
                                // phone type, such as mobile or fax, is written as CELL.
                                val phoneType = when (phoneTypeIndex) {
                                    ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> TelephoneType.HOME
                                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> TelephoneType.WORK
                                    else -> TelephoneType.CELL
                                }

                                contactVCard.addTelephoneNumber(phoneNumber, phoneType)
                            }
                        }

                        contentResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            arrayOf(
                                ContactsContract.CommonDataKinds.Email.ADDRESS,
                                ContactsContract.CommonDataKinds.Email.TYPE,
                            ),
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                            arrayOf(contactId.toString()), null
                        )?.use { cursor ->
                            while (cursor.moveToNext()) {
                                val emailAddress = cursor.getStringOrNull(ContactsContract.CommonDataKinds.Email.ADDRESS)
                                val emailTypeIndex = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.TYPE))

                                // Email types other than home and work are likewise written as
                                // INTERNET.
                                val emailType = when (emailTypeIndex) {
                                    ContactsContract.CommonDataKinds.Email.TYPE_HOME -> EmailType.HOME
                                    ContactsContract.CommonDataKinds.Email.TYPE_WORK -> EmailType.WORK
                                    else -> EmailType.INTERNET
                                }

                                contactVCard.addEmail(emailAddress, emailType)
                            }
                        }

                        // Sent only after both lookups finish, so the card holds every phone and
                        // email row found; it goes out through the VCard branch of sendMultimedia.
                        sendMultimedia(contactVCard)
                    }
                } catch (e: Exception) {
                    // Any exception during the lookups is logged and the contact is not sent.
                    AppUtils.logException("ChatActivity.sendMmsContact", e)
                }
            }
            REQUEST_LOCATION -> {
                if (resultCode == RESULT_OK && data != null) {
                    // Missing extras fall back to 0.0, so a result without coordinates still sends
                    // a URL built from 0.0 and 0.0.
                    val lat = data.getDoubleExtra("com.soltetix.messenger.chat.EXTRA_LAT", 0.0)
                    val lng = data.getDoubleExtra("com.soltetix.messenger.chat.EXTRA_LNG", 0.0)
                    // The latitude and longitude fill the format arguments of the app_locationUrl
                    // string in that order.
                    val locationUrl = getString(
                        R.string.app_locationUrl,
                        lat,
                        lng
                    )
                    sendText(locationUrl)
                }
            }
            else -> {
                // Request codes not handled above go to the superclass.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the URI saved in onSaveInstanceState, so a photo taken while the activity was
        // recreated can still be sent.
        cameraUri = savedInstanceState?.getParcelable(KEY_CAMERA_URI)
        // Giphy is configured at creation, before showGiphyDialog can open its dialog.
        Giphy.configure(this, appContext.getString(R.string.config_giphySdkKey))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field after release makes a later playSound create a fresh player.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDetachMedia() {
    }

    override fun onDismissed(type: GPHContentType) {
    }

    override fun onGifSelected(
        media: Media,
        query: String?,
        type: GPHContentType
    ) {
        // The holders themselves, not their values, are handed to GiphyDownloadCallback below.
        var (url, mimeType) = Listener() to Listener()
        // Pick the first rendition small enough to be sent as a multimedia message
        if ((media.images.downsizedSmall?.mp4Size ?: Int.MAX_VALUE) < MAX_MM_MESSAGE_SIZE) {
            url.value = media.images.downsizedSmall?.mp4Url
            mimeType.value = "video/mp4"
        } else if ((media.images.original?.gifSize ?: Int.MAX_VALUE) < MAX_MM_MESSAGE_SIZE) {
            url.value = media.images.original?.gifUrl
            mimeType.value = "image/gif"
        } else if ((media.images.fixedHeight?.gifSize ?: Int.MAX_VALUE) < MAX_MM_MESSAGE_SIZE) {
            url.value = media.images.fixedHeight?.gifUrl
            mimeType.value = "image/gif"
        } else if ((media.images.fixedHeightDownsampled?.gifSize ?: Int.MAX_VALUE) < MAX_MM_MESSAGE_SIZE) {
            url.value = media.images.fixedHeightDownsampled?.gifUrl
            mimeType.value = "image/gif"
        }
        // If no rendition is under the limit, or the chosen one has no URL, nothing is downloaded.
        if (url.value == null || mimeType.value == null) {
            return
        }
        // The Handler binds to the looper of the thread that calls onGifSelected.
        val handler = Handler()
        val downloader = GiphyDownloader(url.value as String)
        val downloadCallback = GiphyDownloadCallback(mimeType, url, handler, this)
        // The pool is created once and stored on GiphyDownloader, so later selections reuse it.
        val executor = GiphyDownloader.executor
            ?: Executors.newCachedThreadPool().also { GiphyDownloader.executor = it }
        executor.execute(DownloadRunnable(downloader, downloadCallback, false, 10.toByte()))
    }

    override fun onPause() {
        // Balances the registration in onResume; unregistering a receiver that is not registered
        // throws, so the two calls must stay paired.
        unregisterReceiver(notifyReceiver)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // The camera opens only if the CAMERA permission is granted when the result arrives; a
            // denial does nothing.
            REQUEST_PERMISSIONS_CAMERA -> {
                if (PermissionUtils.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter("com.soltetix.messenger.ACTION_NOTIFY_MESSAGE")
        // Paired with the unregister call in onPause.
        PermissionUtils.registerReceiver(this, notifyReceiver, intentFilter, 2)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so onCreate can restore the pending camera target after recreation.
        outState.putParcelable(KEY_CAMERA_URI, cameraUri)
    }

    override fun didSearchTerm(query: String) {
    }

    /**
     * Creates a unique JPEG path under filesDir/images and exposes it through the file provider
     * authority so the camera app can write to it.
     */
    fun openCamera() {
        val imagesDir = File(filesDir, "images")
        if (!imagesDir.exists()) {
            imagesDir.mkdirs()
        }
        // A random UUID name keeps each capture from overwriting an earlier one.
        val randomName = UUID.randomUUID().toString() + ".jpg"
        val tempFile = File(imagesDir, randomName)
        cameraUri = FileProvider.getUriForFile(this, "com.sms.messenger.fileprovider", tempFile)
        startExternalActivity(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra("android.intent.extra.screenOrientation", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri),
            REQUEST_CAMERA
        )
    }

    /**
     * Uses REQUEST_GALLERY, so the chosen video's URI reaches sendMultimedia like a gallery pick;
     * its resolver type is not image/, so it is sent unscaled.
     */
    open fun pickVideo() {
        startExternalActivity(
            Intent(Intent.ACTION_PICK).setType("video/*"),
            REQUEST_GALLERY
        )
    }

    fun playSound(soundResId: Int) {
        // Nothing plays when sounds are turned off in the preferences.
        if (appInstance.prefs.isSoundEnabled()) {
            // The first call creates an already prepared player from the resource; later calls
            // reset the same player and load the new sound from its raw file descriptor, which use
            // closes after prepare.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(this, soundResId)
            } else {
                mediaPlayer!!.reset()
                val soundAsset = resources.openRawResourceFd(soundResId)
                soundAsset.use {
                    mediaPlayer?.setDataSource(
                        it.fileDescriptor,
                        it.startOffset,
                        it.length
                    )
                    mediaPlayer?.prepare()
                }
            }
            mediaPlayer?.start()
        }
    }

    fun showGiphyDialog() {
        // Without a network connection only the no-internet dialog is shown.
        if (!appInstance.isNetworkConnected()) {
            showNoInternetDialog()
            return
        }
        val settings = GPHSettings().apply {
            // Theme mode 2 and any unknown value map to Automatic, 0 maps to Dark and 1 maps to
            // Light.
            theme = when (appInstance.prefs.themeMode()) {
                2 -> GPHTheme.Automatic
                0 -> GPHTheme.Dark
                1 -> GPHTheme.Light
                else -> GPHTheme.Automatic
            }
            // Only GIF content is offered, matching the GIF and MP4 renditions handled in
            // onGifSelected.
            mediaTypeConfig = arrayOf(GPHContentType.gif)
            imageFormat = ImageFormat.GIF
        }
        val giphyDialog = GiphyDialogFragment.newInstance(settings)
        giphyDialog.show(supportFragmentManager, "giphy_dialog")
    }

    /**
     * Looked up on every access, so it is null whenever no ChatInputFragment sits in
     * fragment_input.
     */
    val chatInputFragment: ChatInputFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_input) as? ChatInputFragment

    val chatMessagesFragment: ChatMessagesFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_messages) as? ChatMessagesFragment

    companion object {
        const val KEY_CAMERA_URI = "ChatBaseActivity.KEY_CAMERA_URI"

        /**
         * Keyboard slot positions shared by createFragment and applyKeyboardState.
         */
        private const val KEYBOARD_EMOJI = 2
        private const val KEYBOARD_ATTACH_CONTACT = 3
        private const val KEYBOARD_ATTACH_MEDIA = 4
        private const val KEYBOARD_VOICE_RECORD = 5

        /**
         * Activity request codes handled in onActivityResult.
         */
        private const val REQUEST_GALLERY = 1
        private const val REQUEST_CAMERA = 2
        private const val REQUEST_CONTACT = 3
        private const val REQUEST_LOCATION = 4

        /**
         * Shares the value 1 with REQUEST_GALLERY, but it arrives through
         * onRequestPermissionsResult, a separate callback.
         */
        private const val REQUEST_PERMISSIONS_CAMERA = 1

        /**
         * Upper bound for Giphy rendition sizes in onGifSelected; a rendition must be strictly
         * smaller to be sent.
         */
        private const val MAX_MM_MESSAGE_SIZE = 512000
    }
}
