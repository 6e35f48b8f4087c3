/*
 * Drives a meme deep link end to end under Robolectric. The link is dispatched from a bare
 * activity, and the intent it starts is used to build the video generator host. The text-to-video
 * fragment inside that host must show the decoded prompt. Once the create button is enabled,
 * create is triggered; the next started intent must open the gallery detail for a task whose
 * submitted prompt and credit charge the server records. One server serves the whole class, and
 * its URL is published through a system property before any test runs.
 */
package com.caldebex.face.view.meme;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.gallery.GalleryDetailActivity;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.caldebex.face.view.generator.video.text2video.Text2VideoFragment;
import com.caldebex.face.widget.PromptEditText;

import app.deeplink.DeepLinkRouter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.BackendServer;

/** J30: a clipfly://memeCreate link opens the video tool it names with its prompt; create submits and opens the task's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemeLinkTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server pick a free port, so the base URL can only be read back, and the
        // property set, once the server is up.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void j30_memeLinkOpensTheToolWithItsPromptAndSubmits() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        CreateTabTest.useThisApplicationForARouter();
        String token = CreateTabTest.login(server, 100);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The prompt is percent-encoded in the query; the assertion below expects each %20 decoded
        // to a space, giving "a cat dances".
        DeepLinkRouter.INSTANCE.dispatch(from, "clipfly://memeCreate?prompt=a%20cat%20dances&num=1&position=banner");
        Intent link = shadowOf(from).getNextStartedActivity();
        // Robolectric does not launch the dispatched activity by itself, so the captured intent is
        // handed to buildActivity to give the host the link's extras.
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, link).setup().get();
        Text2VideoFragment tool = (Text2VideoFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
        View root = tool.requireView();
        assertEquals("a cat dances", ((PromptEditText) root.findViewById(R.id.fl_input_group)).getInputDesc().getText().toString());
        // The handler is called directly with a null view, and only after the create button
        // reports enabled.
        waitFor(root.findViewById(R.id.fl_create)::isEnabled);
        tool.onCreateClick(null);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        TaskDetail task = ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
        assertEquals("a cat dances", server.submitParamsOf(task.getTaskId()).get("prompt").getAsString());
        // The account was logged in with 100 credits, so 90 means this one submission was charged
        // 10.
        assertEquals(90, server.creditsOf(token));
    }
}
