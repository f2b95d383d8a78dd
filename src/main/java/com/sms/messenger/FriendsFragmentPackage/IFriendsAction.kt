/*
 * Calls the friends view makes into its controller, which owns the contact adapter and turns
 * selections into navigation.
 */
package com.sms.messenger.FriendsFragmentPackage

import com.github.tamir7.contacts.Contact
import com.sms.messenger.FriendsFragmentPackage.Recycler.ContactsAdapter

interface IFriendsAction {
    val adapter: ContactsAdapter
    fun onCreateHook()
    fun onFriendClicked(contact: Contact)
    fun openActivityByPhoneNumber(phoneNumber: String)
}
