/*
 * Receives Firebase Cloud Messaging messages and token refreshes. When an incoming message has a
 * non-empty "message" data entry, that entry goes to PushUtils.pushMessage. Each new token is
 * saved to PushTokenStore before PushRegistrar.start is called, so the registration that follows
 * can read it.
 */
package com.caldebex.push.gcm;

import android.text.TextUtils;

import com.caldebex.common.log.LoggerFactory;
import com.caldebex.push.PushUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.device.PushTokenStore;
import registrar.PushRegistrar;

import java.util.Map;

public class GCMMessageListener extends FirebaseMessagingService {

    private static final LoggerFactory.Logger logger = LoggerFactory.getLogger(GCMMessageListener.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        Map<String, String> data = message.getData();
        // Stays null when the message has no data map, so the empty check below skips delivery.
        String rawData = null;
        if (data != null) {
            rawData = data.get("message");
        }

        logger.d("From: " + from);
        logger.d("Message: " + rawData);
        if (!TextUtils.isEmpty(rawData)) {
            PushUtils.pushMessage(getApplicationContext(), rawData, 0);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        logger.d("Refreshed token: " + s);

        PushTokenStore.saveToken(getApplicationContext(), s);
        PushRegistrar.start(getApplicationContext());
    }
}
