// Stand-in for Firebase Cloud Messaging's service (the only served firebase-messaging is AndroidX-based and
// clashes with the support library). Nothing delivers pushes: a run delivers one by calling onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
