package com.caldebex.webview.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;


import com.caldebex.evveza.WebLinkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J48: the in-app web page opens from WebLinkHelper and loads the asked URL with the app's user agent; its clipfly:// links open the app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void openInWebViewLoadsThePage() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WebLinkHelper.INSTANCE.openInWebView(host, "Help", "https://example.com/help");
        Intent started = shadowOf(host).getNextStartedActivity();

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = activity.findViewById(ai.video.generator.editor.R.id.web_view);
        assertEquals("https://example.com/help", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().contains("ai.video.generator.editor/"));

        // a clipfly:// link inside the page opens the app screen instead of loading
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "clipfly://startAndEndFrame?prompt=p"));
        assertEquals("com.caldebex.face.view.generator.video.AIVideoGeneratorActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
