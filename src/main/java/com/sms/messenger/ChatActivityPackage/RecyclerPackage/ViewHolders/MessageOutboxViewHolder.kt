/*
 * Binds a sent message row the same way the received row is bound, but without an avatar. populate
 * fills the SMS or MMS content, the hidden time label and the failure icon, while the swipe
 * methods move the FrameLayout bubble and let the label trail its right edge. width sets the pixel
 * width of MMS images.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders

import android.animation.Animator
import android.animation.ValueAnimator
import android.net.Uri
import android.provider.Telephony
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.sms.messenger.R
import com.sms.messenger.SMSLibrary.Entity.AbstractMessage
import com.sms.messenger.SMSLibrary.Entity.AbstractMmsPart
import com.sms.messenger.SMSLibrary.Entity.ImageMmsPart
import com.sms.messenger.SMSLibrary.Entity.MMSMessage
import com.sms.messenger.SMSLibrary.Entity.SMSMessage
import com.sms.messenger.SMSLibrary.Entity.TextMmsPart
import com.sms.messenger.Views.ChatMessageTextView
import com.vanniktech.emoji.EmojiUtils

class MessageOutboxViewHolder(view: View, var width: Int) : RecyclerView.ViewHolder(view), IChatViewHolder, ISwipeableViewHolder {
    val messageView: ChatMessageTextView = view.findViewById(R.id.message_me_body)
    val emojiView: ChatMessageTextView = view.findViewById(R.id.message_me_body_emojies)
    val messageImageView: ImageView = view.findViewById<RoundedImageView>(R.id.mms_me_image)
    val messageDateTextView: TextView = view.findViewById(R.id.message_me_date)
    val parentView: FrameLayout = view.findViewById(R.id.message_me_item)
    val failIcon: ImageView = view.findViewById(R.id.message_me_failed_icon)

    /**
     * avatarStr is ignored, since sent rows have no avatar view; each view is reset on every bind
     * because the holder is recycled.
     */
    override fun populate(message: AbstractMessage, avatarStr: Uri?) {
        if (message is SMSMessage) {
            populateSms(message)
        } else if (message is MMSMessage) {
            populateMms(message)
        }
        messageDateTextView.text = message.formattedTime
        // Hidden on every bind, since dragToPosition may have left it visible on this recycled
        // holder.
        messageDateTextView.visibility = View.GONE
        failIcon.visibility = if (message.type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED) View.VISIBLE else View.GONE
    }

    private fun populateSms(message: SMSMessage) {
        // Emoji-only bodies use the emoji view instead of the normal text view, and the image view
        // is hidden for every SMS.
        if (EmojiUtils.isOnlyEmojis(message.body)) {
            messageView.visibility = View.GONE
            emojiView.visibility = View.VISIBLE
            messageImageView.visibility = View.GONE
            emojiView.text = message.body
        } else {
            messageView.visibility = View.VISIBLE
            messageView.text = message.body
            messageImageView.visibility = View.GONE
            emojiView.visibility = View.GONE
        }
    }

    private fun populateMms(message: MMSMessage) {
        // A missing text part makes first throw, which the catch maps to null, and that hides both
        // text views.
        val text: AbstractMmsPart? = try {
            message.parts.first { it is TextMmsPart }
        } catch (e: Exception) {
            null
        }
        if (text is TextMmsPart) {
            messageView.visibility = View.VISIBLE
            emojiView.visibility = View.GONE
            messageView.text = text.text
        } else {
            messageView.visibility = View.GONE
            emojiView.visibility = View.GONE
        }

        val imagePart: AbstractMmsPart? = try {
            message.parts.first { it is ImageMmsPart }
        } catch (e: Exception) {
            null
        }
        // Only the first image part is displayed, at the width held in width when the bind runs.
        if (imagePart is ImageMmsPart) {
            messageImageView.visibility = View.VISIBLE
            messageImageView.setImageURI(imagePart.imageUri)
            messageImageView.layoutParams.width = width
        } else {
            messageImageView.visibility = View.GONE
        }
    }

    override fun dragToPosition(x: Float) {
        parentView.x = x
        messageDateTextView.visibility = View.VISIBLE
        // The label sits just right of the bubble: a bubble at x 50 that is 300 wide puts it at
        // 350.
        messageDateTextView.x = parentView.x + parentView.width
    }

    override fun restorePosition(padding: Float) {
        // Slides the bubble back to padding over 300 ms, recomputing the label's x on each frame
        // from the bubble's position.
        val anim = ValueAnimator.ofFloat(parentView.x, padding)
        anim.duration = 300
        anim.addUpdateListener {
            parentView.x = it.animatedValue as Float
            messageDateTextView.x = parentView.x + parentView.width
        }
        anim.addListener(object : Animator.AnimatorListener {
            // The label disappears only after the bubble has settled.
            override fun onAnimationEnd(animation: Animator?) {
                messageDateTextView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        anim.start()
    }
}
