/*
 * Abstract base for message types: identity, address, formatted date and time strings, type code,
 * a mutable date, and an isToday check.
 */
package com.sms.messenger.SMSLibrary.Entity

sealed class AbstractMessage {
    abstract val id: Long
    abstract val address: String
    abstract val formattedDate: String
    abstract val formattedDateSent: String
    abstract val formattedTime: String
    abstract val type: Int
    abstract var date: Long
    abstract fun isToday(): Boolean
}
