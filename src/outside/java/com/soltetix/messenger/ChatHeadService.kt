package com.soltetix.messenger

import android.app.Activity
import android.app.Service
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.soltetix.messenger.db.Provider
import com.sms.messenger.R
import dialogs.TutorialDialog
import contacts.ContactBinder
import handlers.AvatarClickListener
import handlers.AvatarTouchListener
import handlers.CloseClickListener
import handlers.EnablePromptListener
import handlers.LeftChatHeadClickListener
import handlers.RightChatHeadClickListener
import model.ThreadCursorRow
import views.ViewUtils

/**
 * Shows one floating chat head for the thread of the most recent message it was started with. It
 * runs in the foreground while the head is up.
 */
class ChatHeadService : Service() {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Before Android M, the overlay permission is granted at install time, so it is reported
         * as held.
         */
        fun canDrawOverlays(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(context)
            } else true
        }

        /**
         * Returns whether the result belonged to the overlay screen. The chat head setting then
         * follows whether the permission is actually held.
         */
        fun onOverlayPermissionResult(context: Context, requestCode: Int): Boolean {
            // 17759 is the request code of the overlay permission screen
            if (requestCode == 17759) {
                App.getApp(context).settings.setChatHeadsEnabled(canDrawOverlays(context))
            }
            return requestCode == 17759
        }

        /**
         * A threadId of 0 removes whatever head is showing. A failed start, such as a background
         * start refused on newer Android, is ignored.
         */
        fun removeChatHead(context: Context, threadId: Long) {
            try {
                context.startService(Intent(context, ChatHeadService::class.java)
                        .putExtra("remove", true)
                        .putExtra("threadId", threadId))
            } catch (e: Exception) {
                // ignore
            }
        }

        fun showEnablePrompt(activity: Activity) {
            val title = activity.getString(R.string.settings_chatHeads)
            val desc = activity.getString(R.string.settings_chatHeads_desc)
            val dialog = TutorialDialog(activity,
                    R.drawable.chatheads,
                    title,
                    desc)
            dialog.setCloseListener(null)
            val turnOn = activity.getString(R.string.settings_chatHeads_turnOn)
            dialog.addButton(turnOn, DEFAULT_VALUE, EnablePromptListener(activity))
            dialog.show()
        }
    }

    var threadId = -1L
    var chatHeadView: View? = null
    var layoutParams: WindowManager.LayoutParams? = null
    var leftText: TextView? = null
    var rightText: TextView? = null
    var badgeText: TextView? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * removeView throws if the view was never attached, for example after addView failed, so that
     * exception is ignored.
     */
    override fun onDestroy() {
        if (chatHeadView != null) {
            try {
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.removeView(chatHeadView)
            } catch (e: Exception) {
                // ignore
            }

            chatHeadView = null
        }

        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A remove request returns before startForeground, so it never raises the notification. A
        // missing threadId reads as 0 and stops the service whatever thread it shows.
        if (intent?.getBooleanExtra("remove", false) == true) {
            val threadId = intent.getLongExtra("threadId", DEFAULT_VALUE.toLong())
            if (threadId == 0L || threadId == this.threadId) {
                stopSelf()
            }

            return Service.START_NOT_STICKY
        }

        // Every show request goes foreground first, even one that ends in stopSelf below.
        // onDestroy always removes this notification (id 6).
        val builder = NotificationCompat.Builder(this, "persistent")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText(getString(R.string.settings_chatHeads))
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        startForeground(6, builder.build())
        // A missing msgId queries row 0. When no row comes back, cursorRow is null and the service
        // stops.
        val msgId = intent?.getLongExtra("msgId", DEFAULT_VALUE.toLong()) ?: DEFAULT_VALUE.toLong()
        val cursor = contentResolver.query(ContentUris.withAppendedId(Provider.contentUri, msgId), null, null, null, null)
        val cursorRow = if (cursor != null && cursor.moveToNext()) ThreadCursorRow(cursor) else null
        val app = App.getApp(this)

        // When the message is missing or its thread already has a head, the service stops.
        // onDestroy then removes any head this instance holds.
        if (cursorRow != null && !app.chatHeads.isShowing(cursorRow.threadId)) {
            App.log("ChatHeadService.onStartCommand", "Showing chat head for " + cursorRow.type + " " + cursorRow.id)
            this.threadId = cursorRow.threadId
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The view and its window are created once and then reused. A later message rebinds
            // the same view and replaces threadId rather than adding a second window.
            if (chatHeadView == null) {
                chatHeadView = LayoutInflater.from(this).inflate(R.layout.view_chathead, null)
                // Android O and later require TYPE_APPLICATION_OVERLAY for windows over other
                // apps. Older versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with
                // the app underneath.
                layoutParams = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        -3)
                // A side setting of 0 docks the head at the start edge. Any other value docks it
                // at the end edge.
                layoutParams?.gravity = (if (app.settings.chatHeadSide() == 0) Gravity.START else Gravity.END) or Gravity.TOP
                layoutParams?.x = 0
                // The vertical offset is stored in pixels from the top and defaults to 100.
                layoutParams?.y = app.settings.prefs.getInt("chatHeadY", 100)
                // addView fails when the overlay permission is missing. In that case the error is
                // logged and the service stops.
                try {
                    windowManager.addView(chatHeadView, layoutParams)
                } catch (e: Throwable) {
                    App.logError("ChatHeadService.onStartCommand", e)
                    stopSelf()
                }
            }

            val contact = app.contactCache.getContact(cursorRow.threadId)
            if (chatHeadView != null) {
                val leftText = chatHeadView!!.findViewById<TextView?>(R.id.textView_left)
                if (leftText != null) {
                    this.leftText = leftText
                    leftText.text = contact?.name + ":\n" + cursorRow.snippet(this)
                    // the address's colour index is added to the base colour resource id
                    ViewUtils.applyColor(leftText, app.settings.colorFor(cursorRow.address ?: "") + 2131099721)
                    // Both message bubbles start hidden and only the avatar shows.
                    leftText.visibility = View.GONE
                    leftText.setOnClickListener(LeftChatHeadClickListener(this, cursorRow))
                }
            }

            if (chatHeadView != null) {
                val rightText = chatHeadView!!.findViewById<TextView?>(R.id.textView_right)
                if (rightText != null) {
                    this.rightText = rightText
                    rightText.text = contact?.name + ":\n" + cursorRow.snippet(this)
                    ViewUtils.applyColor(rightText, app.settings.colorFor(cursorRow.address ?: "") + 2131099721)
                    rightText.visibility = View.GONE
                    rightText.setOnClickListener(RightChatHeadClickListener(this, cursorRow))
                }
            }

            if (chatHeadView != null) {
                val avatarView = chatHeadView!!.findViewById<ImageView?>(R.id.imageView_avatar)
                if (avatarView != null) {
                    ContactBinder.bind(null,
                            avatarView,
                            contact?.name,
                            contact?.number ?: cursorRow.address ?: "",
                            contact?.photoUri)

                    avatarView.setOnClickListener(AvatarClickListener(app, this))
                    var xPos = 0f
                    var yPos = 0f
                    var moved = false
                    val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
                    avatarView.setOnTouchListener(AvatarTouchListener(xPos,
                            yPos,
                            moved,
                            touchSlop,
                            this,
                            app,
                            windowManager,
                            displayMetrics))
                }
            }

            if (chatHeadView != null) {
                val closeButton = chatHeadView!!.findViewById<View?>(R.id.button_close)
                if (closeButton != null) {
                    ViewUtils.applyColor(closeButton, R.color.white)
                    closeButton.setOnClickListener(CloseClickListener(this))
                }
            }

            // This counts every unread row in the provider, not only this thread. The badge
            // therefore shows the total, and 0 when the query returns no cursor.
            var unread = 0
            val unreadCursor = contentResolver.query(Provider.contentUri,
                    arrayOf("COUNT(*) AS _count"),
                    "read=0",
                    null, null)
            unreadCursor?.use { cursor ->
                if (cursor.moveToNext()) {
                    unread = cursor.getInt(0)
                }
            }

            if (chatHeadView != null) {
                val badgeText = chatHeadView!!.findViewById<TextView?>(R.id.textView_badge)
                if (badgeText != null) {
                    this.badgeText = badgeText
                    badgeText.text = unread.toString()
                }
            }
        } else {
            stopSelf()
        }

        return Service.START_NOT_STICKY
    }
}
