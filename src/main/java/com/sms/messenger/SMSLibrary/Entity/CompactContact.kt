/*
 * Contact summary where every property has a default; id and photoUrl may be null.
 */
package com.sms.messenger.SMSLibrary.Entity

data class CompactContact constructor(
    val id: Long? = null,
    val address: String = "",
    val displayName: String = "",
    val photoUrl: String? = null
)
