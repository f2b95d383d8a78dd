/*
 * Commands for a conversations manager: load every conversation, or refresh them.
 */
package com.sms.messenger.SMSLibrary

interface IConversationsManagerActions {
    fun fetchAllConversations()
    fun refreshConversations()
}
