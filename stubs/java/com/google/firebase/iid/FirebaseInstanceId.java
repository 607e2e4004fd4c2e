// Stand-in for Firebase's FirebaseInstanceId (firebase-iid is not served pre-AndroidX): the token
// is a random UUID made once per process and kept in memory only (getInstance() has no Context to
// store it with); the app itself saves the token it reads.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
