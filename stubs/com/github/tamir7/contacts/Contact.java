// Stand-in for com.github.tamir7.contacts.Contact (tamir7 "contacts" library, served by no registry):
// one contact of ContactsContract with its display name, photo uri, phone numbers and e-mails.
package com.github.tamir7.contacts;

import java.util.ArrayList;
import java.util.List;

public final class Contact {
    /** The fields a Query can filter on. */
    public enum Field { ContactId, DisplayName, PhoneNumber }

    final long id;
    private final String displayName;
    private final String photoUri;
    final List<PhoneNumber> phoneNumbers = new ArrayList<>();
    final List<Email> emails = new ArrayList<>();

    Contact(long id, String displayName, String photoUri) {
        this.id = id;
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<Email> getEmails() {
        return emails;
    }
}
