/*
 * Base for targets that hand the share to another app by an explicit intent. launchIntent builds
 * the intent, pins it to the package from getPackageName (the id unless overridden), lets
 * subclasses adjust it in configureIntent and starts it for a result. The awaitingResult flag ties
 * that launch to onActivityResult, which logs one success when request code 7690 returns
 * RESULT_OK.
 */
package app.share.target;

import android.app.Activity;
import android.content.Intent;

import com.caldebex.share.executor.ShareParams;

public abstract class IntentShareTarget extends BaseShareChannel {

    protected boolean awaitingResult = false;

    public IntentShareTarget(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getType() {
        return 1;
    }

    protected String getPackageName() {
        return getId();
    }

    protected void launchIntent(ShareParams params) {
        final Intent intent = createShareIntent(params);
        final String pkg = getPackageName();
        // With a null package nothing is launched and the flag is left as it was.
        if (pkg != null) {
            awaitingResult = true;
            intent.setPackage(pkg);
            configureIntent(intent);
            getActivity().startActivityForResult(intent, 7690);
        }
    }

    protected void configureIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (awaitingResult && requestCode == 7690 && resultCode == Activity.RESULT_OK) {
            awaitingResult = false;
            logShareResult(true);
        }
    }
}
