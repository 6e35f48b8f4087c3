/*
 * Shares to the Facebook app. Videos go through the inherited intent launch, while photos and
 * links go through the SDK's ShareDialog. Photo content is built from the file URI, and link
 * content from the URL with the title as its quote. The dialog's outcome arrives through a
 * CallbackManager, which the host's activity results must be forwarded to. Each success, cancel or
 * error is then logged through logShareResult.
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
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import sharing.ShareResult;

public class FacebookShare extends IntentShareTarget {
    /**
     * Created anew for each dialog share; it stays null for video shares and before the first
     * dialog.
     */
    private CallbackManager callbackManager;

    public FacebookShare(Activity activity) {
        super(activity);
    }

    private void finishShare(boolean isSuccess) {
        logShareResult(isSuccess);
    }

    public void doShare(ShareParams params) {
        // Videos go to the Facebook app through the intent path, as Messenger's do.
        if (params.getType() == 4) {
            super.launchIntent(params);
            return;
        }

        ShareContent shareContent = null;
        switch (params.getType()) {
            case 1:
                // Type 1 throws, so the caller must not route text-only shares here.
                throw new IllegalArgumentException("facebook not support text type share");
            case 2: {
                // The photo takes the file URI as its image URL, not the content URI that the base
                // intent builder uses for images.
                SharePhoto item = new SharePhoto.Builder()
                        .setImageUrl(params.getFileUri())
                        .build();
                shareContent = new SharePhotoContent.Builder()
                        .addPhoto(item)
                        .build();
                break;
            }
            case 3:
                // An empty URL becomes a null content URL rather than being parsed. The title, not
                // the description as in the Messenger target, becomes the quote.
                shareContent = new ShareLinkContent.Builder()
                        .setContentUrl(!TextUtils.isEmpty(params.getUrl()) ? Uri.parse(params.getUrl()) : null)
                        .setQuote(params.getTitle())
                        .build();
                break;
        }
        // The callback is registered before show(), so the dialog's result has a listener; any
        // earlier manager is dropped.
        callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.registerCallback(callbackManager, new FacebookCallback<ShareResult>() {
            @Override
            public void onSuccess(ShareResult result) {
                LOGGER.d("facebook share success:" + result);

                finishShare(true);
            }

            @Override
            public void onCancel() {
                LOGGER.d("facebook share cancel");

                // A cancel counts as a failure in the logged result, but shows no toast.
                finishShare(false);
            }

            @Override
            public void onError(FacebookException error) {
                LOGGER.d("facebook error:" + error.getMessage());
                Toast.makeText(getActivity(), R.string.share_failed, Toast.LENGTH_SHORT).show();
                finishShare(false);
            }
        });

        // When the dialog cannot show the content, the failure is shown and logged straight away.
        if (shareDialog.canShow(shareContent)) {
            shareDialog.show(shareContent);
        } else {
            Toast.makeText(getActivity(), R.string.share_failed, Toast.LENGTH_SHORT).show();
            finishShare(false);
        }
    }

    @Override
    protected String getChannelName() {
        return "facebook";
    }

    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_facebook);
    }

    public String getId() {
        return "com.facebook.katana";
    }

    public CharSequence getName() {
        return getString3(R.string.share_facebook);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
