/*
 * Callback for a new conversation appearing in the conversation list.
 */
package com.sms.messenger.SMSLibrary

interface IConversationsManagerEvents {
    fun newConversationInList()
}
