package app.ad.inner;

import android.content.Context;
import android.graphics.Bitmap;

import com.tp.ads.b_2;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.adx.sdk.util.ImageLoader;

/**
 * Callback for image loading completion.
 * Sets the loaded image and a blurred copy of it as background.
 */
public class BlurImageListener2 implements ImageLoader.ImageLoaderListener {
    public final Context context;
    public final b_2 adImageHolder;

    public BlurImageListener2(b_2 holder, Context context) {
        this.adImageHolder = holder;
        this.context = context;
    }

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        // Handle successful image loading
        if (bitmap != null) {
            // Any Throwable from setting or blurring is printed and swallowed, so a bad bitmap
            // cannot escape this loader callback.
            try {
                adImageHolder.b.setImageBitmap(bitmap);
                adImageHolder.c = BitmapUtil.blurBitmap(context, bitmap);
                // The blur result is stored in c first; d is updated only when blurring returned a
                // bitmap.
                if (adImageHolder.c != null) {
                    adImageHolder.d.setImageBitmap(adImageHolder.c);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(String reason, String url) {
        // Image loading failures are ignored
    }
}
