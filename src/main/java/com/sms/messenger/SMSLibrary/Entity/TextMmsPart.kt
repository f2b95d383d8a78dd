package com.sms.messenger.SMSLibrary.Entity

/**
 * @property text Text information contained in the MMS part.
 */
data class TextMmsPart(val text: String = "") : AbstractMmsPart()
