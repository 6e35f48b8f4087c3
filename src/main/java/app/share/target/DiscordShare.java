/*
 * Discord target that reuses MoreShare's chooser flow and result logging, changing only the
 * logging name, icon, id and label, and reporting type 1 instead of the inherited 2.
 */
package app.share.target;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.caldebex.share.R;

public class DiscordShare extends MoreShare {
    public DiscordShare(Activity activity) {
        super(activity);
    }

    @Override
    protected String getChannelName() {
        return "discord";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_discord);
    }

    @Override
    public String getId() {
        return "com.discord";
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_discord);
    }

    @Override
    public int getType() {
        return 1;
    }
}
