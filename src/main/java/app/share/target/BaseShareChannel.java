/*
 * Base class for share targets. It holds the host Activity and an enabled flag, and share() checks
 * that flag before passing the request to the subclass's doShare(). It also builds the ACTION_SEND
 * intent that the intent-based targets launch. Subclasses supply the channel name that
 * logShareResult passes to ShareResultLogger. onActivityResult and release do nothing here and are
 * meant to be overridden.
 */
package app.share.target;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.caldebex.common.log.LoggerFactory;
import com.caldebex.share.executor.ShareParams;

import shareutil.ShareResultLogger;

public abstract class BaseShareChannel implements ShareChannel {
    /**
     * Shared by every subclass, which all log under this base class's simple name.
     */
    protected static final LoggerFactory.Logger LOGGER = LoggerFactory.getLogger(BaseShareChannel.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    protected Activity activity;
    /**
     * When false, share() drops the request without calling doShare(); changed only through
     * setEnabled.
     */
    private boolean enabled = true;
    private boolean visible = true;

    public BaseShareChannel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Final, so no subclass can skip the enabled check. A disabled channel ignores the call
     * silently, with no toast, log or result.
     */
    public final void share(ShareParams option) {
        if (enabled) {
            doShare(option);
        }
    }

    public abstract void doShare(ShareParams option);

    protected Intent createShareIntent(ShareParams option) {
        String type;
        Intent intentShare = new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        if (option.getType() == 1) {
            intentShare.putExtra(Intent.EXTRA_SUBJECT, option.getTitle());
            intentShare.putExtra(Intent.EXTRA_TEXT, option.getText());
            type = "text/plain";
        } else if (option.getType() == 2) {
            intentShare.putExtra(Intent.EXTRA_STREAM, option.getContentUri());
            // The read-grant flag covers the URI placed in the clip data on the next line, so the
            // receiving app can open the content URI.
            intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentShare.setClipData(ClipData.newUri(activity.getContentResolver(), "image", option.getContentUri()));
            type = "image/jpeg";
        } else if (option.getType() == 3) {
            intentShare.putExtra(Intent.EXTRA_TEXT, option.getTitle() + " " + option.getUrl());
            type = "text/plain";
        } else if (option.getType() == 4) {
            intentShare.putExtra(Intent.EXTRA_STREAM, option.getFileUri());
            type = "video/*";
        } else {
            type = "text/plain";
        }
        // A null or empty package leaves the intent open to any handler; otherwise only that app
        // can receive it.
        if (!TextUtils.isEmpty(option.getPackage())) {
            intentShare.setPackage(option.getPackage());
        }
        intentShare.setType(type);
        return intentShare;
    }

    public Activity getActivity() {
        return activity;
    }

    protected Drawable getDrawable2(@DrawableRes int id) {
        return getActivity().getResources().getDrawable(id);
    }

    /**
     * Returns 0 here; within this class it is read only by toString.
     */
    @Deprecated
    public int getPriority() {
        return 0;
    }

    protected String getString3(@StringRes int id) {
        return getActivity().getString(id);
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected abstract String getChannelName();

    /**
     * Results are recorded under getChannelName(), so each subclass's name tags its own log
     * entries.
     */
    protected void logShareResult(boolean isSuccess) {
        ShareResultLogger.logResult(getActivity(), isSuccess, getChannelName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void release() {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // The "isShow" part reports isAvailable(), not the visible field.
        return getClass().getName() + ":" + getId() + ",priority " + getPriority() + ",isShow " + isAvailable();
    }
}
