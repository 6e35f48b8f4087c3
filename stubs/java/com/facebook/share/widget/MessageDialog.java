// Stand-in for the Facebook SDK's com.facebook.share.widget.MessageDialog: the ShareDialog stand-in aimed at Messenger.
package com.facebook.share.widget;

import android.app.Activity;

public class MessageDialog extends ShareDialog {
    public MessageDialog(Activity activity) {
        super(activity, "com.facebook.orca");
    }
}
