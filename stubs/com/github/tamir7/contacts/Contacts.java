// Stand-in for com.github.tamir7.contacts.Contacts (tamir7 "contacts" library, served by no registry):
// entry point of the contact queries; holds the Context whose ContentResolver Query reads.
package com.github.tamir7.contacts;

import android.content.Context;

public final class Contacts {
    private static Context context;

    private Contacts() {
    }

    public static void initialize(Context context) {
        Contacts.context = context.getApplicationContext();
    }

    public static Query getQuery() {
        if (context == null) throw new IllegalStateException("Contacts.initialize(Context) has not been called");
        return new Query(context);
    }
}
