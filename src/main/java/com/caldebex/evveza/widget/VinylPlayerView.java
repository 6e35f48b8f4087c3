package com.caldebex.evveza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The music player's record with the song's cover. Its layouts hold it; no code calls members of its own yet.
 */
public class VinylPlayerView extends AppCompatImageView {

    public VinylPlayerView(Context context) {
        super(context);
    }

    public VinylPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VinylPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
