/*
 * Builds one video step of the launch guide. The position picks the title, description, button
 * text and clip, and position 0 also gets a line with tappable terms and privacy links. The clip
 * is loaded in the constructor but left paused. onResume posts startPlayback, and the prepared
 * callback hides the cover image and turns on looping. The next button moves the given ViewPager
 * to position + 1.
 */
package com.caldebex.video.guide;

import ai.video.generator.editor.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.caldebex.common.utils.ClickUtils;
import com.caldebex.common.utils.TextSpanHelper;
import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.evveza.WebLinkHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;


@SuppressLint("ViewConstructor")
class GuideVideoItemView extends IGuideItem {
    /**
     * Positions 0 to 3 get their own text and clip. Any other value keeps the defaults set before
     * the branch.
     */
    int position;
    private boolean completed = false;
    FixedTextureVideoView videoView;
    View rootView;
    String source;

    public GuideVideoItemView(@NonNull Context context, int position, ViewPager viewPager, DigitalGuideItemSubscribe.SubscribeListener pageCallback, String source) {
        super(context);
        this.source = source;
        this.position = position;
        rootView = LayoutInflater.from(context).inflate(R.layout.splash_guide_video_item_general_layout, null);
        videoView = rootView.findViewById(R.id.videoView);
        ImageView coverView = rootView.findViewById(R.id.iv_cover);
        TextView titleView = rootView.findViewById(androidx.media.R.id.title);
        TextView desTextView = rootView.findViewById(R.id.sub_title);
        TextView tvNext = rootView.findViewById(R.id.tvNext);
        rootView.findViewById(R.id.tvNext).setOnClickListener(v -> onNextClick(viewPager, position, v));
        // These defaults apply only when position matches none of the branches below.
        String title = getString2(R.string.new_guide_testb_title1);
        String description = getString2(R.string.new_guide_testb_desc1);
        String btnText = getString2(R.string.guide_btn_next);
        String path = "android.resource://" + getContext().getPackageName() + "/2131755021";
        // For example, position 3 shows the fourth title with the last-page button text, while
        // positions 0 to 2 use a next label.
        if (position == 1) {
            title = getString2(R.string.new_guide_testb_title2);
            description = getString2(R.string.new_guide_testb_desc2);
            btnText = getString2(R.string.guide_btn_next);
            path = "android.resource://" + getContext().getPackageName() + "/2131755024";
        } else if (position == 2) {
            title = getString2(R.string.new_guide_testb_title3);
            description = getString2(R.string.new_guide_testb_desc3);
            btnText = getString2(R.string.guide_btn_next);
            path = "android.resource://" + getContext().getPackageName() + "/2131755025";
        } else if (position == 3) {
            title = getString2(R.string.new_guide_testb_title4);
            description = getString2(R.string.new_guide_testb_desc4);
            btnText = getString2(R.string.guide_btn_next_last);
            path = "android.resource://" + getContext().getPackageName() + "/2131755026";
        } else if (position == 0) {
            title = getString2(R.string.new_guide_testb_title1);
            description = getString2(R.string.new_guide_testb_desc1);
            btnText = getString2(R.string.guide_btn_next_1);
            path = "android.resource://" + getContext().getPackageName() + "/2131755023";
        }
        TextView tvservicetips = rootView.findViewById(R.id.tvServiceTips);
        // Only the first page shows the service tips. The two link phrases in it get click spans
        // and white color, and LinkMovementMethod is what lets the spans receive taps.
        if (this.position == 0) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(getString2(R.string.new_guide_service_tips));
            TextSpanHelper spanHelper = TextSpanHelper.instance;
            spanHelper.addClickSpan(spanBuilder, getString2(R.string.string_terms_of_service), this::onTermsClick);
            spanHelper.addClickSpan(spanBuilder, getString2(R.string.string_privacy_policy), this::onPrivacyClick);
            spanHelper.addColorSpan(spanBuilder, getString2(R.string.string_terms_of_service), getContext().getColor(R.color.white));
            spanHelper.addColorSpan(spanBuilder, getString2(R.string.string_privacy_policy), getContext().getColor(R.color.white));
            tvservicetips.setMovementMethod(LinkMovementMethod.getInstance());
            tvservicetips.setText(spanBuilder);
            tvservicetips.setVisibility(VISIBLE);
        } else {
            tvservicetips.setVisibility(GONE);
        }
        tvNext.setText(btnText);
        rootView.findViewById(R.id.iv_bottom_mask).setVisibility(VISIBLE);
        MediaController mediaController = new MediaController(getContext());
        // The controller is hidden, so no playback controls appear over the clip.
        mediaController.setVisibility(INVISIBLE);
        mediaController.setMediaPlayer(videoView);
        videoView.setVolume(0.8f);
        videoView.setMediaController(mediaController);

        videoView.setOnPreparedListener(mp -> {
            onVideoPrepared(coverView, mp);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            return onVideoError(mp, what, extra);
        });

        videoView.setOnCompletionListener(this::onVideoCompletion);
        // Posted so the width and height are read after layout, then fixed as the video size.
        videoView.post(this::adjustVideoSize);
        videoView.setVideoURI(Uri.parse(path));
        titleView.setText(title);
        desTextView.setText(description);
        // Pauses at once so the page stays still until onResume starts it.
        onPause();
        addView(rootView);
    }

    private String getString2(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Hides the placeholder image once the clip is ready and sets it to loop.
     */
    private static void onVideoPrepared(ImageView coverView, MediaPlayer mp) {
        coverView.setVisibility(GONE);
        mp.setLooping(true);
    }

    /**
     * Logs the error codes and returns true to report the error as handled.
     */
    private static boolean onVideoError(MediaPlayer mp, int what, int extra) {
        LogUtils.d("setOnErrorListener() what=" + what + " extra=" + extra);
        return true;
    }

    private void onVideoCompletion(MediaPlayer mp) {
        completed = true;
    }

    @SensorsDataInstrumented
    private void onTermsClick(View view) {
        WebLinkHelper.INSTANCE.openTermsOfService(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPrivacyClick(View view) {

        WebLinkHelper.INSTANCE.openPrivacyPolicy(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void adjustVideoSize() {
        videoView.setFixedSize(videoView.getWidth(), videoView.getHeight());
        videoView.invalidate();
    }

    private void startPlayback() {
        // The width is reset from `ScreenUtils.getAppScreenWidth()` while the measured height is kept. Then the decoded
        // video dimensions are applied before `start`.
        videoView.setFixedSize(ScreenUtils.getAppScreenWidth(), videoView.getHeight());
        videoView.invalidate();
        videoView.setVideoSize(videoView.getmVideoWidth(), videoView.getmVideoHeight());
        videoView.start();
    }

    /**
     * A tap within 300 ms of the previous one is ignored but still tracked. Otherwise the pager
     * animates to the next index, so position 3 moves to item 4.
     */
    @SensorsDataInstrumented
    private static void onNextClick(ViewPager viewPager, int position, View v) {
        if (ClickUtils.isFastClick(300)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        viewPager.setCurrentItem(position + 1, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        // The constructor also calls this right after setting the URI.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        if (videoView != null) {
            // Posted so startPlayback reads the laid-out height when it resizes the view.
            videoView.post(this::startPlayback);
        }
    }


}
