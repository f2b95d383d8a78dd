/*
 * Shows an overlay head over other apps on each start command, but only when there is an unread
 * message with thread ids, the preferences allow it and overlay permission is granted; otherwise
 * the service stops itself. The first start that passes these checks builds the window in addHead.
 * Later starts reuse that window and only refresh threadId, the avatar and the badge count.
 * Tapping the avatar calls openChat and tapping the close view calls closeHead; both clear the
 * new-message flag and stop the service, and onDestroy then removes the window.
 */
package com.sms.messenger.SMSLibrary.Services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import com.sms.messenger.ChatActivityPackage.IChatActions
import com.sms.messenger.LoadingActivityPackage.LoadingActivity
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.ContactManager
import com.sms.messenger.SMSLibrary.Repository.ConversationsRepository
import com.sms.messenger.Utils.Fn
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SimplePermissionChecked
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Floating head over other apps for the conversation of the newest unread message, shown while a
 * new message is flagged and chat heads are on. A tap opens the chat, the x removes the head until
 * the next message. LifecycleHandler stops the service when the app comes back.
 */
class ChatHeadsService : Service() {

    /**
     * Non-null only after WindowManager.addView succeeded; avatar and badge are initialized in
     * that same call.
     */
    private var head: View? = null
    private lateinit var avatar: CircleImageView
    private lateinit var badge: TextView
    /**
     * Stays -1 until a start passes every check; openChat sends whatever value is stored.
     */
    private var threadId = -1L

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val prefs = PrefWrapper(this)
        val repository = ConversationsRepository(this)
        val ids = repository.getLastUnreadMessageThreadId(this)
        val message = repository.getLastUnreadedMessage(this)
        // START_NOT_STICKY on every path means the system does not recreate the service after
        // killing it unless new start intents are pending.
        if (ids == null || message == null || !prefs.shouldBeShown()
                || !prefs.reader().getBoolean("head_new_message", false)
                || !SimplePermissionChecked.hasAlertWindowPermission(this)) {
            stopSelf()
            return START_NOT_STICKY
        }

        // The head is built only once, so repeated start commands update one window instead of
        // stacking new ones.
        if (head == null && !addHead()) {
            stopSelf()
            return START_NOT_STICKY
        }
        threadId = ids[1]
        val photo = ContactManager.getInstance(this).getByAddressFromCache(message.address)?.photoUrl
        // A missing cached contact or a null photoUrl falls back to the default avatar.
        if (photo != null) avatar.setImageURI(Uri.parse(photo)) else avatar.setImageResource(R.drawable.def_avatar)
        badge.text = repository.getUnreadMessageCount(this).toString()
        return START_NOT_STICKY
    }

    // Returns false when the window can't be added, e.g. the overlay permission was taken back.
    private fun addHead(): Boolean {
        // Example: at a density of 3.0, 56 dp is 168 px, giving 28 px avatar margins and a 56 px
        // minimum width for the badge and the close view.
        val size = Fn.convertDpToPixels(56f, this).toInt()
        val root = FrameLayout(this)

        avatar = CircleImageView(this)
        avatar.setOnClickListener { openChat() }
        root.addView(avatar, FrameLayout.LayoutParams(size, size).apply { setMargins(size / 6, size / 6, size / 6, size / 6) })

        badge = TextView(this).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            minWidth = size / 3
            background = GradientDrawable().apply { setColor(Color.RED); cornerRadius = size.toFloat() }
        }
        root.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))

        val close = TextView(this).apply {
            text = "\u00d7"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            minWidth = size / 3
            background = GradientDrawable().apply { setColor(Color.DKGRAY); cornerRadius = size.toFloat() }
            setOnClickListener { closeHead() }
        }
        root.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))

        // TYPE_APPLICATION_OVERLAY is required from Android O; the older TYPE_PHONE is deprecated,
        // hence the suppression.
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.END
        // With gravity TOP|END, y moves the head down from the top edge by two head sizes, for
        // example 336 px at a density of 3.0.
        params.y = size * 2

        // addView throws when the overlay permission is missing; returning false makes
        // onStartCommand stop the service.
        try {
            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(root, params)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // head is assigned only after a successful add, so onDestroy tries to remove only a window
        // that was actually added.
        head = root
        return true
    }

    private fun openChat() {
        // Clearing the flag makes the next onStartCommand fail its preference check until a new
        // message sets it again.
        PrefWrapper(this).setNewMessageForHead(false)
        startActivity(Intent(this, LoadingActivity::class.java)
                .putExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID, threadId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        // Stopping the service runs onDestroy, which removes the overlay window.
        stopSelf()
    }

    private fun closeHead() {
        val prefs = PrefWrapper(this)
        prefs.setChatHeadKilled(true)
        prefs.setNewMessageForHead(false)
        stopSelf()
    }

    override fun onDestroy() {
        head?.let {
            // A failing removeView is ignored so that destruction always completes.
            try {
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it)
            } catch (e: Exception) {
            }
        }
        head = null
        super.onDestroy()
    }
}
