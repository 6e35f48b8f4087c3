/*
 * Base screen class whose onCreate may lock portrait, may make the status bar transparent, sets
 * the navigation bar colour and builds a custom action bar, each step controlled by an overridable
 * flag method. The default inflateActionBarView fills in backButton, actionBarIcon and titleView.
 * The title setters depend on titleView, so they only work after onCreate has built that default
 * bar.
 */
package com.caldebex.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.caldebex.common.log.LoggerFactory;
import com.caldebex.common.utils.DeviceUtils;
import com.evveza.common_module.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Console logger tagged with the simple class name. Here it only reports the default
     * back-click handling.
     */
    private static final LoggerFactory.Logger logger =
            LoggerFactory.getLogger(BaseActivity.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
    /**
     * Set to this in onCreate, so it is null before then.
     */
    public Activity activity;
    protected ActionBar actionBar;
    protected ImageButton backButton;
    protected FrameLayout customViewContainer;
    protected TextView titleView;
    protected ImageView actionBarIcon; // Icon

    /**
     * Skipped when a subclass returns false from shouldSetNavigationBarColor; otherwise the window
     * uses colour resource R.color.b.
     */
    private void applyNavigationBarColor() {
        if (!shouldSetNavigationBarColor()) return;
        getWindow().setNavigationBarColor(ColorUtils.getColor(R.color.b));
    }

    private void applyFullScreenIfNeeded() {
        if (shouldUseFullScreen()) {
            BarUtils.transparentStatusBar(this);
        }
    }

    /**
     * @see #setTitleWithAnimation(CharSequence, boolean, ValueAnimator.AnimatorUpdateListener)
     */
    protected void setActionBarTitle(CharSequence title) {
        setTitleWithAnimation(title, true, null);
    }

    /**
     * 修改标题
     *
     * @param playAnimation 当标题原来有内容时，是否播放动画。首次设置标题会不会播放动画。
     * @param listener      修改标题动画的监听
     */
    protected void setTitleWithAnimation(final CharSequence title, boolean playAnimation, final ValueAnimator.AnimatorUpdateListener listener) {
        // titleView is null when the custom bar was never built (no support action bar, or
        // shouldShowCustomActionBar returns false) or when an override of inflateActionBarView
        // does not set it.
        if (titleView == null) {
            throw new IllegalAccessError("You has Override onCreateActionBarView, So you can't called this directly");
        }

        if (TextUtils.isEmpty(titleView.getText()) || !playAnimation) {
            titleView.setText(title);
        } else {
            // Animates alpha from its current value to 0 and then to 1 over 400 ms. For a title at
            // alpha 1, the text fades out, is swapped, and fades back in.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, View.ALPHA.getName(),
                    ViewCompat.getAlpha(titleView), 0.0f, 1.0f).setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Once the fraction passes 0.5 (around the fully transparent point) the new
                    // text is set, and it is set again on every later frame, so the change is
                    // hidden by the fade.
                    if (animation.getAnimatedFraction() > 0.5) {
                        titleView.setText(title);
                    }
                    if (listener != null) {
                        listener.onAnimationUpdate(animation);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * 在Activity创建时设置
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;

        // Portrait is locked only on non-tablets, only when the subclass allows it, and never on
        // API 26 (VERSION_CODES.O).
        if (!DeviceUtils.isTablet(this) && shouldLockPortrait() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // If the orientation request fails, the stack trace is printed and the activity
            // continues without the lock.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 锁定竖屏
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        applyFullScreenIfNeeded();
        applyNavigationBarColor();
        actionBar = getSupportActionBar();
        // If the theme gives no support action bar, nothing is built and titleView stays null.
        if (actionBar != null && shouldShowCustomActionBar()) {// ActionBar不为空，并且需要更改标题
            // Showing only the custom view hides the default title and home icon.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);// 设置不显示title、icon图标

            customViewContainer = new FrameLayout(this);
            customViewContainer.setBackground(null);

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT
            );

            // The container is passed in as the inflation parent, so the view returned by the
            // default inflateActionBarView is the container itself. It fills the bar through
            // MATCH_PARENT in both directions.
            View customView = inflateActionBarView(customViewContainer);
            actionBar.setCustomView(customView, layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 是否设置 BaseActivity 的NavigationBar颜色
     */
    protected boolean shouldSetNavigationBarColor() {
        return true;
    }

    /**
     * 是否使用全屏方式
     */
    protected boolean shouldUseFullScreen() {
        return false;
    }

    /**
     * 是否显示自定义ActionBar
     */
    protected boolean shouldShowCustomActionBar() {
        return true;
    }

    /**
     * 默认锁定竖屏
     *
     * @return 是否锁定竖屏
     */
    protected boolean shouldLockPortrait() {
        return true;
    }


    /**
     * 返回按钮被点击时的回调，默认只打印日志
     */
    protected void onActionBarBackClick() {
        logger.d("onActionBarBackClick do nothing");
    }

    /**
     * 为{@link #customViewContainer}填充一个view，作为自定义ActionBar布局
     */
    protected View inflateActionBarView(ViewGroup customViewContainer) {
        // Inflating with a non-null parent attaches the layout and returns that parent, so the
        // lookups below search its new children.
        View container = LayoutInflater.from(this).inflate(R.layout.a, customViewContainer);
        backButton = container.findViewById(R.id.b);
        actionBarIcon = container.findViewById(R.id.h);
        // Each back click runs onActionBarBackClick and then reports the click to the analytics
        // helper.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onActionBarBackClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleView = container.findViewById(R.id.c);
        return container;
    }
}
