/*
 * Coordinates startup loading of the canonical-address and contact caches and tells waiting
 * callers when loading is done. firstTimeLoader clears two readiness flags, fills the caches if
 * needed, then sets both flags and calls fireOnDoneLoading. Callers register through
 * listenForOnDoneEvent: a callback runs at once if both flags are set, otherwise it is queued
 * until the next flush. injectContacts uses the filled caches to resolve a conversation's
 * recipient ids.
 */
package com.sms.messenger.SMSLibrary

import android.content.Context
import com.sms.messenger.SMSLibrary.Entity.Conversation
import com.sms.messenger.Utils.PrefWrapper
import com.sms.messenger.Utils.SingletonHolder

class SMSLibrary private constructor(val context: Context) {

    var stateContacts: Boolean = false
    var stateConversations: Boolean = false

    var canonicalManager: CanonicalManager = CanonicalManager.getInstance(context)
    var contactManager: ContactManager = ContactManager.getInstance(context)
    var conversationManager: ConversationsManager = ConversationsManager.getInstance(context)
    var draftManager: DraftMessagesManager = DraftMessagesManager.getInstance(context)
    var messageManager: MessageManager = MessageManager.getInstance(context)
    var notificationsManager: NotificationsManager = NotificationsManager(context)

    /**
     * Callbacks waiting for both readiness flags; the list is emptied after each flush.
     */
    val onDoneListeners = ArrayList<() -> Unit>()

    fun firstTimeLoader(){
        println(  "firsttimeloader")
        this.stateContacts = false
        this.stateConversations = false
        // The sync is skipped only when both caches are non-empty; if either is empty, the whole
        // chain below runs again.
        if (canonicalManager.cache.size != 0 && contactManager.cache.size != 0) {
            this.stateContacts = true
            this.stateConversations = true
            this.fireOnDoneLoading()
        } else {
            println("canonical manaager start")
            // Contact init reads the canonical cache's values, so it is nested inside the sync
            // callback rather than run alongside it.
            this.canonicalManager.syncCache {
                contactManager.initialCache(this.canonicalManager.cache.values.toTypedArray()) {
                    this.stateContacts = true
                    this.stateConversations = true
                    this.fireOnDoneLoading()
                }
            }
        }
    }

    private fun loadConversations(){
        if(this.conversationManager.cache.size == 0){
            if(PrefWrapper(context).getCachedConversations().size > 0) {
                this.conversationManager.initialCache {
                    this.stateConversations = true
                    this.fireOnDoneLoading()
                }
            }else{
                this.stateConversations = true
                this.fireOnDoneLoading()
            }
        }else{
            this.stateConversations = true
            this.fireOnDoneLoading()
        }
    }

    /**
     * Runs only when recipientContacts is empty, so calling it again does not duplicate
     * recipients. For example, "3 7" resolves ids 3 and 7 to addresses. The filter drops blank
     * tokens from repeated spaces, and a non-numeric token makes toLong throw.
     */
    fun injectContacts(conversation: Conversation){
        if(conversation.recipientContacts.size == 0) {
            conversation.recipientIds.split(" ").filter{ it != ""}.forEach { address ->
                val canonicalAddress = this.canonicalManager.getCanonicalAddress(address.toLong())
                conversation.recipients.add(canonicalAddress)
                conversation.recipientContacts[canonicalAddress] = contactManager.getByAddressFromCache(canonicalAddress)
            }
        }
    }

    /**
     * The callback is queued until a fireOnDoneLoading call that sees both flags set.
     */
    fun listenForOnDoneEvent(onDone:() -> Unit){
        if(this.stateContacts && this.stateConversations){
            onDone()
        }else{
            this.onDoneListeners.add(onDone)
        }
    }


    /**
     * This does nothing while either flag is false. Otherwise, each queued listener runs once in
     * the order it was added.
     */
    fun fireOnDoneLoading(){
        if(this.stateConversations && this.stateContacts){
            this.onDoneListeners.forEach { function ->
                function()
            }
            this.onDoneListeners.clear()
        }
    }

    companion object : SingletonHolder<SMSLibrary, Context>(::SMSLibrary)
}
