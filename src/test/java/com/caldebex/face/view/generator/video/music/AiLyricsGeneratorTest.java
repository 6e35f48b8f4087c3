/*
 * Checks the round trip between the music tool and the lyrics writer against a stub backend that
 * is started once for the class. The test logs in a tourist with a fresh device id and opens the
 * tool from its link. It then starts the writer from the tool's AI lyrics button and builds the
 * writer from that same recorded intent. An empty prompt must leave no result. A filled prompt is
 * driven on the main looper until the writer finishes, and its result is handed back to the
 * stopped and restarted tool, whose lyrics field must then hold the returned text.
 */
package com.caldebex.face.view.generator.video.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.caldebex.face.R;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.caldebex.face.databinding.FragmentAiMusicBinding;
import com.caldebex.user_api.UserService;

import java.util.UUID;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J29: the lyrics screen, opened by the music tool (from a clipfly://aiMusic link), writes lyrics from a prompt and hands them to the tool. */
@RunWith(RobolectricTestRunner.class)
public class AiLyricsGeneratorTest {
    private static BackendServer server;

    /**
     * Port 0 lets the stub pick a free port, and its URL is published as the api.base.url system
     * property so the app's network client reaches the stub and not a real host.
     */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void lyricsFromPromptReturnToTheMusicTool() throws Exception {
        // A random device id per run means the tourist login below is made for a device the stub
        // server has not seen in an earlier run.
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        UserService user = UserServiceLocator.getInstance();
        // runBlocking bridges the Java test to the suspending loginTourist call, and the test
        // fails right here if the login reports false.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));
        ActivityController<AIVideoGeneratorActivity> tool = AiMusicToolTest.openFromStart("clipfly://aiMusic");
        // the music tool's "AI lyrics" opens the lyrics writer, and the tool is left
        FragmentAiMusicBinding music = FragmentAiMusicBinding.bind(tool.get().getSupportFragmentManager().findFragmentById(R.id.E0).requireView());
        music.llAiLyrics.performClick();
        // The tool starts the writer for a result, so the recorded intent serves twice: to build
        // the writer here and, later, as the request that receiveResult matches when routing the
        // writer's result back to the tool.
        ShadowActivity.IntentForResult opened = shadowOf(tool.get()).getNextStartedActivityForResult();
        assertEquals(AiLyricsGeneratorActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Pausing and stopping the tool puts it in the state of an activity covered by the writer,
        // so the later restart follows the real order.
        tool.pause().stop();
        ActivityController<AiLyricsGeneratorActivity> controller = Robolectric.buildActivity(AiLyricsGeneratorActivity.class, opened.intent).setup();
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // an empty prompt is refused
        activity.findViewById(R.id.tv_lyrics_generate).performClick();
        // Idling runs any work the tap posted, so if an empty prompt were accepted, a result would
        // already be set when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getResultIntent());

        ((EditText) activity.findViewById(R.id.et_lyrics_prompt)).setText("summer rain");
        activity.findViewById(R.id.tv_lyrics_generate).performClick();
        // Generation waits on the stub server off the main thread, so the loop alternates
        // main-looper idling with short real sleeps until the writer finishes itself, giving up
        // after 30 s of wall time.
        long end = System.currentTimeMillis() + 30_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent result = shadow.getResultIntent();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("summer rain", result.getStringExtra("lyricsTitle"));
        // The prompt extra carries the generated lyrics text, which is what the tool later copies
        // into its lyrics field; the stub's lyrics for this request contain "Singing of rain".
        assertTrue(result.getStringExtra("prompt").contains("Singing of rain"));

        // back in the tool, the lyrics fill its lyrics field
        tool.restart().start();
        shadowOf(tool.get()).receiveResult(opened.intent, shadow.getResultCode(), result);
        tool.resume();
        assertEquals(result.getStringExtra("prompt"), music.flLyricsInput.getInputDesc().getText().toString());
    }
}
