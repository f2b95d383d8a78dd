// Plain stand-in for com.google.firebase.auth.FirebaseUser (Firebase is served by no registry): the local
// user that the FirebaseAuth stand-in signs in, known by its uid.
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
