/*
 * Contract each share target offers: display data (icon, name, id, type), an availability check,
 * the share action itself, and hooks for releasing resources and receiving activity results.
 */
package app.share.target;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.caldebex.share.executor.ShareParams;

public interface ShareChannel {
    public void share(ShareParams option);

    public Drawable getIcon();

    public CharSequence getName();

    public boolean isAvailable();

    public int getType();

    public String getId();

    void release();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
