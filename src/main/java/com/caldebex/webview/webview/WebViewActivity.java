/*
 * Hosts a WebViewFragment under a custom toolbar, configured from intent extras: page URL, title,
 * window background, an optional target action and whether to clear the navigation bar. onCreate
 * inflates the layout and binds the toolbar views, then initFromIntent creates and attaches the
 * fragment before the title is shown. Back presses first guard one survey page with a leave
 * dialog, then step back through the web view's history, and otherwise close the screen. With
 * clearNavigateBar set, a global layout listener shifts the content upward by whatever part of the
 * screen falls below the visible frame, and onDestroy removes it.
 */
package com.caldebex.webview.webview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.caldebex.common.CommonBaseActivity;
import com.caldebex.common.widget.ConfirmDialogFragment;
import com.caldebex.webview.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebViewActivity extends CommonBaseActivity implements WebPageListener, ViewTreeObserver.OnGlobalLayoutListener {

    protected String url;
    protected String shareChannel;
    /**
     * Set when the intent's clearNavigateBar extra is the string "1"; enables the transparent
     * status bar and the layout listener.
     */
    protected boolean clearNavigateBar = false;
    /**
     * -1 means the intent gave no background; any other value turns the back icon and title white.
     */
    protected int windowBackground;
    WebViewFragment webFragment;
    private ImageView backButton;
    private TextView titleView;
    /** The toolbar's share button: hidden unless a subclass shows it. */
    protected ImageView actionButton;
    private String title;
    private boolean leaveConfirmed = false;

    /**
     * url and title keep their current values when their extras are absent, while windowBackground
     * and shareChannel are always overwritten, falling back to -1 and null.
     */
    private void initFromIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("extra_web_url")) {
                url = intent.getStringExtra("extra_web_url");
            }

            windowBackground = intent.getIntExtra("extra_window_background", -1);
            shareChannel = intent.getStringExtra("newShareChannel");

            if (intent.hasExtra("extra_title")) {
                title = intent.getStringExtra("extra_title");
            }

            String targetAction = intent.hasExtra("extra_target_action") ? intent.getStringExtra("extra_target_action") : null;
            String actionTitle = intent.hasExtra("extra_target_action_title") ? intent.getStringExtra("extra_target_action_title") : null;
            String actionButtonBg = intent.hasExtra("extra_target_action_btn_bg") ? intent.getStringExtra("extra_target_action_btn_bg") : null;
            // Any exception while building or committing the fragment is printed and the activity
            // finishes, leaving no empty screen behind.
            try {
                webFragment = WebViewFragment.newInstance(url, targetAction, actionTitle, actionButtonBg, windowBackground);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, webFragment)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
        LogUtils.d(url);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDeleteConfirmDialog() {
        FragmentManager manager = getSupportFragmentManager();
        // Looking the dialog up by its tag first keeps a second back press from stacking another
        // copy while one is showing.
        Fragment dialogFragment = manager.findFragmentByTag("DELETE_PHOTO_DIALOG");
        if (dialogFragment != null) {
            return;
        }
        ConfirmDialogFragment dialog = ConfirmDialogFragment.Builder.create(
                getString(R.string.leave_dialog_title),
                getString(R.string.leave_dialog_message),
                getString(R.string.leave_dialog_confirm),
                getString(R.string.leave_dialog_cancel),
                Gravity.CENTER,
                getColor(R.color.leave_dialog_button));
        dialog.withListener(new ConfirmDialogFragment.ButtonListener() {
            @Override
            public void onOk() {
                // Setting the flag before calling onBackPressed lets that call pass the survey
                // check and leave.
                leaveConfirmed = true;
                onBackPressed();
            }

            @Override
            public void onCancel() {

            }
        });

        // Showing a dialog fragment after the state is saved would throw, so the dialog is dropped
        // instead.
        if (manager.isStateSaved()) {
            return;
        }
        dialog.show(manager, "DELETE_PHOTO_DIALOG");
    }

    private void setTitleText(String title) {
        this.titleView.setText(title);
    }

    @Override
    public void onSystemInsetsChanged(@NonNull Rect insets) {
        super.onSystemInsetsChanged(insets);
        final View toolbar = findViewById(R.id.toolbar);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        lp.topMargin = insets.top;
    }

    @Override
    protected boolean shouldShowCustomActionBar() {
        return false;
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    public void onTitleChanged(String title) {
        // A title from the extra_title extra wins; otherwise the first non-empty page title
        // reported is kept and later ones are ignored.
        if (TextUtils.isEmpty(this.title)) {
            this.title = title;
            setTitleText(title);
        }
    }

    @Override
    public void onFragmentChanged(WebViewFragment fragment) {

    }

    protected String getUrl2() {
        return this.url;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to the fragment, which may have started the request through this
        // activity.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // On the survey page the first back press only opens the leave dialog; its OK button sets
        // leaveConfirmed and presses back again.
        if (url.contains("videoapp.example/mobile/videoapp/survey") && !leaveConfirmed) {
            showDeleteConfirmDialog();
            return;
        }

        if (webFragment != null && webFragment.webView != null && webFragment.webView.canGoBack()) {
            // History is followed unless the current entry is the app 404 page, where the screen
            // is closed instead of stepping back.
            if (webFragment.webView.copyBackForwardList().getCurrentItem() != null && !TextUtils.equals("http://s.photoapp.example/app404.html", webFragment.webView.copyBackForwardList().getCurrentItem().getUrl())) {
                webFragment.webView.goBack();
                return;
            }
            super.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Decor fitting is turned off before super.onCreate so content draws behind the system
        // bars; insets then arrive through onSystemInsetsChanged.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);

        clearNavigateBar = "1".equals(getIntent().getStringExtra("clearNavigateBar"));


        setContentView(R.layout.activity_web_view);

        this.backButton = findViewById(R.id.back_button);
        this.titleView = findViewById(R.id.title_text);
        this.actionButton = findViewById(R.id.share_button);

        backButton.setOnClickListener(v -> onBackClicked(v));

        // Runs after the views are bound and before setTitleText, since it fills title and
        // attaches the fragment into fragment_container.
        initFromIntent(getIntent());
        setTitleText(title);

        if (windowBackground != -1) {
            this.backButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            this.titleView.setTextColor(Color.WHITE);
        }

        if (clearNavigateBar) {
            this.backButton.setColorFilter(Color.WHITE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clearNavigateBar) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Last content shift applied, in pixels; comparing against it keeps onGlobalLayout from
     * redoing layout when nothing moved.
     */
    int lastTranslationY = 0;

    @Override
    public void onGlobalLayout() {
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Shift the content up by the height hidden below the visible frame
            int size = ScreenUtils.getScreenHeight() - (BarUtils.isNavBarVisible(this) ? BarUtils.getNavBarHeight() : 0);
            // For example, a 2400 px screen with the navigation bar hidden and a visible frame
            // ending at 1600 gives realBottom 800, so the content moves up 800 px; when the frame
            // returns to 2400 the shift goes back to 0.
            int realBottom = size - rect.bottom;
            // Without this check, the requestLayout below would trigger another global layout pass
            // that repeats the same shift.
            if (realBottom == lastTranslationY) {
                return;
            }
            lastTranslationY = realBottom;
            contentView.setTranslationY(-realBottom);
            contentView.requestLayout();
        }
    }
}
