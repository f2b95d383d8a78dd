/*
 * Represents an MMS message with its thread and content parts, and formats its date field for
 * display. Each formatted property builds a fresh formatter and calendar on every read, using the
 * device's default time zone.
 */
package com.sms.messenger.SMSLibrary.Entity

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Calendar

data class MMSMessage(
    override val id: Long,
    override var date: Long = 0,
    override val type: Int = 0,
    override val address: String = "",

    val threadId: Long? = null,
    val parts: ArrayList<AbstractMmsPart> = arrayListOf(),
) : AbstractMessage() {
    @get:SuppressLint("SimpleDateFormat")
    override val formattedDate: String get() {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        return formatter.format(calendar.time)
    }

    @get:SuppressLint("SimpleDateFormat")
    override val formattedTime: String get() {
        // The time is shown on a 24-hour clock, such as 14:05.
        val formatter = SimpleDateFormat("HH:mm")
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        return formatter.format(calendar.time)
    }

    @get:SuppressLint("SimpleDateFormat")
    override val formattedDateSent: String get() {
        // This value is derived from date, the same field formattedDate uses, so the two always
        // match.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        return formatter.format(calendar.time)
    }

    @SuppressLint("SimpleDateFormat")
    override fun isToday(): Boolean {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        val todayCalendar = Calendar.getInstance()
        val today = todayCalendar.time
        // Both instants are reduced to day strings, so any time of the current local calendar day
        // counts as today.
        return formatter.format(calendar.time) == formatter.format(today)
    }
}
