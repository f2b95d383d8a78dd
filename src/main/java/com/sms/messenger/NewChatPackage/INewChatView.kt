/*
 * Display side of the new-chat screen: focus, autocomplete results, the recipient list, the
 * default-app notice, message clearing and image editing.
 */
package com.sms.messenger.NewChatPackage

import com.github.tamir7.contacts.Contact
import com.sms.messenger.NewChatPackage.Recycler.AutoCompleteContactsAdapter

import java.io.File

interface INewChatView {
    fun focusMessageText()
    fun noRecipients()

    var showDefaultAppNotice: Boolean

    /**
     * Receives the matching contacts to show as suggestions.
     */
    fun autoCompleteList(contacts: List<Contact>)
    fun addRecipient(recipient: AutoCompleteContactsAdapter.RecipientEntity)
    fun removeRecipient(recipient: AutoCompleteContactsAdapter.RecipientEntity)
    fun emptyMessage()
    fun editImage(file: File)

    var currentKeyboardType : String
}
