package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J54: the Application registers the handlers; a clipfly:// link is dispatched by its authority. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Test
    public void webviewLinkOpensTheWebPageAndOtherSchemesAreDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DeepLinkRouter.INSTANCE.dispatch(activity, "videoapp://webview?url=https://example.com/help");
        assertNull(shadowOf(activity).getNextStartedActivity());

        DeepLinkRouter.INSTANCE.dispatch(activity, "clipfly://webview?url=https://example.com/help");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caldebex.webview.webview.WebViewActivity", started.getComponent().getClassName());
        assertEquals("https://example.com/help", started.getStringExtra("extra_web_url"));
    }
}
