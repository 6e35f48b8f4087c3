/*
 * Shares to LINE through the inherited intent launch, pointing the intent at a picker activity
 * inside the LINE package. The params from the latest doShare are kept, so configureIntent can
 * swap the stream extra for their file URI.
 */
package app.share.target;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;

public class LineShare extends IntentShareTarget {

    /**
     * Assigned before launchIntent, so configureIntent sees the current params; null until the
     * first share.
     */
    private ShareParams shareParams;

    public LineShare(Activity activity) {
        super(activity);
    }

    @Override
    public void doShare(ShareParams option) {
        shareParams = option;
        launchIntent(option);
    }

    @Override
    protected String getChannelName() {
        return "Line";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_line);
    }

    @Override
    public String getId() {
        return "jp.naver.line.android";
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_line);
    }

    @Override
    protected void configureIntent(Intent intent) {
        final Parcelable parcelable = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        intent.setClassName(getId(), "com.linecorp.line.share.common.view.FullPickerLaunchActivity");
        // The stream is replaced only when one was already attached, so intents without a stream
        // do not gain one.
        if (parcelable != null) {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, shareParams.getFileUri());
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // With request code 7690, a result code other than RESULT_OK clears the flag and is logged
        // as a success, while RESULT_OK leaves the flag set. Every result is still passed to the
        // parent afterwards.
        if (awaitingResult) {
            if (requestCode == 7690) {
                if (resultCode != Activity.RESULT_OK) {
                    awaitingResult = false;
                    logShareResult(true);
                }
            }
        }
        super.onActivityResult(activity, requestCode, resultCode, data);
    }
}
