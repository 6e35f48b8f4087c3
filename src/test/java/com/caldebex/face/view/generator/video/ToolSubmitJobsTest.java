/*
 * Drives two generators through their view models alone, against a local BackendServer started
 * once for the class whose address is published as api.base.url before any test runs. Before each
 * test a fresh random device id is set and a tourist login must succeed. Each test then submits,
 * waits for the view model's task result, and checks the request body the server recorded for that
 * task id.
 */
package com.caldebex.face.view.generator.video;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.face.view.meme.AiMemeToolViewModel;
import com.caldebex.face.view.generator.video.music.AiMusicViewModel;
import com.caldebex.user_api.UserService;
import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** The tools' submits through their view models against the backend stand-in (their screens are not in the build yet). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolSubmitJobsTest {
    private static BackendServer server;
    private Application app;

    @BeforeClass
    public static void startServer() {
        // Started with port 0; the actual address is read back through baseUrl rather than
        // assumed.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // A new random id before every login, so no two tests log in with the same device id.
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        UserService user = UserServiceLocator.getInstance();
        // runBlocking blocks this thread until the suspend login completes and hands back its
        // Boolean; a failed login stops the test here.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));
    }


    @Test
    public void j28_musicSubmitsLyricsAndStyle() throws Exception {
        AiMusicViewModel vm = new AiMusicViewModel(app);
        vm.submitAiMusic("Rain song", "[Verse] rain on the roof", "soft jazz", 30);
        waitFor(() -> vm.getTaskResults().getValue() != null);
        // The first entry of the result's data list is the submitted task, and its id keys the
        // lookup of what the server received.
        TaskDetail task = vm.getTaskResults().getValue().getData().get(0);
        assertTrue(task.isAiMusic());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        // The lyrics argument travels as content and the style as style; the title and the number
        // 30 are not checked here.
        assertEquals("[Verse] rain on the roof", sent.get("content").getAsString());
        assertEquals("soft jazz", sent.get("style").getAsString());
    }

    @Test
    public void j30_memeTextToVideoSubmits() throws Exception {
        AiMemeToolViewModel vm = new AiMemeToolViewModel(app);
        vm.submitMemeText2Video(1, "a cat dances", "5", "9:16");
        waitFor(() -> vm.getTaskResultData().getValue() != null);
        TaskDetail task = vm.getTaskResultData().getValue().getData().get(0);
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("a cat dances", sent.get("prompt").getAsString());
        // Only the prompt and the aspect string are checked; the other two arguments are not.
        assertEquals("9:16", sent.get("dimension").getAsString());
    }
}
