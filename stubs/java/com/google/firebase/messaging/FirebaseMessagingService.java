// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: a plain Service whose
// onMessageReceived/onNewToken are called by whoever hands it a message or a token (no Google server here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
