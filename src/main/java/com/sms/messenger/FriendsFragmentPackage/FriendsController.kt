/*
 * Loads the device contacts into the list adapter, but only when contacts permission is granted,
 * and turns a chosen contact or phone number into navigation. The phone number is looked up as an
 * existing conversation: if one is found, the view opens that chat, otherwise it opens a new chat
 * addressed to the number. A contact with other than exactly one number is handed back to the view
 * to show its details.
 */
package com.sms.messenger.FriendsFragmentPackage

import android.content.Context
import com.github.tamir7.contacts.Contact
import com.github.tamir7.contacts.Contacts
import com.sms.messenger.FriendsFragmentPackage.Recycler.ContactsAdapter
import com.sms.messenger.SMSLibrary.SMSLibrary
import com.sms.messenger.Utils.SimplePermissionChecked

class FriendsController(val context: Context, val view: IFriendsView) : IFriendsAction {
    override val adapter: ContactsAdapter = ContactsAdapter()
    val smsLibrary: SMSLibrary = SMSLibrary.getInstance()

    override fun onCreateHook() {
        if (SimplePermissionChecked.hasContactPermission(context)) {
            val contactList = Contacts.getQuery().find()
            adapter.setContacts(contactList)
        }
    }

    override fun onFriendClicked(contact: Contact) {
        // Zero or several numbers can't be mapped to one conversation, so the view shows details
        // to pick from instead.
        if (contact.phoneNumbers.size == 1) {
            val conversationId = smsLibrary.conversationManager.findConversationIdByPhoneNumber(contact.phoneNumbers.first().number)
            if (conversationId == null) {
                view.openNewChatActivity(contact.phoneNumbers.first().number)
            } else {
                view.openChatActivity(conversationId)
            }
        } else {
            view.showContactDetails(contact)
        }
    }

    override fun openActivityByPhoneNumber(phoneNumber: String) {
        val conversationId = smsLibrary.conversationManager.findConversationIdByPhoneNumber(phoneNumber)
        if (conversationId == null) {
            view.openNewChatActivity(phoneNumber)
        } else {
            view.openChatActivity(conversationId)
        }
    }
}
