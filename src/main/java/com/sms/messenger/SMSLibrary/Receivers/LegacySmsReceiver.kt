/*
 * Inherits all behaviour from SmsReceiver under a separate receiver class.
 */
package com.sms.messenger.SMSLibrary.Receivers

class LegacySmsReceiver: SmsReceiver()
