package com.sms.messenger.SMSLibrary.Entity

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * @property date Time message was received.
 * @property type Message type (sent/received/draft/etc.).
 * @property address Sender in case of incoming message. Recipient otherwise.
 * @property body SMS contents.
 * @property id Message unique identifier.
 */
data class SMSMessage(
    override val id: Long,
    val body: String,
    override var date: Long = 0,
    override val type: Int = 0,
    override val address: String = "",
    val threadId: Long? = null,
) : AbstractMessage() {

    /**
     * @return Message received date formatted in yyyy-MM-dd format.
     */
    @get:SuppressLint("SimpleDateFormat")
    override val formattedDate: String get() {
        // Building the formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. A date of 0 gives 1970-01-01 only in a UTC time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(Calendar.getInstance().apply { timeInMillis = date }.time)
    }

    /**
     * @return Message received time formatted in HH:mm format.
     */
    @get:SuppressLint("SimpleDateFormat")
    override val formattedTime: String get() {
        // HH is the 24-hour clock, so 3:05 pm gives 15:05.
        val dateFormat = SimpleDateFormat("HH:mm")
        return dateFormat.format(Calendar.getInstance().apply { timeInMillis = date }.time)
    }

    /**
     * @return Message sent date formatted in yyyy-MM-dd format.
     */
    @get:SuppressLint("SimpleDateFormat")
    override val formattedDateSent: String get() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(Calendar.getInstance().apply { timeInMillis = date }.time)
    }

    /**
     * @return True if the message was received today, false otherwise.
     */
    @SuppressLint("SimpleDateFormat")
    override fun isToday(): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val messageDate = Calendar.getInstance().apply { timeInMillis = date }.time
        val currentDate = Calendar.getInstance().time
        // Days are compared as yyyy-MM-dd strings in the device time zone, so a message sent at
        // 23:59 yesterday is not today even one minute later.
        return dateFormat.format(messageDate) == dateFormat.format(currentDate.time)
    }

}
