/*
 * Action strings for the app's own intents. They cover send and delivery results, new messages,
 * mark-as-read and the first-time rate prompt, so that senders and receivers share one name per
 * event.
 */
package com.sms.messenger.SMSLibrary.Receivers

object BroadcastPaths {
    val PENDING_INTENT_SMS_SENT = "com.sms.messenger.SMS_SENT"
    val PENDING_INTENT_SMS_DELIVERED = "com.sms.messenger.SMS_DELIVERED"

    val NOTIFY_SMS_SENT = "com.sms.messenger.Receivers.NOTIFY_SMS_SENT"
    val NOTIFY_SMS_FAILURE = "com.sms.messenger.Receivers.NOTIFY_SMS_FAILURE"
    val NOTIFY_SMS_DELIVERED = "com.sms.messenger.Receivers.NOTIFY_SMS_DELIVERED"

    val NOTIFY_NEW_SMS = "com.sms.messenger.ConversationsActivity.NEW_SMS"
    /**
     * MessageReceiver sends this action with the thread id in the "id" extra.
     */
    val NOTIFY_NEW_SMS_IN_CONVERSATION = "com.sms.messenger.ConversationsActivity.NEW_SMS_IN_CONVERSATION"
    val MARK_AS_READ = "com.sms.messenger.ConversationsActivity.MARK_AS_READ"

    val ENGAGE_RATE_US_FIRST_TIME = "com.sms.messenger.ConversationsActivity.RATE_US_FIRST_TIME"
}
