package com.caldebex.face.view.generator.video.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.databinding.FragmentAiMusicBinding;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/** J28: the host's music tool refuses over-long lyrics or style, and submits a filled one and opens the music detail. */
@RunWith(RobolectricTestRunner.class)
public class AiMusicToolTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void create(FragmentAiMusicBinding b, String lyrics, String style) {
        // past the fast-click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        b.flLyricsInput.getInputDesc().setText(lyrics);
        b.flStyleInput.getInputDesc().setText(style);
        b.flCreate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtils shows its text in its own toast view. */
    private static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void j28_musicToolRefusesOverlongInputAndSubmits() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIVideoGeneratorActivity.class);
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "home", "aiMusic",
                null, null, null, null, null, null, null, null, null, null));
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
        assertTrue(tool instanceof AiMusicFragment);
        FragmentAiMusicBinding b = FragmentAiMusicBinding.bind(tool.requireView());

        create(b, "a".repeat(1501), "soft jazz");
        assertEquals(host.getString(R.string.ai_music_lyrics_too_long), lastToast());
        create(b, "[Verse] rain on the roof", "s".repeat(151));
        assertEquals(host.getString(R.string.ai_music_style_too_long), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        create(b, "[Verse] rain on the roof", "soft jazz");
        CreateTabTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TaskDetail task = ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetail();
        assertTrue(task.isAiMusic());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("[Verse] rain on the roof", sent.get("content").getAsString());
        assertEquals("soft jazz", sent.get("style").getAsString());
    }
}
