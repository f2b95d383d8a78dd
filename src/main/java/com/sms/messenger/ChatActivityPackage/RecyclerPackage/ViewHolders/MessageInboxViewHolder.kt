/*
 * Binds a received message row and lets it slide sideways to reveal its time. populate hands SMS
 * and MMS messages to their own fill methods, then sets the time text, avatar and failure icon.
 * The time label stays hidden until dragToPosition moves the bubble, and restorePosition animates
 * the bubble back and hides the label again. width is the pixel width given to MMS images.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders

import android.animation.Animator
import android.animation.ValueAnimator
import android.net.Uri
import android.provider.Telephony
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import de.hdodenhof.circleimageview.CircleImageView

class MessageInboxViewHolder(view: View, var width: Int) : RecyclerView.ViewHolder(view), ISwipeableViewHolder, IChatViewHolder {
    val messageTextView: ChatMessageTextView = view.findViewById(R.id.message_body)
    val emojiTextView: ChatMessageTextView = view.findViewById(R.id.message_body_emojies)
    val messageDateTextView: TextView = view.findViewById(R.id.message_date)
    val mmsImage: ImageView = view.findViewById(R.id.mms_image) as RoundedImageView
    val parentView: LinearLayout = view.findViewById(R.id.message_item)
    val avatar: CircleImageView = view.findViewById(R.id.message_avatar)
    val failIcon: ImageView = view.findViewById(R.id.message_failed_icon)

    /**
     * Views are set in every branch because holders are reused, so an unset view would keep the
     * previous row's state; a message that is neither SMSMessage nor MMSMessage gets no body
     * update.
     */
    override fun populate(message: AbstractMessage, avatarUrl: Uri?) {
        if (message is SMSMessage) {
            populateSms(message)
        } else if (message is MMSMessage) {
            populateMms(message)
        }
        messageDateTextView.text = message.formattedTime

        // A null avatarUrl falls back to the bundled default, so a recycled row never keeps an
        // earlier sender's picture.
        if (avatarUrl != null) {
            avatar.setImageURI(avatarUrl)
        } else {
            avatar.setImageResource(R.drawable.def_avatar)
        }
        messageDateTextView.visibility = View.GONE
        // Only the FAILED type from the Telephony provider shows the icon; every other type hides
        // it.
        failIcon.visibility = if (message.type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_FAILED) View.VISIBLE else View.GONE
    }

    fun populateSms(message: SMSMessage) {
        // Bodies made only of emoji go to the separate emoji view, which takes the place of the
        // normal text view.
        if (EmojiUtils.isOnlyEmojis(message.body)) {
            messageTextView.visibility = View.GONE
            emojiTextView.visibility = View.VISIBLE
            mmsImage.visibility = View.GONE
            emojiTextView.text = message.body
        } else {
            messageTextView.visibility = View.VISIBLE
            messageTextView.text = message.body
            mmsImage.visibility = View.GONE
            emojiTextView.visibility = View.GONE
        }
    }

    fun populateMms(message: MMSMessage) {
        // first throws NoSuchElementException when no part matches, and the catch turns that into
        // null, so a message without a text part hides both text views.
        val text: AbstractMmsPart? = try {
            message.parts.first { it is TextMmsPart }
        } catch (e: Exception) {
            null
        }
        if (text is TextMmsPart) {
            messageTextView.visibility = View.VISIBLE
            emojiTextView.visibility = View.GONE
            messageTextView.text = text.text
        } else {
            messageTextView.visibility = View.GONE
            emojiTextView.visibility = View.GONE
        }

        val part: AbstractMmsPart? = try {
            message.parts.first { it is ImageMmsPart }
        } catch (e: Exception) {
            null
        }
        if (part is ImageMmsPart) {
            mmsImage.visibility = View.VISIBLE
            mmsImage.setImageURI(part.imageUri)
            mmsImage.layoutParams.width = width
        } else {
            mmsImage.visibility = View.GONE
        }
    }

    /**
     * The label's x is the bubble's new x plus its width, so a bubble at -120 that is 400 wide
     * puts the label at 280.
     */
    override fun dragToPosition(x: Float) {
        parentView.x = x
        messageDateTextView.visibility = View.VISIBLE
        messageDateTextView.x = parentView.x + parentView.width
    }

    override fun restorePosition(padding: Float) {
        // Animates over 300 ms from wherever the drag left the bubble back to padding, moving the
        // label with it on each frame.
        val anim = ValueAnimator.ofFloat(parentView.x, padding)
        anim.duration = 300
        anim.addUpdateListener {
            parentView.x = it.animatedValue as Float
            messageDateTextView.x = parentView.x + parentView.width
        }
        anim.addListener(object : Animator.AnimatorListener {
            // The label is hidden only once the slide-back finishes, so it stays visible while the
            // bubble moves.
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
