/*
 * Wraps one DigitalGuideLastPageView as a guide page and forwards pause, resume and back presses
 * to it. SubscribeListener is the callback through which that inner view asks for a purchase or
 * reports an exit.
 */
package com.caldebex.video.guide;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

@SuppressLint("ViewConstructor")
public class DigitalGuideItemSubscribe extends IGuideItem {
    DigitalGuideLastPageView guideView;
    Context context;
    String source;
    SubscribeListener listener;
    public DigitalGuideItemSubscribe(@NonNull Context context, SubscribeListener listener, String source) {
        super(context);
        this.source = source;
        this.listener=listener;
        // initView runs after listener and source are stored, because it passes both into the
        // inner view.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        guideView =new DigitalGuideLastPageView(context,listener,source);
        addView(guideView);
    }

    @Override
    void onPause() {
      guideView.onPause();
    }

    @Override
    void onResume() {
        guideView.onResume();
    }

    public void onBackPressed() {
        guideView.showRetainDialog();

    }

    public interface SubscribeListener {
        void onSubscribe(String productId, boolean isWelcomeGuidePurchasePro);

        void onExit();

    }
}
