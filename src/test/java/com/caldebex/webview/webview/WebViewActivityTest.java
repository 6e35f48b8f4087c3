package com.caldebex.webview.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;


import com.caldebex.evveza.WebLinkHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.backend.BackendServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J48: the in-app web page opens from WebLinkHelper and loads the asked URL with the app's user agent; its clipfly:// links open the app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static BackendServer server;

    /** Up before the first test's app starts, so that the app's start-up requests and the test's go to one address. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty(http.ApiConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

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

    @Test
    public void aFilePickedForThePageReachesItAndTheSurveyIsAccepted() throws Exception {
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        device.DeviceIds.setGaid("gaid-" + java.util.UUID.randomUUID());
        assertTrue(kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> user.service.UserServiceLocator.getInstance().loginTourist(cont)));
        android.app.Activity main = com.caldebex.video.main.MainActivityTest.fromLauncher(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("clipfly://webview?url=https://example.com/survey")));
        WebViewActivity page = (WebViewActivity) com.caldebex.video.main.MainActivityTest.started(main, WebViewActivity.class);
        WebView webView = page.findViewById(ai.video.generator.editor.R.id.web_view);

        // the page asks for a file; the picker's answer reaches it
        java.util.List<android.net.Uri[]> received = new java.util.ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals(picked, received.get(0)[0]);

        // the page's openSubscribe starts the purchase of its product; the billing answer (unpaid) closes the spinner
        Object bridge = new WebViewFragment.JsBridge(page.webFragment);
        ((WebViewFragment.JsBridge) bridge).openSubscribe("{\"productId\":\"clipfly.ai.video.subscribe.weekly.pro\"}");
        android.app.Dialog spinner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(spinner.isShowing());
        assertTrue(com.caldebex.evveza.paid.subscribe.SubscribeManager.getInstance().canRetry());
        assertFalse(com.caldebex.evveza.paid.subscribe.SubscribeManager.getInstance().isSubscribed());

        // the page's survey is posted back and accepted: the page closes
        ((WebViewFragment.JsBridge) bridge).clipflyCommonInfoCallback("{\"type\":\"survey\",\"data\":\"[\\\"daily\\\"]\"}");
        com.caldebex.video.main.MainActivityTest.waitFor(page::isFinishing);
    }
}
