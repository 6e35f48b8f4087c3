/*
 * Adds the manager's view group v into its view group w, reaching the manager through the holder's
 * enclosing InnerMediaVideoMgr; nothing happens when either group is null.
 */
package app.ad.inner;

import android.view.ViewGroup;

import com.tp.adx.sdk.InnerMediaVideoMgr;

public class MediaViewAttachTask implements Runnable {

    public final InnerMediaVideoMgr.a holder;

    public MediaViewAttachTask(InnerMediaVideoMgr.a holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        InnerMediaVideoMgr manager = holder.this$0;
        ViewGroup windowVideo = manager.w;
        if (windowVideo != null) {
            ViewGroup videoView = manager.v;
            if (videoView != null) {
                windowVideo.addView(videoView);
            }
        }
    }
}
