/*
 * Feeds link strings to the deep-link router and checks which activity it starts and with what
 * extras, using Robolectric's record of activities started from a bare activity. A helper
 * dispatches one link, takes the next started intent and checks its component class. The tests
 * cover web links, tool keys that all land in one generator activity on different tools, and page
 * keys that open separate screens. Each dispatch is read back with getNextStartedActivity, so a
 * link that starts nothing leaves no intent; the first test uses this to show that links are
 * dropped.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.user_api.params.TaskCenterLaunchParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J54: the Application registers the handlers; a clipfly:// link is dispatched by its authority. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    /**
     * One activity is built per test instance and every dispatch starts from it, so started
     * intents queue on its shadow in order.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the started intent for further checks. If the link starts nothing, started is null
     * and the component lookup throws, failing the test. The link is the assertion message, so a
     * failed case names itself.
     */
    private Intent open(String link, String screen) {
        DeepLinkRouter.INSTANCE.dispatch(activity, link);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(link, screen, started.getComponent().getClassName());
        return started;
    }

    @Test
    public void webLinksOpenTheWebPageAndUnknownKeysAreDropped() {
        DeepLinkRouter.INSTANCE.dispatch(activity, "videoapp://webview?url=https://example.com/help");
        DeepLinkRouter.INSTANCE.dispatch(activity, "clipfly://noSuchKey?x=1");
        // Both links above were dispatched before this read, so a null here means neither started
        // anything: the foreign scheme and the unknown key are each dropped.
        assertNull(shadowOf(activity).getNextStartedActivity());

        String web = "com.caldebex.webview.webview.WebViewActivity";
        assertEquals("https://example.com/help",
                open("clipfly://webview?url=https://example.com/help", web).getStringExtra("extra_web_url"));
        // A plain https link takes the web path too, and its query string is kept whole in the url
        // extra.
        assertEquals("https://example.com/a?b=1", open("https://example.com/a?b=1", web).getStringExtra("extra_web_url"));
    }

    @Test
    public void toolKeysOpenTheToolHostOnTheirTool() {
        // Each pair is the path after the scheme and the tool name expected in the launch params.
        // One key can select different tools by its query: textCreate with type=video gives
        // Text2VideoFragment, and without it Text2ImageFragment.
        String[][] cases = {
                {"textCreate?type=video&prompt=p", "Text2VideoFragment"},
                {"textCreate?prompt=p", "Text2ImageFragment"},
                {"generalImageToVideo?prompt=p", "Image2VideoFragment"},
                {"generalImageToVideo?templateId=t1&prompt=p", "TemplateImage2VideoFragment"},
                {"memeCreate?prompt=p", "Text2VideoFragment"},
                {"memeCreate?type=image&prompt=p", "Image2VideoFragment"},
                {"referenceToVideo?prompt=p&ratio=9:16", "Character2VideoFragment"},
                {"templateImageToVideo?templateId=t1", "TemplateImage2VideoFragment"},
                {"videoToVideo?templateId=t1", "Video2VideoFragment"},
                {"videoRemove", "VideoEraserFragment"},
                {"startAndEndFrame?prompt=p&ratio=9:16", "FirstLastFrameFragment"},
                {"aiMusic?lyrics=p", "aiMusic"},
                {"videoExtend?prompt=p", "videoGenerator"},
                {"digitalHuman?user1Prompt=p", "digitalPerson"},
        };
        for (String[] c : cases) {
            Intent started = open("clipfly://" + c[0], "com.caldebex.face.view.generator.video.AIVideoGeneratorActivity");
            AiVideoLaunchParams p = (AiVideoLaunchParams) started.getSerializableExtra("launch_data");
            assertEquals(c[0], c[1], p.getToolName());
            // For cases whose query carries the value p, the params' string form must contain
            // "=p,", a loose check that the value reached some field. Cases without =p pass this
            // check trivially.
            assertTrue(c[0], !c[0].contains("=p") || p.toString().contains("=p,"));
        }
        AiVideoLaunchParams ref = (AiVideoLaunchParams) open("clipfly://referenceToVideo?ratio=9:16",
                "com.caldebex.face.view.generator.video.AIVideoGeneratorActivity").getSerializableExtra("launch_data");
        // The ratio from the query lands in the nested reference-image params, not at the top
        // level.
        assertEquals("9:16", ref.getReferenceImage2VideoToolLaunchParams().getRatio());
    }

    @Test
    public void pageKeysOpenTheirScreens() {
        open("clipfly://feedback", "com.caldebex.setting.SettingActivity");
        open("clipfly://credits", "com.caldebex.evveza.paid.CreditsActivity");
        // The pro key opens the same credits screen as credits and marks the launch with from set
        // to schema.
        assertEquals("schema", open("clipfly://pro", "com.caldebex.evveza.paid.CreditsActivity").getStringExtra("from"));
        GalleryDetailLaunchParams detail = (GalleryDetailLaunchParams) open("clipfly://workDetails?taskId=t9",
                "com.caldebex.face.view.gallery.GalleryDetailActivity").getSerializableExtra("launch_data");
        assertEquals("t9", detail.getTaskId());
        open("clipfly://templateDetail?type=text&templateId=t1", "com.caldebex.face.view.imge2video.Image2VideoTemplateDetailActivity");
        // templateDetail opens the same screen with or without a type parameter.
        open("clipfly://templateDetail?templateId=t1", "com.caldebex.face.view.imge2video.Image2VideoTemplateDetailActivity");
        TaskCenterLaunchParams task = (TaskCenterLaunchParams) open("clipfly://turntableActivity?openInvite=true",
                "com.caldebex.user.mine.task.TaskCenterActivity").getSerializableExtra("launch_data");
        assertTrue(task.getOpenInvite());
        open("clipfly://discover", "com.caldebex.video.main.MainActivity");
        // discover and tab both lead to the main activity; only the component is checked, not
        // which tab is shown.
        open("clipfly://tab?index=1", "com.caldebex.video.main.MainActivity");
    }
}
