/*
 * Navigation requests the controller sends back to the friends screen.
 */
package com.sms.messenger.FriendsFragmentPackage

import com.github.tamir7.contacts.Contact

interface IFriendsView {
    fun openChatActivity(conversationId: Long)
    fun openNewChatActivity(phoneNumber: String)
    fun showContactDetails(contact: Contact)
}
