// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging). The registries here
// serve firebase-messaging, but it needs a configured FirebaseApp and Google's servers, so the
// app gets this local stand-in instead, written from the app's calls.
// The registration token is made locally.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

/** Hands out this installation's registration token (one random token per process). */
public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A completed task holding the token. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
