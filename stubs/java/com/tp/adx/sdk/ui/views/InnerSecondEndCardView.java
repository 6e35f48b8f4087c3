// Stand-in for the TradPlus ad SDK (loads no ad): the end card shown with the video's progress; f_2 hears its
// clicks.
package com.tp.adx.sdk.ui.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class InnerSecondEndCardView extends FrameLayout {
    public final ProgressBar progressBar;
    public f_2 listener;

    public InnerSecondEndCardView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /** Shows the card for the ad named title; clicks go to listener. */
    public void b(String title, f_2 listener) {
        this.listener = listener;
    }

    public interface f_2 {
        void a(String message, String result);

        void a();
    }
}
