/*
 * Target for the package named by its id. It uses the base launchIntent flow but replaces the
 * result handling, so a success is logged whatever result code comes back.
 */
package app.share.target;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;

public class WhatsAppTarget extends IntentShareTarget {

    public WhatsAppTarget(Activity activity) {
        super(activity);
    }

    @Override
    public String getId() {
        return "com.whatsapp";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_whatsapp);
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_whatsapp);
    }

    @Override
    public void doShare(ShareParams params) {
        launchIntent(params);
    }

    @Override
    protected String getChannelName() {
        return "whatsapp";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any return from the share request counts as shared, whatever the result code
        if (awaitingResult && requestCode == 7690) {
            // Because the super method is not called, this check alone decides the logging.
            // Clearing the flag before logging limits it to one log for each launch.
            awaitingResult = false;
            logShareResult(true);
        }
    }
}
