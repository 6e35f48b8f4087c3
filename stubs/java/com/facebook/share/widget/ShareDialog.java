// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: passes the content to the
// Facebook app through Android's ACTION_SEND and reports the activity result to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

import sharing.ShareResult;

public class ShareDialog {
    private static final int REQUEST_CODE = 0xface;
    private final Activity activity;
    private final String packageName;
    private FacebookCallback<ShareResult> callback;

    public ShareDialog(Activity activity) {
        this(activity, "com.facebook.katana");
    }

    protected ShareDialog(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<ShareResult> callback) {
        this.callback = callback;
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new ShareResult(data == null ? null : data.getStringExtra("postId")));
            } else {
                callback.onCancel();
            }
        });
    }

    private Intent buildIntent(ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(packageName);
        content.fill(intent);
        return intent;
    }

    public boolean canShow(ShareContent content) {
        return content != null && buildIntent(content).resolveActivity(activity.getPackageManager()) != null;
    }

    public void show(ShareContent content) {
        try {
            // This only launches the app by ACTION_SEND; the SDK's ShareDialog can also share
            // through a web dialog.
            activity.startActivityForResult(buildIntent(content), REQUEST_CODE);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(new FacebookException(e.getMessage()));
            }
        }
    }
}
