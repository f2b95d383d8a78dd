/*
 * Supplies the chats tab with its adapter and keeps that adapter filled from ConversationsManager,
 * with contacts injected into each conversation before syncing. The adapter's click callbacks are
 * set in onCreateHook; a click opens the chat, and a long click asks the view to confirm removal.
 * A new-SMS receiver is registered on resume and unregistered on pause, so it only reloads while
 * the tab is active. A deletion reloads the list from its completion callback.
 */
package com.sms.messenger.ConversationsFragmentPackage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.sms.messenger.ChatActivityPackage.ChatActivity
import com.sms.messenger.ChatActivityPackage.IChatActions
import com.sms.messenger.ConversationsFragmentPackage.Recycler.ConversationsAdapter
import com.sms.messenger.NewChatPackage.NewChatActivity
import com.sms.messenger.SMSLibrary.ConversationsManager
import com.sms.messenger.SMSLibrary.Entity.Conversation
import com.sms.messenger.SMSLibrary.Receivers.BroadcastPaths
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.Utils.LifecycleHandler

/**
 * Loads the conversation list on every resume and again whenever a new SMS is stored while the tab
 * is showing.
 */
class ConversationsFragmentController(val context: Context, val view: IConversationsFragmentView) {
    val smsLibrary = SMSLibrary.getInstance()
    val conversationsManager: ConversationsManager = smsLibrary.conversationManager
    val conversationsAdapter = ConversationsAdapter()

    /**
     * Ensures at most one registration at a time, and that onPauseHook never unregisters a
     * receiver that isn't registered, which would throw.
     */
    private var isReceiverRegistered = false

    // Sent by MessageReceiver after it has stored an incoming SMS.
    private val newSmsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The scroll to the top waits until the reload has finished.
            loadConversations { view.scrollToTop() }
        }
    }

    fun onCreateHook() {
        // Until this runs, the adapter's default callbacks ignore clicks.
        conversationsAdapter.onConversationClicked = ::openConversation
        conversationsAdapter.onConversationLongClicked = { view.askToRemoveConversation(it) }
    }

    fun onResumeHook() {
        if (!isReceiverRegistered) {
            context.registerReceiver(newSmsReceiver, IntentFilter(BroadcastPaths.NOTIFY_NEW_SMS))
            isReceiverRegistered = true
        }
        loadConversations()
    }

    fun onPauseHook() {
        if (isReceiverRegistered) {
            context.unregisterReceiver(newSmsReceiver)
            isReceiverRegistered = false
        }
    }

    /**
     * Contacts are injected before the rows are bound, so names and avatars show at once.
     */
    private fun loadConversations(onDone: () -> Unit = {}) {
        conversationsManager.loadAllConversations { conversations ->
            conversations.forEach { smsLibrary.injectContacts(it) }
            conversationsAdapter.sync(conversations)
            // For example, an empty result switches the tab to the empty layout, and one or more
            // conversations switch it back to the list.
            view.fragmentState = if (conversations.isEmpty())
                IConversationsFragmentView.STATE_NO_CONVERSATIONS
            else
                IConversationsFragmentView.STATE_CONVERSATIONS
            // Runs after the adapter and the state are updated, so callers see the new rows.
            onDone()
        }
    }

    fun openConversation(conversation: Conversation) {
        LifecycleHandler.sIntentionallySwitched = true
        context.startActivity(Intent(context, ChatActivity::class.java)
                .putExtra(IChatActions.CHAT_ACTIVITY_CONVERSATION_ID, conversation.id))
    }

    fun removeConversation(conversation: Conversation) {
        // The list is reloaded only after the manager reports the deletion as done.
        conversationsManager.deleteConversation(conversation.id) { loadConversations() }
    }

    fun onNewConversation() {
        LifecycleHandler.sIntentionallySwitched = true
        context.startActivity(Intent(context, NewChatActivity::class.java))
    }
}
