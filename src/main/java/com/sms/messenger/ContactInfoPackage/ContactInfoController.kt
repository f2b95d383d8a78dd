/*
 * Loads the contact named by the launch intent and passes the outcome to the view. It also keeps
 * the intent's address for dialing. A missing CONTACT_ID extra, or an id with no match, ends in
 * contactNotFound.
 */
package com.sms.messenger.ContactInfoPackage

import android.content.Context
import android.content.Intent

import com.github.tamir7.contacts.Contact
import com.github.tamir7.contacts.Contacts

class ContactInfoController(val context: Context, val view: IContactInfoView) {
    /**
     * Stays empty unless the intent carries an address extra.
     */
    var address: String = ""
    fun onCreateHook(intent: Intent) {

        if (intent.hasExtra(INTENT_CONTACT_ID)) {
            val contactId = intent.getLongExtra(INTENT_CONTACT_ID, 0)
            val contact = findContactById(contactId)
            if (contact == null)
                view.contactNotFound()
            else
                view.contact = contact
        } else {
            view.contactNotFound()
        }

        // Read even after contactNotFound, because finishing the activity does not stop this
        // method.
        if (intent.hasExtra("address"))
            address = intent.getStringExtra("address")
    }

    fun findContactById(id: Long): Contact? {
        val contactQuery = Contacts.getQuery()
        contactQuery.whereEqualTo(Contact.Field.ContactId, id);
        val persons = contactQuery.find()
        // If several rows match the id, the first one is used.
        if (persons.size > 0)
            return persons.first()
        return null
    }

    companion object {
        val INTENT_CONTACT_ID = "CONTACT_ID"
    }

}
