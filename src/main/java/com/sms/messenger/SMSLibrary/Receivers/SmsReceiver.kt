package com.sms.messenger.SMSLibrary.Receivers

/**
 * Broadcast receiver responsible for getting SMS received events
 */
open class SmsReceiver : MessageReceiver()
