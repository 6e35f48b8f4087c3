package com.caldebex.face.view.generator.video.videoeraser;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.BackendServer;

/** J25 the video eraser in the tool host: the free preview, then the full render, reach the backend and the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // a decoder that hands each sample (8 bytes here) on as its frame: the full render counts the clip's frames
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(8, 8, (in, out) -> out.put(in)));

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
        press(id);
        return started();
    }

    private void press(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past ClickUtils' fast-click window
        tool.findViewById(id).performClick();
    }

    private Intent started() throws InterruptedException {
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

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a finger across the mask from (x1, y) to (x2, y), the fractions of its size. */
    private void paint(float x1, float x2, float y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen is laid out
        View mask = tool.findViewById(R.id.b8);
        touch(mask, MotionEvent.ACTION_DOWN, x1 * mask.getWidth(), y * mask.getHeight());
        touch(mask, MotionEvent.ACTION_MOVE, (x1 + x2) / 2 * mask.getWidth(), y * mask.getHeight());
        touch(mask, MotionEvent.ACTION_MOVE, x2 * mask.getWidth(), y * mask.getHeight());
        touch(mask, MotionEvent.ACTION_UP, x2 * mask.getWidth(), y * mask.getHeight());
    }

    /** The mask uploaded for a task, as the picture it is (640x360, as the video). */
    private static Bitmap mask(JsonObject sent) {
        byte[] jpg = server.file(sent.getAsJsonArray("maskSections").get(0).getAsJsonObject().get("maskUrl").getAsString());
        return BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
    }

    private static boolean white(Bitmap mask, float x, float y) {
        return (mask.getPixel((int) (x * mask.getWidth()), (int) (y * mask.getHeight())) & 0xff) > 200;
    }

    private static TaskDetail galleryTask(Intent intent) {
        return ((GalleryDetailLaunchParams) intent.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
    }

    @Test
    public void j25_trimmedAndPaintedPreviewThenFullRenderGoToTheBackendAndTheGallery() throws Exception {
        String token = CreateTabTest.login(server, 100);
        // the trim's left handle is dragged one second (one thumbnail) in
        ViewGroup trim = tool.findViewById(R.id.video_trim_view);
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) trim.getChildAt(0)).getAdapter() != null);
        View handles = trim.getChildAt(1);
        float second = 48 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        touch(handles, MotionEvent.ACTION_DOWN, 0, 10);
        touch(handles, MotionEvent.ACTION_MOVE, second, 10);
        touch(handles, MotionEvent.ACTION_UP, second, 10);
        assertEquals(1_000_000L, ((com.caldebex.face.widget.VideoTimelineView) tool.findViewById(R.id.m8)).getMarkTime());
        paint(0.25f, 0.75f, 0.5f);

        // while the preview is made its loading cover lies over the tool: a drag on the handles, given to the screen, moves nothing
        press(R.id.m7);
        View cover = tool.findViewById(R.id.K3);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cover.isShown() && cover.getWidth() > 0;
        });
        int[] at = new int[2];
        int[] root = new int[2];
        handles.getLocationInWindow(at);
        tool.getLocationInWindow(root);
        touch(tool, MotionEvent.ACTION_DOWN, at[0] - root[0] + second, at[1] - root[1] + 10);
        touch(tool, MotionEvent.ACTION_MOVE, at[0] - root[0] + second / 2, at[1] - root[1] + 10);
        touch(tool, MotionEvent.ACTION_UP, at[0] - root[0] + second / 2, at[1] - root[1] + 10);
        assertEquals(1_000_000L, ((com.caldebex.face.widget.VideoTimelineView) tool.findViewById(R.id.m8)).getMarkTime());
        TaskDetail preview = galleryTask(started());
        assertEquals(Long.valueOf(1_000_000L), preview.getStartTimestampUs());
        assertTrue(preview.isVideoEraserPreview());
        JsonObject sent = server.submitParamsOf(preview.getTaskId());
        assertEquals(1, sent.get("preview").getAsInt());
        // the cut clip went up, a video ffmpeg made from the picked one; the mask went up through the sign and is named by its key
        assertEquals("640,360", probe(server.file(sent.get("videoUrl").getAsString())));
        String mask = sent.getAsJsonArray("maskSections").get(0).getAsJsonObject().get("maskUrl").getAsString();
        // the painted stroke is white on the mask, the rest black
        assertEquals(640, mask(sent).getWidth());
        assertTrue(white(mask(sent), 0.5f, 0.5f));
        assertFalse(white(mask(sent), 0.5f, 0.1f));
        assertEquals(100, server.creditsOf(token));

        TaskDetail full = galleryTask(click(R.id.l7));
        assertEquals("videoRemover", full.getSubChannel());
        assertFalse(full.isVideoEraserPreview());
        assertEquals(Long.valueOf(1_000_000L), full.getStartTimestampUs());
        JsonObject fullSent = server.submitParamsOf(full.getTaskId());
        // the trimmed range, 1 s to the clip's end at 3 s
        assertEquals(2000, fullSent.get("duration").getAsInt());
        assertFalse(fullSent.has("preview") && fullSent.get("preview").isJsonPrimitive());
        assertEquals(mask, fullSent.getAsJsonArray("maskSections").get(0).getAsJsonObject().get("maskUrl").getAsString());

        // a re-trim, the left handle back to 0.5 s, makes the preview stale: the full render sends the range shown
        touch(handles, MotionEvent.ACTION_DOWN, second, 10);
        touch(handles, MotionEvent.ACTION_MOVE, second / 2, 10);
        touch(handles, MotionEvent.ACTION_UP, second / 2, 10);
        TaskDetail retrimmed = galleryTask(click(R.id.l7));
        assertEquals(Long.valueOf(500_000L), retrimmed.getStartTimestampUs());
        assertEquals(2500, server.submitParamsOf(retrimmed.getTaskId()).get("duration").getAsInt());
        assertTrue(white(mask(server.submitParamsOf(retrimmed.getTaskId())), 0.5f, 0.5f));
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

    @Test
    public void undoRedoEraserAndBrushSizeShapeTheUploadedMask() throws Exception {
        CreateTabTest.login(server, 100);
        View undo = tool.findViewById(R.id.W2);
        View redo = tool.findViewById(R.id.C2);
        paint(0.1f, 0.9f, 0.2f);
        paint(0.1f, 0.9f, 0.5f);
        undo.performClick();
        assertTrue(redo.isEnabled());
        redo.performClick();
        undo.performClick();
        // the undone middle stroke stays off; the eraser takes the left half of the top stroke off
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tool.findViewById(R.id.T7).findViewById(R.id.J1).performClick();
        paint(0.05f, 0.5f, 0.2f);
        // a bigger brush (the size bar at its end) paints a wider stroke
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tool.findViewById(R.id.T7).findViewById(R.id.u1).performClick();
        ((android.widget.SeekBar) tool.findViewById(R.id.a5)).setProgress(100);
        paint(0.1f, 0.9f, 0.8f);

        Bitmap mask = mask(server.submitParamsOf(galleryTask(click(R.id.m7)).getTaskId()));
        assertFalse(white(mask, 0.5f, 0.5f));
        assertFalse(white(mask, 0.3f, 0.2f));
        assertTrue(white(mask, 0.7f, 0.2f));
        float thin = 0.5f * (4 + 40 / 2f) * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density
                / tool.findViewById(R.id.b8).getHeight();
        assertFalse(white(mask, 0.7f, 0.2f + thin + 0.02f));
        assertTrue(white(mask, 0.5f, 0.8f + thin + 0.02f));
    }

    @Test
    public void aPreviewIsCutAndSentOnAPersianDevice() throws Exception {
        CreateTabTest.login(server, 100);
        VideoEraserViewModel vm = new ViewModelProvider(host.getSupportFragmentManager().findFragmentById(R.id.E0))
                .get(VideoEraserViewModel.class);
        Locale locale = Locale.getDefault();
        // a device in Persian: the cut's -ss/-to times still reach ffmpeg in ASCII digits
        Locale.setDefault(new Locale("fa"));
        try {
            paint(0.25f, 0.75f, 0.5f);
            press(R.id.m7);
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return vm.getPreviewResult().getValue() != null;
            });
            assertEquals("the preview failed", 0, (int) vm.getPreviewResult().getValue().getFirst());
            // the cut clip went up
            TaskDetail preview = vm.getPreviewResult().getValue().getSecond();
            assertEquals("640,360", probe(server.file(server.submitParamsOf(preview.getTaskId()).get("videoUrl").getAsString())));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
