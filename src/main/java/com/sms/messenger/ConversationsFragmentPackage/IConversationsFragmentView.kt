package com.sms.messenger.ConversationsFragmentPackage

import com.sms.messenger.SMSLibrary.Entity.Conversation

/**
 * What ConversationsFragmentController asks of the chats tab.
 */
interface IConversationsFragmentView {
    /**
     * One of STATE_CONVERSATIONS (the list) or STATE_NO_CONVERSATIONS (the empty layout).
     */
    var fragmentState: String

    fun askToRemoveConversation(conversation: Conversation)
    fun scrollToTop()

    companion object {
        val STATE_CONVERSATIONS = "STATE_CONVERSATIONS"
        val STATE_NO_CONVERSATIONS = "STATE_NO_CONVERSATIONS"
    }
}
