/*
 * Empty sealed root type for MMS parts; it declares no members.
 */
package com.sms.messenger.SMSLibrary.Entity

sealed class AbstractMmsPart
