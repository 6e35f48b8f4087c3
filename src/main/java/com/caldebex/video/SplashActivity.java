/*
 * Entry screen that first enables and starts the AI task looper, then takes one of two paths. When
 * launched from a push, signalled by the from_gcm_push flag or a JSON message extra, it routes the
 * deep link, reports a push impression and finishes without showing anything. Otherwise it creates
 * the floating task view, records first-launch events once and plays a bundled video. Completion
 * of the video, or an error followed by a delay, leads to navigateNext, which opens either the
 * feed guide or MainActivity and passes along any captured link data.
 */
package com.caldebex.video;

import launch.LaunchState;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.common.CommonBaseActivity;
import com.caldebex.common.log.LoggerFactory;
import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.face.utils.AiTaskLooperHelper;
import com.caldebex.evveza.router.MainLaunchParams;
import com.caldebex.push.PushUtils;
import com.caldebex.video.guide.FeedGuideTestBActivity;
import com.caldebex.video.main.MainActivity;

import app.analytics.EventTracker;
import app.deeplink.DeepLinkRouter;
import json.GsonProvider;
import notifications.NotificationScheduler;
import app.tracking.EventReporter;
import stats.StatsTracker;
import zalrevan.TaskFloatManager;

import java.io.File;

public class SplashActivity extends CommonBaseActivity {

    public static final int NONE = 0;

    private static final LoggerFactory.Logger logger = LoggerFactory.getLogger(SplashActivity.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
    private String launchData = "";
    private FixedTextureVideoView videoView = null;
    private boolean navigated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ai.video.generator.editor.R.layout.splash);
        AiTaskLooperHelper.INSTANCE.setEnabled(true);
        AiTaskLooperHelper.INSTANCE.startLooping();
        // Only data strings that start with clipfly are kept; otherwise launchData stays empty and
        // MainActivity receives an empty string.
        if (getIntent().getDataString() != null && getIntent().getDataString().startsWith("clipfly")) {
            launchData = getIntent().getDataString();
        }
        // Both push paths return before setupSplash, so no video plays and navigateNext never runs
        // for them.
        if (getIntent().getBooleanExtra("from_gcm_push", false)) {
            DeepLinkRouter.INSTANCE.dispatch(this, getIntent().getStringExtra("extra_push_jump_action"));
            handlePushNotification(getIntent().getStringExtra("notification_msg_title"), getIntent().getStringExtra("notification_msg_id"));
            finish();
            return;
        } else if (getIntent().hasExtra("message")) {
            String message = getIntent().getStringExtra("message");
            // The message extra is JSON mapped onto PushUtils.Message; its url drives routing, and
            // its title and task id drive reporting.
            PushUtils.Message msg = GsonProvider.get().fromJson(message, PushUtils.Message.class);
            DeepLinkRouter.INSTANCE.dispatch(this, msg.getUrl());
            handlePushNotification(msg.getTitle(), msg.getTaskId());
            finish();
            return;
        }
        TaskFloatManager.INSTANCE.getOrCreateView(getApplicationContext());
        setupSplash();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Titles equal to the two localized reminder titles are reported as notification impressions
     * with codes 2 and 1. Any other title, including null because equals(null) is false, is
     * reported as a plain push impression keyed by taskId.
     */
    private void handlePushNotification(String title, String taskId) {
        if (getString(ai.video.generator.editor.R.string.no_create_until_second_day_notification_title).equals(title)) {
            EventReporter.reportNotificationPushImpression(2);
        } else if (getString(ai.video.generator.editor.R.string.first_launch_15_min_notification_title).equals(title)) {
            EventReporter.reportNotificationPushImpression(1);
        } else {
            EventReporter.reportPushImpression(taskId);
        }
    }

    private void setupSplash() {
        // The flag is cleared right away, so launch_app is logged and notifications are scheduled
        // only while the flag is still set.
        if (LaunchState.isFirstLaunch(this)) {
            LaunchState.setFirstLaunch(this, false);
            StatsTracker.onEvent("launch_app");
            EventTracker.INSTANCE.logEvent("launch_app");
            NotificationScheduler.schedule(this);
        }

        videoView = findViewById(ai.video.generator.editor.R.id.videoView);
        // raw resource id of the splash video
        playSplashVideo("android.resource://" + getPackageName() + File.separator + "2131755074");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one; launchData was read
        // in onCreate and is not refreshed here.
        setIntent(intent);
    }

    private void playSplashVideo(String url) {
        // A missing video view or an empty url leaves the splash idle, because no listener that
        // calls navigateNext gets attached.
        if (videoView == null || TextUtils.isEmpty(url)) {
            return;
        }

        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        // Posted so it runs after layout, when the measured width and height are known rather than
        // zero.
        videoView.post(this::sizeVideoToView);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoCompleted(SplashActivity.this);
            }
        });

        videoView.setOnErrorListener(this::onVideoError);

        videoView.setOnInfoListener(SplashActivity::onVideoInfo);

        // Playback starts only once the player reports that it is prepared.
        videoView.setOnPreparedListener(this::onVideoPrepared);
    }

    private static void onVideoCompleted(SplashActivity self) {
        self.navigateNext();
    }

    private void onVideoPrepared(MediaPlayer mp) {
        videoView.invalidate();
        videoView.start();
    }

    private static boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        // Returning true consumes every info event without acting on it.
        return true;
    }

    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        // Waits 2000 ms before moving on; returning true tells the player that the error has been
        // handled.
        new Handler().postDelayed(this::navigateNext, 2000);
        LogUtils.d("setOnErrorListener() what=" + what + " extra=" + extra);
        return true;
    }

    private void sizeVideoToView() {
        videoView.setFixedSize(videoView.getMeasuredWidth(), videoView.getMeasuredHeight());
    }

    /**
     * Routes by the first-launch flag: when it is set, the feed guide opens with the digital
     * argument, otherwise MainActivity opens; both branches finish this activity.
     */
    private void navigateNext() {
        if (LaunchState.isFirstLaunch(this)) {
            FeedGuideTestBActivity.launch(this,  "digital");
            finish();
        } else {
            openMainActivity();
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("launch_data", new MainLaunchParams(launchData));
        startActivity(intent);
        finish();
    }

    /**
     * Back presses are swallowed, so the user cannot dismiss the splash before navigation.
     */
    @Override
    public void onBackPressed() {
        //no operation
    }
}
