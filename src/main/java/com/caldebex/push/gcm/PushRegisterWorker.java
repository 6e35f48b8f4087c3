/*
 * Registers the device for push once a token has been stored. It reads the token from
 * PushTokenStore and fails at once, with no other call, when none is saved. Otherwise it calls the
 * user service's device registration and ID upload, then subscribes to each default topic.
 */
package com.caldebex.push.gcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import device.DeviceIds;
import app.device.PushTokenStore;
import user.service.UserServiceLocator;

public class PushRegisterWorker extends Worker {

    /**
     * Topics subscribed on each successful run of doWork; adding an entry here adds one more
     * subscribeToTopic call in the loop below.
     */
    private static final String[] defaultTopics = new String[] {
            "global"
    };

    public PushRegisterWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String token = PushTokenStore.getToken(getApplicationContext());
        LogUtils.i("GCMRegisterService : GCM Registration Device Token is: " + token);
        if (TextUtils.isEmpty(token)) {
            return Result.failure();
        }

        UserServiceLocator.getInstance().registerDevice();
        UserServiceLocator.getInstance().uploadFireBaseId(DeviceIds.getDeviceId());

        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        for (String topic : defaultTopics) {
            firebaseMessaging.subscribeToTopic(topic);
        }
        return Result.success();
    }
}
