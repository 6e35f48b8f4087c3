/*
 * Shares to Messenger. Videos go through the inherited intent launch, and images are handed to
 * ImageShareHelper. Links are built into a ShareLinkContent and shown in a MessageDialog. The
 * dialog reports back through a CallbackManager created for each share. That manager only receives
 * results once the host forwards onActivityResult here, and each success, cancel or error is
 * logged through logShareResult.
 */
package app.share.target;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

import shareutil.ImageShareHelper;
import sharing.ShareResult;

public class FacebookMessengerShare extends IntentShareTarget {
    /**
     * Replaced by a new manager on each dialog share. It is null before the first one, so earlier
     * activity results are ignored.
     */
    private CallbackManager callbackManager;

    public FacebookMessengerShare(Activity activity) {
        super(activity);
    }

    private void finishShare(boolean isSuccess) {
        logShareResult(isSuccess);
    }

    public void doShare(ShareParams params) {
        // Videos return before the switch, so no dialog or callback manager is created for them.
        if (params.getType() == 4) {
            super.launchIntent(params);
            return;
        }

        ShareContent shareContent = null;
        switch (params.getType()) {
            case 1:
                // Text shares throw instead of returning, so callers must not send type 1 params
                // to this channel.
                throw new IllegalArgumentException("facebook not support text type share");
            case 2: {
                // Images are handed off completely and the method returns, so no result is logged
                // here for them.
                ImageShareHelper.getInstance().shareImage(getActivity(), params.getContentUri(), false);
                return;
            }
            case 3: {
                params.getImageThumbUrl();
                // The URL is set only when it is non-empty, and the description becomes the quote.
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                if (!TextUtils.isEmpty(params.getUrl())) {
                    builder.setContentUrl(Uri.parse(params.getUrl()));
                }
                builder.setQuote(params.getDesc());
                shareContent = builder.build();
                break;
            }
        }
        // Each share gets a new manager that replaces the old one, so only the latest dialog's
        // results are routed to the callback below.
        callbackManager = CallbackManager.Factory.create();
        MessageDialog shareDialog = new MessageDialog(getActivity());
        shareDialog.registerCallback(callbackManager, new FacebookCallback<ShareResult>() {
            @Override
            public void onSuccess(ShareResult result) {
                LOGGER.d("messenger share success:" + result);

                finishShare(true);
            }

            @Override
            public void onCancel() {
                LOGGER.d("messenger share cancel");

                // A cancel is logged as a failure, like an error but without the toast.
                finishShare(false);
            }

            @Override
            public void onError(FacebookException error) {
                LOGGER.d("messenger error:" + error.getMessage());
                Toast.makeText(getActivity(), R.string.share_failed, Toast.LENGTH_SHORT).show();
                finishShare(false);
            }
        });

        // If the dialog cannot show this content, the user sees the failure toast and a failure is
        // logged at once, with no callback to wait for.
        if (shareDialog.canShow(shareContent)) {
            shareDialog.show(shareContent);
        } else {
            Toast.makeText(getActivity(), R.string.share_failed, Toast.LENGTH_SHORT).show();
            finishShare(false);
        }
    }

    @Override
    protected String getChannelName() {
        return "messenger";
    }

    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_messenger);
    }

    public String getId() {
        return "com.facebook.orca";
    }

    public CharSequence getName() {
        return getString3(R.string.share_messenger);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
