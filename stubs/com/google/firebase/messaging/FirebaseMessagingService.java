// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service the push service
// hands messages and new tokens to. Nothing delivers pushes here; a run can call the two methods.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
