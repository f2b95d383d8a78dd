package com.sms.messenger.ContactInfoPackage

import com.github.tamir7.contacts.Contact

/**
 * Lets the controller hand back a found contact or report that none was found.
 */
interface IContactInfoView {
    var contact: Contact?
    fun contactNotFound()
}
