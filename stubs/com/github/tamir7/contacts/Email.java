// Stand-in for com.github.tamir7.contacts.Email (tamir7 "contacts" library, served by no registry):
// one e-mail row of a contact (ContactsContract.CommonDataKinds.Email address, type and custom label).
package com.github.tamir7.contacts;

public final class Email {
    /** In the order of the ContactsContract Email.TYPE_* values 0..4. */
    public enum Type {
        Custom, Home, Work, Other, Mobile, Unknown;

        static Type of(int type) {
            return type >= 0 && type < Unknown.ordinal() ? values()[type] : Unknown;
        }
    }

    private final String address;
    private final Type type;
    private final String label;

    Email(String address, int type, String label) {
        this.address = address;
        this.type = Type.of(type);
        this.label = label;
    }

    public String getAddress() {
        return address;
    }

    public Type getType() {
        return type;
    }

    /** The row's own label (ContactsContract LABEL column), null when it has none. */
    public String getLabel() {
        return label;
    }
}
