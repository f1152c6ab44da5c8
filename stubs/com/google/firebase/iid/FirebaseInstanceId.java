/*
 * Stand-in for Firebase's instance id: this install's token, made once at random.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Returns this install's token. */
    public String getToken() {
        // Never null here; Firebase's can be.
        return token;
    }
}
