/* Stand-in for Firebase Instance ID, which needs Google's servers: this install's push token, made once. */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();
    private final String mToken = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public String getToken() {
        // Never null, unlike Firebase.
        return mToken;
    }
}
