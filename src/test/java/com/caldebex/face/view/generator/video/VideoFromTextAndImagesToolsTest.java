/*
 * Opens AIVideoGeneratorActivity with launch_data naming one tool fragment, finds that fragment
 * under R.id.E0, and drives it against a local BackendServer. openHost builds the host.
 * createAndOpenDetail waits for the create control to enable, fires the fragment's create handler
 * and returns the tasks handed to the gallery detail screen. pickFrame feeds a photo back through
 * the system picker. Each test logs in with 100 credits and checks the submitted body, the
 * uploaded bytes and the balance afterwards; the refusal cases check that nothing is started and
 * nothing is charged.
 */
package com.caldebex.face.view.generator.video;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.biz_face_api.params.ReferenceImage2VideoToolLaunchParams;
import com.caldebex.biz_face_api.params.Text2VideoToolLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.dialog.generator.params.GeneratorParamsListener;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.gallery.GalleryDetailActivity;
import com.caldebex.face.view.generator.video.firstlastframe.FirstLastFrameFragment;
import com.caldebex.face.view.generator.video.firstlastframe.FirstLastFrameViewModel;
import com.caldebex.face.view.story.AiStoryJobsTest;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendServer;

/** J17 text to video, J22 reference images to video, J23 first/last frame to video: each tool opened in the AI tool host submits and opens the gallery detail; an empty prompt is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFromTextAndImagesToolsTest {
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

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        CreateTabTest.useThisApplicationForARouter();
    }

    private static AIVideoGeneratorActivity openHost(String toolName, Text2VideoToolLaunchParams text2Video,
                                                     ReferenceImage2VideoToolLaunchParams reference) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIVideoGeneratorActivity.class);
        // Only the third and tenth arguments vary here: toolName selects the fragment the host
        // shows (the tests cast it to that class), and the reference params, when given, carry the
        // prompt and sample images, while text-to-video params sit fourth.
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "home", toolName, text2Video, null, null, null,
                null, null, reference, null, null, null));
        // setup() takes the activity through create, start and resume, so the tool fragment exists
        // once this returns.
        return Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
    }

    private static ReferenceImage2VideoToolLaunchParams reference(String prompt, List<String> samples) {
        // Only the prompt and the sample image paths are set; samples may be null, as the
        // first/last frame test passes.
        return new ReferenceImage2VideoToolLaunchParams(null, prompt, null, null, null, null, null, samples, "", false);
    }

    /**
     * Creates once the create button is enabled and returns the tasks the gallery detail was opened with (the
     * button's click handler itself, as the double-click guard keeps an earlier test's click time).
     */
    private static List<TaskDetail> createAndOpenDetail(AIVideoGeneratorActivity host) throws Exception {
        Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
        View root = tool.requireView();
        // Tool layouts use different ids for the create control, so whichever one is present is
        // used.
        View create = root.findViewById(R.id.h0) != null ? root.findViewById(R.id.h0) : root.findViewById(R.id.fl_create);
        waitFor(create::isEnabled);
        ((GeneratorParamsListener) tool).onCreateClick(null);
        // Waits until the host has recorded an activity start, then consumes it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The gallery detail's launch_data is a GalleryDetailLaunchParams whose task list holds
        // the created task first.
        return ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetailList();
    }

    @Test
    public void j17_textToVideoToolSubmitsThePromptAndOpensTheDetail() throws Exception {
        String token = CreateTabTest.login(server, 100);
        AIVideoGeneratorActivity host = openHost("Text2VideoFragment", new Text2VideoToolLaunchParams("a fox in snow",
                null, "16:9", 1, "5", "512", null, null, "", false), null);
        TaskDetail task = createAndOpenDetail(host).get(0);
        assertEquals("text2video", task.getSubChannel());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("a fox in snow", sent.get("prompt").getAsString());
        assertEquals("16:9", sent.get("aspectRatio").getAsString());
        // 100 credits at login minus 10 for this submit leaves 90; a refused submit would leave
        // 100.
        assertEquals(90, server.creditsOf(token));
    }

    @Test
    public void j22_referenceToVideoToolUploadsTheReferenceAndOpensTheDetail() throws Exception {
        CreateTabTest.login(server, 100);
        // The photo's absolute path becomes the single reference sample.
        File photo = AiStoryJobsTest.photo("knight.png", true);
        AIVideoGeneratorActivity host = openHost("Character2VideoFragment", null,
                reference("a knight rides", List.of(photo.getAbsolutePath())));
        TaskDetail task = createAndOpenDetail(host).get(0);
        assertEquals("reference2video", task.getSubChannel());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("a knight rides", sent.get("prompt").getAsString());
        // The server keeps the upload under the first imageUrls entry, and its bytes must equal
        // the local file, so the reference went up unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(sent.getAsJsonArray("imageUrls").get(0).getAsString()));
    }

    /** Taps the frame slot, and picks the photo in the system picker it opens. */
    private static void pickFrame(AIVideoGeneratorActivity host, int slot, File photo) {
        View view = host.findViewById(slot);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        // The picker was started for a result; its intent is what receiveResult needs to route the
        // reply back to the tool.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(host).getNextStartedActivity().getAction());
        // RESULT_OK with a file Uri is what the tool receives when this photo is chosen.
        shadowOf(host).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
    }

    @Test
    public void j23_firstLastFrameToolNeedsBothFramesPickedAndSubmitsThemToStartEnd() throws Exception {
        String token = CreateTabTest.login(server, 100);
        File first = AiStoryJobsTest.photo("first.png", true);
        File last = AiStoryJobsTest.photo("last.png", false);
        // No text-to-video params and no samples: the prompt reaches the first/last frame tool
        // through the reference params.
        AIVideoGeneratorActivity host = openHost("FirstLastFrameFragment", null, reference("day to night", null));
        FirstLastFrameFragment tool = (FirstLastFrameFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
        // A provider on the fragment returns the ViewModel stored for that owner, so this reads
        // the frames the tool itself holds.
        FirstLastFrameViewModel vm = new ViewModelProvider(tool).get(FirstLastFrameViewModel.class);
        pickFrame(host, R.id.photoView1, first);
        // Frame slot 0 is filled once the picked photo has been processed.
        waitFor(() -> vm.getFrames().getValue().get(0) != null);
        // only the first frame: refused, nothing sent or charged; the last frame's slot waits empty beside it
        tool.onCreateClick(null);
        // The sleep gives background work time, and idling the main looper runs whatever it
        // posted, so a submit that was going to happen would have started an activity by now.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(tool.requireView().findViewById(R.id.h0).isEnabled());
        assertNull(shadowOf(host).peekNextStartedActivity());
        // The untouched balance shows the refusal came before any charge.
        assertEquals(100, server.creditsOf(token));
        pickFrame(host, R.id.photoView2, last);
        waitFor(() -> vm.getFrames().getValue().get(1) != null);
        TaskDetail task = createAndOpenDetail(host).get(0);
        // With both frames present the task carries the START_END_VIDEO sub-channel, and both
        // uploads are matched byte for byte below.
        assertEquals(TaskDetail.START_END_VIDEO, task.getSubChannel());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("day to night", sent.get("prompt").getAsString());
        assertArrayEquals(Files.readAllBytes(first.toPath()), server.file(sent.get("firstImage").getAsString()));
        assertArrayEquals(Files.readAllBytes(last.toPath()), server.file(sent.get("lastImage").getAsString()));
        assertEquals(90, server.creditsOf(token));
    }

    @Test
    public void anEmptyPromptIsRefusedByTextToVideoAndReferenceToVideo() throws Exception {
        String token = CreateTabTest.login(server, 100);
        File photo = AiStoryJobsTest.photo("knight.png", true);
        // Both hosts are built before the loop starts, since List.of evaluates its arguments
        // first.
        for (AIVideoGeneratorActivity host : List.of(
                openHost("Text2VideoFragment", new Text2VideoToolLaunchParams("a fox", null, "16:9", 1, "5", "512", null, null, "", false), null),
                openHost("Character2VideoFragment", null, reference("a knight", List.of(photo.getAbsolutePath()))))) {
            Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
            View root = tool.requireView();
            View create = root.findViewById(R.id.h0) != null ? root.findViewById(R.id.h0) : root.findViewById(R.id.fl_create);
            // The prompt widget also has two possible ids; whichever is found is a PromptEditText.
            View input = root.findViewById(R.id.q0) != null ? root.findViewById(R.id.q0) : root.findViewById(R.id.fl_input_group);
            waitFor(create::isEnabled);
            // everything else is ready: clearing the prompt disables create, and its handler sends nothing
            ((com.caldebex.face.widget.PromptEditText) input).getInputDesc().setText("");
            // Clearing the prompt was the only change made, so this disabled state comes from the
            // empty prompt alone.
            assertFalse(create.isEnabled());
            ((GeneratorParamsListener) tool).onCreateClick(null);
            // Same wait as in the first/last frame test: time for background work, then the main
            // looper drained.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(shadowOf(host).peekNextStartedActivity());
        }
        // Checked once after both tools, so neither refusal may have taken any of the 100 credits.
        assertEquals(100, server.creditsOf(token));
    }
}
