/*
 * Shares to Instagram. Images and videos go through a chooser limited to the Instagram package,
 * started for result with request code 7690. Other types go through the inherited intent launch.
 * The awaitingResult flag, set after the launch, lets onActivityResult log a success once the
 * chooser returns.
 */
package app.share.target;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;

public class InstagramShare extends IntentShareTarget {
    public InstagramShare(Activity activity) {
        super(activity);
    }

    @Override
    public void doShare(ShareParams option) {
        // Only types 2 and 4 enter this branch, so the stream extra below is always the content
        // URI, for video as well.
        if (option.getType() == 2 || option.getType() == 4) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            if (option.getType() == 4) {
                shareIntent.setType("video/*");
            } else if (option.getType() == 3) {
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, option.getUrl());
            } else {
                shareIntent.setType("image/*");
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, option.getContentUri());
            shareIntent.setPackage(this.getId());
            // The chooser wraps the intent that targets Instagram's package, so the user still
            // picks from a chooser before the share opens.
            shareIntent = Intent.createChooser(shareIntent, getString3(R.string.share_chooser_title));
            getActivity().startActivityForResult(shareIntent, 7690);
            awaitingResult = true;
        } else {
            launchIntent(option);
        }
    }

    @Override
    protected String getChannelName() {
        return "instagram";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_instagram);
    }

    @Override
    public String getId() {
        return "com.instagram.android";
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_instagram);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any result with request code 7690 while awaiting counts as a success, whatever its
        // result code. The flag is then cleared, so the same launch is not logged twice.
        if (awaitingResult) {
            if (requestCode == 7690) {
                awaitingResult = false;
                logShareResult(true);
            }
        }
    }
}
