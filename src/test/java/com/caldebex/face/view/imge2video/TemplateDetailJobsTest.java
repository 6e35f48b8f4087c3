/*
 * Drives the template detail screen against the backend stub, with one static server for both
 * tests. Each test registers a fresh random GAID and blocks on a tourist login before opening the
 * screen. The first opens the screen with only a template id, idles the main looper until the
 * fetched template appears, then presses remix and checks the started tool's launch parameters.
 * The second arrives through a deep link from the launcher, then checks the preview player's
 * source and that the voice toggle mutes and restores its volume.
 */
package com.caldebex.face.view.imge2video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J09: the template detail screen against the backend stand-in, and its remix. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailJobsTest {
    /**
     * Static so the class-level setup and teardown can reach it; both tests use the same instance.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // Set before any test body builds an activity, so the detail screen is built with the
        // stub's URL in place.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void j09_detailShowsTheServersTemplateAndRemixOpensItsTool() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // A random GAID per test gives the tourist login a device id the stub has not seen before.
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        // runBlocking waits for the suspend login to finish, so the session exists before the
        // screen is built.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UserServiceLocator.getInstance().loginTourist(cont));
        // Only the id is passed: the screen fetches the template (an image-to-video one) itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image2VideoTemplateDetailActivity.class)
                .putExtra("launch_data", new Text2ImageStyleLaunchParams(null, "home", "", "", "", "tpl-1-3",
                        null, null, true, false, false, 0, null, false, false, null, null, null, null, null, false));
        // Every field except the id is left empty or defaulted, so the template's title and
        // description can only come from the fetch.
        Image2VideoTemplateDetailActivity detail =
                Robolectric.buildActivity(Image2VideoTemplateDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.v7);
        // Idles the main looper every 20 ms for up to 30 s until the title matches; a timeout ends
        // the loop without failing, and the next assertion reports it.
        for (long end = System.currentTimeMillis() + 30_000; !"Template 1.3".contentEquals(title.getText())
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("A image2video scene number 1.3", ((TextView) detail.findViewById(R.id.F6)).getText().toString());

        detail.findViewById(R.id.i8).performClick();
        // The remix intent is read from the detail activity's shadow, since the click starts it
        // from that activity.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(AIVideoGeneratorActivity.class.getName(), started.getComponent().getClassName());
        AiVideoLaunchParams params = (AiVideoLaunchParams) started.getSerializableExtra("launch_data");
        assertEquals("TemplateImage2VideoFragment", params.getToolName());
        // The tool receives the whole fetched template in its parameters, not just the id that
        // came in.
        assertEquals("tpl-1-3", params.getI2vTemplateData().getTemplate().getTemplateId());
    }

    @Test
    public void j09_videoTemplateDetailPlaysAndMutesItsBgm() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UserServiceLocator.getInstance().loginTourist(cont));
        // Voice is switched on before the screen opens, so the preview is expected to start
        // audible.
        badge.BadgeStore.INSTANCE.setVoiceEnabled(true);
        // tpl-2-3 is a video-to-video template whose preview carries its BGM
        android.app.Activity main = com.caldebex.video.main.MainActivityTest.fromLauncher(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("clipfly://templateDetail?templateId=tpl-2-3")));
        Image2VideoTemplateDetailActivity detail = (Image2VideoTemplateDetailActivity)
                com.caldebex.video.main.MainActivityTest.started(main, Image2VideoTemplateDetailActivity.class);
        android.view.View voice = detail.findViewById(R.id.i3);
        com.caldebex.video.main.MainActivityTest.waitFor(() -> voice.getVisibility() == android.view.View.VISIBLE);
        androidx.media3.common.Player player = ((androidx.media3.ui.PlayerView) detail.findViewById(R.id.Q7)).getPlayer();
        // The player's item is the stub's file for this template, so baseUrl() is taken to end
        // with a slash.
        assertEquals(server.baseUrl() + "files/tpl-2-3.wav", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(true, player.getPlayWhenReady());
        // Starts at 0.7; the two clicks below go to 0 and back to 0.7, not to full volume.
        assertEquals(0.7f, player.getVolume(), 0f);
        voice.performClick();
        assertEquals(0f, player.getVolume(), 0f);
        voice.performClick();
        assertEquals(0.7f, player.getVolume(), 0f);
    }
}
