/*
 * Base for targets that report isAvailable() as true and type 2, leaving sharing, naming and icons
 * to subclasses.
 */
package app.share.target;

import android.app.Activity;

public abstract class SimpleShareChannel extends BaseShareChannel {

    private boolean pendingResult = false;

    public SimpleShareChannel(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getType() {
        return 2;
    }
}
