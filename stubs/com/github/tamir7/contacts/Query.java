// Stand-in for com.github.tamir7.contacts.Query (tamir7 "contacts" library, served by no registry):
// reads the contacts of ContactsContract through the ContentResolver (Contacts rows, then their Phone
// and Email data rows) and keeps those matching every condition added, sorted by display name.
package com.github.tamir7.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Query {
    private interface Condition {
        boolean matches(Contact contact);
    }

    private final Context context;
    private final List<Condition> conditions = new ArrayList<>();

    Query(Context context) {
        this.context = context;
    }

    /** ContactId: the contact's id equals value; DisplayName: the name equals it; PhoneNumber: one number equals it exactly. */
    public Query whereEqualTo(final Contact.Field field, final Object value) {
        final String text = String.valueOf(value);
        conditions.add(contact -> {
            for (String s : values(contact, field)) if (text.equals(s)) return true;
            return false;
        });
        return this;
    }

    /** Case-insensitive prefix match on the field (on any number for PhoneNumber). */
    public Query whereStartsWith(final Contact.Field field, final String value) {
        conditions.add(contact -> {
            for (String s : values(contact, field)) if (s != null && s.regionMatches(true, 0, value, 0, value.length())) return true;
            return false;
        });
        return this;
    }

    /** Case-insensitive substring match on the field (on any number for PhoneNumber). */
    public Query whereContains(final Contact.Field field, final Object value) {
        final String text = String.valueOf(value).toLowerCase();
        conditions.add(contact -> {
            for (String s : values(contact, field)) if (s != null && s.toLowerCase().contains(text)) return true;
            return false;
        });
        return this;
    }

    public Query hasPhoneNumber() {
        conditions.add(contact -> !contact.phoneNumbers.isEmpty());
        return this;
    }

    /** Adds one condition: at least one of the queries matches. */
    public Query or(final List<Query> queries) {
        conditions.add(contact -> {
            for (Query q : queries) if (q.matches(contact)) return true;
            return false;
        });
        return this;
    }

    /**
     * This stub reads every contact with all its phone and e-mail rows and tests the conditions in
     * memory on each call, whereas the library turns the conditions into a selection for its
     * ContentResolver query.
     */
    public List<Contact> find() {
        List<Contact> found = new ArrayList<>();
        for (Contact contact : loadAll()) if (matches(contact)) found.add(contact);
        return found;
    }

    private boolean matches(Contact contact) {
        for (Condition condition : conditions) if (!condition.matches(contact)) return false;
        return true;
    }

    private static List<String> values(Contact contact, Contact.Field field) {
        switch (field) {
            case ContactId:
                return Collections.singletonList(String.valueOf(contact.id));
            case DisplayName:
                return Collections.singletonList(contact.getDisplayName());
            default:
                List<String> numbers = new ArrayList<>();
                for (PhoneNumber p : contact.phoneNumbers) numbers.add(p.getNumber());
                return numbers;
        }
    }

    private List<Contact> loadAll() {
        ContentResolver resolver = context.getContentResolver();
        Map<Long, Contact> byId = new LinkedHashMap<>();
        Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.PHOTO_URI}, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) byId.put(c.getLong(0), new Contact(c.getLong(0), c.getString(1), c.getString(2)));
            } finally {
                c.close();
            }
        }
        // Phone.NUMBER, Phone.TYPE, Phone.LABEL and Email.ADDRESS, Email.TYPE, Email.LABEL are the same
        // DATA1..DATA3 columns.
        Cursor d = resolver.query(Data.CONTENT_URI,
                new String[]{Data.CONTACT_ID, Data.MIMETYPE, CommonDataKinds.Phone.NUMBER,
                        CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.LABEL},
                Data.MIMETYPE + " IN (?, ?)",
                new String[]{CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE}, null);
        if (d != null) {
            try {
                while (d.moveToNext()) {
                    Contact contact = byId.get(d.getLong(0));
                    if (contact == null || d.getString(2) == null) continue;
                    int type = d.isNull(3) ? -1 : d.getInt(3);
                    if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(d.getString(1)))
                        contact.phoneNumbers.add(new PhoneNumber(d.getString(2), type, d.getString(4)));
                    else
                        contact.emails.add(new Email(d.getString(2), type, d.getString(4)));
                }
            } finally {
                d.close();
            }
        }
        List<Contact> all = new ArrayList<>(byId.values());
        Collections.sort(all, (a, b) -> {
            if (a.getDisplayName() == null || b.getDisplayName() == null)
                return a.getDisplayName() == null ? (b.getDisplayName() == null ? 0 : 1) : -1;
            return String.CASE_INSENSITIVE_ORDER.compare(a.getDisplayName(), b.getDisplayName());
        });
        return all;
    }
}
