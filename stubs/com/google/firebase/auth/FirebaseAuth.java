// Plain stand-in for com.google.firebase.auth.FirebaseAuth (Firebase is served by no registry, and a sign-in
// service is not rebuilt). One instance per process: getCurrentUser() is null until signInAnonymously(),
// which makes a local user with a random UUID as uid (the same user on later calls). Nothing is persisted
// and no server is asked, so each process start begins signed out.
package com.google.firebase.auth;

import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized FirebaseUser signInAnonymously() {
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString());
        return currentUser;
    }
}
