/*
 * Target for the package named by its id. doShare simply calls the inherited launchIntent, so the
 * package pinning, the request code and the success logging all come from IntentShareTarget.
 */
package app.share.target;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;

public class TwitterTarget extends IntentShareTarget {

    public TwitterTarget(Activity activity) {
        super(activity);
    }

    @Override
    public String getId() {
        return "com.twitter.android";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_twitter);
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_twitter);
    }

    @Override
    public void doShare(ShareParams params) {
        launchIntent(params);
    }

    @Override
    protected String getChannelName() {
        return "twitter";
    }


}
