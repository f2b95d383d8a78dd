// Stand-in for com.github.tamir7.contacts.PhoneNumber (tamir7 "contacts" library, served by no registry):
// one phone row of a contact (ContactsContract.CommonDataKinds.Phone number, type and custom label).
package com.github.tamir7.contacts;

public final class PhoneNumber {
    /** In the order of the ContactsContract Phone.TYPE_* values 0..20. */
    public enum Type {
        Custom, Home, Mobile, Work, FaxWork, FaxHome, Pager, Other, Callback, Car, CompanyMain, Isdn, Main,
        OtherFax, Radio, Telex, TtyTdd, WorkMobile, WorkPager, Assistant, Mms, Unknown;

        static Type of(int type) {
            return type >= 0 && type < Unknown.ordinal() ? values()[type] : Unknown;
        }
    }

    private final String number;
    private final Type type;
    private final String label;

    PhoneNumber(String number, int type, String label) {
        this.number = number;
        this.type = Type.of(type);
        this.label = label;
    }

    public String getNumber() {
        return number;
    }

    public Type getType() {
        return type;
    }

    /** The row's own label (ContactsContract LABEL column), null when it has none. */
    public String getLabel() {
        return label;
    }
}
