/*
 * Works as a TextWatcher that searches the device contacts as the text changes and reports through
 * its constructor callbacks. It passes matching contacts to autocompleteResults, calls onEmptyText
 * for short or empty text, and tells onItIsNumber whether the text looks like a phone number. Only
 * onTextChanged does any work.
 */
package com.sms.messenger.Utils

import android.text.Editable
import android.text.TextWatcher

import com.github.tamir7.contacts.Contact
import com.github.tamir7.contacts.Contacts

// Encapsulates searching for contact as one types a search string
class ContactAutocompleteComponent (val autocompleteResults: (List<Contact>) -> Unit, var onEmptyText: () -> Unit = {}, var onItIsNumber: (Boolean) -> Unit = {}  ) : TextWatcher{


    companion object {
        fun isPhoneNumberFormat(text: String): Boolean {
            // The whole string must be an optional leading plus followed by digits, so "+123"
            // matches and "12 3" does not.
            val regex = "\\+?\\d+".toRegex()
            return regex.matches(text)
        }
    }

    fun searchContacts(searchString: String) {

        val query = Contacts.getQuery();
        val nameQuery = Contacts.getQuery();
        nameQuery.whereStartsWith(Contact.Field.DisplayName, searchString)
        val numberQuery = Contacts.getQuery();
        numberQuery.whereContains(Contact.Field.PhoneNumber, searchString)
        // Contacts whose display name starts with the text, or whose phone number contains it, are
        // combined with OR.
        query.or(arrayListOf(nameQuery, numberQuery))

        autocompleteResults(query.find())

    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {


        // A search runs only from three characters on; text of 0 to 2 characters calls
        // onEmptyText, and empty text calls it again below.
        if (text.length > 2)
            searchContacts(text.toString())
        else if (text.length < 3) {
            onEmptyText()
        }

        // For example, "555" reports true and "Ann" reports false.
        if (text.isEmpty()) {
            onEmptyText()
        } else if (isPhoneNumberFormat(text.toString())) {

            onItIsNumber(true)
        } else
            onItIsNumber(false)

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
