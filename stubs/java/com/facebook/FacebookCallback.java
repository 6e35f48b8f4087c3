// Stand-in for the Facebook SDK's com.facebook.FacebookCallback: the result listener of a share dialog.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
