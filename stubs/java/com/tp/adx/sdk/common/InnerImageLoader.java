// Stand-in for the TradPlus ad SDK (loads no ad): loads an image url into a view with Glide.
package com.tp.adx.sdk.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class InnerImageLoader {
    private static final InnerImageLoader INSTANCE = new InnerImageLoader();

    public static InnerImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url) {
        if (view != null) {
            Glide.with(view).load(url).into(view);
        }
    }
}
