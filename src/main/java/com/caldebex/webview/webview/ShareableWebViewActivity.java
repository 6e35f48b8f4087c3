/*
 * Extends the web view screen with a share button whose visibility is decided once in onCreate
 * from a notShare flag. The flag is read from the page URL's query first, and from the launching
 * intent's extras only when the query lacks it. The value "1" hides the button. Title changes also
 * mark the title as loaded and rebuild the options menu.
 */
package com.caldebex.webview.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareableWebViewActivity extends WebViewActivity {

    boolean shareHidden;

    private boolean titleLoaded;

    @SensorsDataInstrumented
    private void onShareClicked(View view) {
        checkShareUrl();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkShareUrl() {
        String url = this.getUrl2();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Scheme check; its result is not used
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://")) {
                if (url.startsWith("https://")) {

                }
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        titleLoaded = true;

        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // url was filled by the parent's onCreate from the intent, so this must run after
        // super.onCreate.
        Uri uri = Uri.parse(url);
        String paramNotShare = uri.getQueryParameter("notShare");
        if (paramNotShare == null) {
            paramNotShare = getIntent().getStringExtra("notShare");
        }
        shareHidden = TextUtils.equals(paramNotShare, String.valueOf(1));
        actionButton.setVisibility(shareHidden ? View.GONE : View.VISIBLE);
        actionButton.setOnClickListener(v -> onShareClicked(v));
    }
}
