// Stand-in for the TradPlus ad SDK (loads no ad): its image loader's callback.
package com.tp.adx.sdk.util;

import android.graphics.Bitmap;

public class ImageLoader {
    public interface ImageLoaderListener {
        void onSuccess(String url, Bitmap bitmap);

        void onFail(String url, String message);
    }
}
