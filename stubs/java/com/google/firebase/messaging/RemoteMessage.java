// Stand-in for Firebase Cloud Messaging's RemoteMessage (no firebase-messaging for android.support
// is served): the data of one push, as string keys and values.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
