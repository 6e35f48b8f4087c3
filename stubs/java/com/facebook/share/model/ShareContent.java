// Stand-in for the Facebook SDK's com.facebook.share.model.ShareContent: what a share dialog sends.
package com.facebook.share.model;

import android.content.Intent;

public abstract class ShareContent {
    /** Fills an Android ACTION_SEND intent with this content. */
    public abstract void fill(Intent intent);
}
