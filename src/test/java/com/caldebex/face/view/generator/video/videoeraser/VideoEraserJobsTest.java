package com.caldebex.face.view.generator.video.videoeraser;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.evveza.paid.CreditsActivity;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.BackendServer;

/** J25 the video eraser in the tool host: the free preview, then the full render, reach the backend and the gallery. */
@RunWith(RobolectricTestRunner.class)
public class VideoEraserJobsTest {
    private static BackendServer server;
    private byte[] frames;
    private AIVideoGeneratorActivity host;
    private View tool;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The eraser open in the host with a picked 640x360, 3 s video (its metadata and samples as Android reads them). */
    @Before
    public void openEraserWithAVideo() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        CreateTabTest.useThisApplicationForARouter();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // a real 3 s 640x360 H.264 clip: the cut is made by ffmpeg (the ffmpeg-kit stand-in runs the host's ffmpeg)
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=640x360:rate=10:duration=3", "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getPath())
                .inheritIO().start().waitFor());
        frames = Files.readAllBytes(video.toPath());
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 360), frames);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIVideoGeneratorActivity.class);
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "schema", "VideoEraserFragment",
                null, null, null, null, null, null, null, null, null, null));
        host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        VideoEraserFragment fragment = (VideoEraserFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
        tool = fragment.requireView();
        new ViewModelProvider(fragment).get(VideoEraserViewModel.class).handleVideoUri(Uri.parse(video.getPath()));
        waitFor(() -> tool.findViewById(R.id.m7).isEnabled());
    }

    private Intent click(int id) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past ClickUtils' fast-click window
        tool.findViewById(id).performClick();
        // the eraser's steps run on the main thread with delays (progress, polling): let its clock run
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The width and height of a video's first stream, as ffprobe reads the bytes. */
    private static String probe(byte[] video) throws Exception {
        File file = File.createTempFile("upload", ".mp4");
        Files.write(file.toPath(), video);
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
                "-of", "csv=p=0", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    private static TaskDetail galleryTask(Intent intent) {
        return ((GalleryDetailLaunchParams) intent.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
    }

    @Test
    public void j25_freePreviewThenFullRenderGoToTheBackendAndTheGallery() throws Exception {
        String token = CreateTabTest.login(server, 100);
        TaskDetail preview = galleryTask(click(R.id.m7));
        assertTrue(preview.isVideoEraserPreview());
        JsonObject sent = server.submitParamsOf(preview.getTaskId());
        assertEquals(1, sent.get("preview").getAsInt());
        // the cut clip went up, a video ffmpeg made from the picked one; the mask went up through the sign and is named by its key
        assertEquals("640,360", probe(server.file(sent.get("videoUrl").getAsString())));
        String mask = sent.getAsJsonArray("maskSections").get(0).getAsJsonObject().get("maskUrl").getAsString();
        assertNotNull(server.file(mask));
        assertEquals(100, server.creditsOf(token));

        TaskDetail full = galleryTask(click(R.id.l7));
        assertEquals("videoRemover", full.getSubChannel());
        assertFalse(full.isVideoEraserPreview());
        JsonObject fullSent = server.submitParamsOf(full.getTaskId());
        assertFalse(fullSent.has("preview") && fullSent.get("preview").isJsonPrimitive());
        assertEquals(mask, fullSent.getAsJsonArray("maskSections").get(0).getAsJsonObject().get("maskUrl").getAsString());
        assertTrue(server.creditsOf(token) < 100);
    }

    @Test
    public void anotherPreviewWithoutSubscriptionOpensThePaywall() throws Exception {
        CreateTabTest.login(server, 100);
        galleryTask(click(R.id.m7));
        Intent paywall = click(R.id.m7);
        assertEquals(CreditsActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("video_eraser", paywall.getStringExtra("from"));
    }
}
