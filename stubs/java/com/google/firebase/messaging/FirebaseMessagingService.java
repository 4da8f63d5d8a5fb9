// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging). The registries here
// serve firebase-messaging, but it needs a configured FirebaseApp and Google's servers, so the
// app gets this local stand-in instead, written from the app's calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the app extends to receive new tokens and messages; both hooks do nothing here. */
public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
