// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging). The registries here
// serve firebase-messaging, but it needs a configured FirebaseApp and Google's servers, so the
// app gets this local stand-in instead, written from the app's calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A received push message: its key/value data. */
public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
