/*
 * Copies the share URL to the system clipboard as a plain-text clip and confirms with a short
 * toast, so the whole share completes inside doShare with no activity result to wait for.
 */
package app.share.target;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;

public class CopyUrlTarget extends SimpleShareChannel {

    public CopyUrlTarget(Activity activity) {
        super(activity);
    }

    @Override
    public String getId() {
        return "com.url";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_copy_url);
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_copy_url);
    }

    @Override
    public void doShare(ShareParams params) {
        final String url = params.getUrl();
        final ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the empty string, so only the URL carries content, and setting the
        // primary clip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("", url));
        Toast.makeText(getActivity(), getActivity().getString(R.string.share_copied), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getChannelName() {
        return "copy url";
    }
}
