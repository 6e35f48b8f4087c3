/*
 * Opens the system chooser over the base class's ACTION_SEND intent, and logs a success when the
 * chooser's result comes back. The launched flag links the two steps, so only a result that
 * follows this channel's own launch is counted.
 */
package app.share.target;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;

public class MoreShare extends SimpleShareChannel {
    private boolean launched = false;

    public MoreShare(Activity activity) {
        super(activity);
    }

    @Override
    public void doShare(ShareParams option) {
        try {
            Intent shareIntent = createShareIntent(option);
            Intent chooserIntent = Intent.createChooser(shareIntent, getString3(R.string.share_chooser_title));
            // The inner intent is checked for a handler. If no app can handle it, nothing starts
            // and launched is left unchanged.
            if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                launched = true;
                getActivity().startActivityForResult(chooserIntent, 7690);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getChannelName() {
        return "more";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_more);
    }

    @Override
    public String getId() {
        return "com.ei.more";
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_more);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Logs a success for any result code under request code 7690, and clears the flag so the
        // same launch is not logged twice.
        if (launched) {
            if (requestCode == 7690) {
                launched = false;
                logShareResult(true);
            }
        }
    }
}
