/*
 * Handles an image load for an InnerActivity: a non-null bitmap is shown in q and a blurred copy
 * from BitmapUtil.blurBitmap is kept in W, while failures are ignored.
 */
package app.ad.inner;

import android.graphics.Bitmap;

import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.adx.sdk.util.ImageLoader;

public class BlurImageListener implements ImageLoader.ImageLoaderListener {

    public final InnerActivity activity;

    public BlurImageListener(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String imageUrl, String message) {
    }

    @Override
    public void onSuccess(String imageUrl, Bitmap bitmap) {
        if (bitmap != null) {
            activity.q.setImageBitmap(bitmap);
            activity.W = BitmapUtil.blurBitmap(activity, bitmap);
        }
    }
}
