/*
 * Wraps an ImageView with a centered 24 dp spinner and loads URLs into it with Glide. loadImage
 * shows the spinner and attaches a listener. On both success and failure, that listener calls
 * hideIfCurrent, which hides the spinner only if the request's model still equals currentUrl. Both
 * loadImage and setImageRes overwrite currentUrl, so an older load cannot hide a newer load's
 * spinner. isLoading simply reads the spinner's visibility.
 */
package com.caldebex.evveza.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An image that shows a spinner while it loads from a URL. The spinner goes away once the image
 * is ready or the load fails; a fixed drawable shows at once.
 */
public class LoadingImageView extends FrameLayout {

    private final ImageView imageView;
    private final ProgressBar progressBar;
    /** The URL of the request whose result may still be shown; older results are dropped. */
    private String currentUrl;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Converts 24 dp to pixels; at density 3.0 this gives 72 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        // Hidden until the first URL load.
        progressBar.setVisibility(GONE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }

    public void loadImage(@Nullable String url) {
        // Set before the early return, so a null or empty URL also marks earlier loads as stale.
        currentUrl = url;
        if (url == null || url.isEmpty()) {
            // Clearing cancels any pending request into this view before the image is emptied.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
            progressBar.setVisibility(GONE);
            return;
        }
        progressBar.setVisibility(VISIBLE);
        Glide.with(imageView)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        hideIfCurrent(model);
                        // Returning false lets Glide continue its usual handling of the result.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        hideIfCurrent(model);
                        return false;
                    }
                })
                .into(imageView);
    }

    public void setImageRes(@DrawableRes int resId) {
        // null never equals a model, so callbacks from earlier URL loads leave the spinner alone.
        currentUrl = null;
        Glide.with(imageView).clear(imageView);
        progressBar.setVisibility(GONE);
        imageView.setImageResource(resId);
    }

    private void hideIfCurrent(Object model) {
        // model is the URL passed to load, so this is a string comparison; the null check covers
        // results that carry no model.
        if (model != null && model.equals(currentUrl)) {
            progressBar.setVisibility(GONE);
        }
    }
}
