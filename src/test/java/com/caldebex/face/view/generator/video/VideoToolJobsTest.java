/*
 * Covers video-to-video and video extend against a local BackendServer, partly through
 * Video2VideoViewModel directly and partly through AIVideoGeneratorActivity hosting the tool
 * fragments. Clips from video() are random bytes, so every size or duration a tool reads comes
 * from metadata registered on ShadowMediaMetadataRetriever before the tool reads it. Uploads are
 * checked by fetching the server's copy at the submitted URL and comparing it byte for byte with
 * the local file. setUp clears ClickUtils' static last-click time so a click in one test is not
 * judged too fast in the next.
 */
package com.caldebex.face.view.generator.video;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.HomeFloor;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.entity.Template;
import com.caldebex.album_api.AlbumLaunchReturnParams;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.biz_face_api.params.VideoExtendToolLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.generator.video.video2video.Video2VideoFragment;
import com.caldebex.face.view.generator.video.video2video.Video2VideoViewModel;
import com.caldebex.face.view.generator.video.videogenerator.AiCreationAdapter;
import com.caldebex.face.view.generator.video.videogenerator.AiCreationChooseActivity;
import com.caldebex.face.view.generator.video.videogenerator.VideoGeneratorFragment;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.BackendServer;

/** J24 video to video and J26 video extend against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolJobsTest {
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
        // ClickUtils keeps the last click across tests while Robolectric's clock restarts
        java.lang.reflect.Field last = com.caldebex.common.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static File video(String name) throws Exception {
        // 40,000 random bytes, not a decodable video, so a decoder learns nothing from them beyond
        // registered metadata.
        byte[] bytes = new byte[40_000];
        // Seeding with the name's hashCode makes the same name yield the same bytes on every run.
        new Random(name.hashCode()).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Files.write replaces any file of the same name left in the cache directory.
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void j24_localVideoIsUploadedAndSubmittedWithTheTemplate() throws Exception {
        CreateTabTest.login(server, 100);
        File clip = video("dance.mp4");
        Video2VideoViewModel vm = new Video2VideoViewModel(RuntimeEnvironment.getApplication());
        // The Size is passed in explicitly, so no metadata has to be registered for this clip.
        vm.submitVideo2Video(clip.getPath(), "tpl-1-2", "Template 1.2", new Size(640, 360));
        waitFor(() -> vm.getTaskDetails().getValue() != null);
        TaskDetail task = vm.getTaskDetails().getValue().getData().get(0);
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("tpl-1-2", sent.get("templateId").getAsString());
        // The aspect ratio is width:height from the Size, so 640 and 360 give "640:360", not
        // reduced to 16:9.
        assertEquals("640:360", sent.get("aspectRatio").getAsString());
        // The server's copy behind videoUrl must equal the local clip, so the clip was uploaded as
        // is.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), server.file(sent.get("videoUrl").getAsString()));
        // The task handed back to the client carries the same template id the server received.
        assertEquals("tpl-1-2", task.getSubmitParams().getTemplateId());
    }

    @Test
    public void j24_hostToolSubmitsAPickedVideoAndOpensTheGalleryDetail() throws Exception {
        CreateTabTest.login(server, 100);
        File clip = video("walk.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIVideoGeneratorActivity.class);
        // The tool name makes the host show Video2VideoFragment; no template is passed, so the
        // tool has to resolve one itself.
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "schema", "Video2VideoFragment", null, null, null,
                null, null, null, null, null, null, null));
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        Video2VideoFragment tool = (Video2VideoFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
        // Both conditions are needed: a resolved template may still be loading, and the submit
        // later reads its id.
        waitFor(() -> tool.getResolvedTemplate() != null && !tool.getResolvedTemplate().getLoading());
        // the upload box opens the system picker for a video; the picked one is copied in and becomes the upload
        tool.requireView().findViewById(R.id.multi_upload_view).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        Uri uri = Uri.fromFile(clip);
        // The DataSource is built from the same Uri the picker result delivers, so the tool's
        // metadata reads for that Uri find these values.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        // 3000 ms and 640 by 360 are registered before the result arrives, because the random
        // bytes carry no readable metadata.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        shadowOf(host).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        // Submit is enabled only once the picked video has been handled; a click before then would
        // be ignored by a disabled view.
        waitFor(() -> tool.requireView().findViewById(R.id.tv_submit_full).isEnabled());
        tool.requireView().findViewById(R.id.tv_submit_full).performClick();

        // The detail is started from the application context rather than the host, so the
        // application's shadow is the one watched.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.caldebex.face.view.gallery.GalleryDetailActivity", detail.getComponent().getClassName());
        TaskDetail task = ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        // The submission uses whatever template the tool resolved, not a fixed id.
        assertEquals(tool.getResolvedTemplate().getTemplateId(), sent.get("templateId").getAsString());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), server.file(sent.get("videoUrl").getAsString()));
    }

    @Test
    public void j24_favouriteTemplateIsMarkedOnTheFloorsAfterwards() throws Exception {
        CreateTabTest.login(server, 100);
        Video2VideoViewModel vm = new Video2VideoViewModel(RuntimeEnvironment.getApplication());
        // The floors are filled asynchronously; a non-null value marks that the fetch has
        // finished.
        vm.fetchTemplateList();
        waitFor(() -> vm.getFloors().getValue() != null);
        Template first = firstTemplate(vm.getFloors().getValue());
        vm.favoriteTemplate(first, true);
        // Reads as error set, or templates4 present and non-empty, since && binds tighter than ||;
        // whichever comes first ends the wait, and the next line requires that no error was set.
        waitFor(() -> vm.getErrorLiveData().getValue() != null
                || vm.getTemplates4().getValue() != null && !vm.getTemplates4().getValue().isEmpty());
        assertEquals(null, vm.getErrorLiveData().getValue());

        // A second, separate view model refetches from the server, so the favourite must have been
        // stored there and not only in the first one's state.
        Video2VideoViewModel again = new Video2VideoViewModel(RuntimeEnvironment.getApplication());
        again.fetchTemplateList();
        waitFor(() -> again.getFloors().getValue() != null);
        Template same = firstTemplate(again.getFloors().getValue());
        assertEquals(first.getTemplateId(), same.getTemplateId());
        // The same template now comes back flagged as favourite and first in the templates4 list.
        assertTrue(same.getFavorite());
        assertEquals(first.getTemplateId(), again.getTemplates4().getValue().get(0).getTemplateId());
    }

    private static Template firstTemplate(List<HomeFloor> floors) {
        // Takes the first floor with a non-empty template list; get() throws
        // NoSuchElementException when every floor is empty, which fails the test.
        return floors.stream().filter(f -> f.getTemplates() != null && !f.getTemplates().isEmpty())
                .findFirst().get().getTemplates().get(0);
    }

    @Test
    public void j26_extendedTaskCarriesThePreviousTaskId() throws Exception {
        CreateTabTest.login(server, 100);
        File clip = video("sea.mp4");
        // Registered under the plain path, the same form the extend params carry, so the tool
        // reads 480 by 270 for this clip.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "270");
        // A mutable list holding the earlier prompt, passed in as the extend chain.
        ArrayList<String> chain = new ArrayList<>(List.of("a calm sea"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIVideoGeneratorActivity.class);
        // The clip path, the "5" and the chain go in as given; "task-before" must come back as
        // previousTaskId in both the task and the request.
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "gallery_detail", "videoGenerator", null, null, null,
                null, null, null, null, new VideoExtendToolLaunchParams(clip.getPath(), "", null, "5", chain, "task-before", "gallery_detail"),
                null, null));
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
        assertTrue(tool instanceof VideoGeneratorFragment);
        ((com.caldebex.face.widget.PromptEditText) tool.requireView().findViewById(R.id.q0)).getInputDesc().setText("the boat sails on");
        // A plain performClick is enough here because setUp reset the click guard's last time.
        tool.requireView().findViewById(R.id.h0).performClick();

        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TaskDetail task = ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
        // previousTaskId appears both in the task the client got back and in the body the server
        // recorded.
        assertEquals("task-before", task.getSubmitParams().getPreviousTaskId());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("task-before", sent.get("previousTaskId").getAsString());
        assertEquals("the boat sails on", sent.get("prompt").getAsString());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), server.file(sent.get("videoUrl").getAsString()));
    }

    @Test
    public void j26_extendOpensItsCreationPickerAndChainsANewPrompt() throws Exception {
        CreateTabTest.login(server, 100);
        // a finished creation of the user's: a video to video task, polled until its video is made
        File clip = video("river.mp4");
        Video2VideoViewModel vm = new Video2VideoViewModel(RuntimeEnvironment.getApplication());
        vm.submitVideo2Video(clip.getPath(), "tpl-1-2", "Template 1.2", new Size(640, 360));
        waitFor(() -> vm.getTaskDetails().getValue() != null);
        // The id of the creation that the extend tool must later chain from.
        String before = vm.getTaskDetails().getValue().getData().get(0).getTaskId();
        com.caldebex.face.api.FaceApiService api = network.NetworkClient.getInstance()
                .createService(com.caldebex.face.api.FaceApiService.class);
        // Polls the task-status endpoint until the server reports the only task in the request as
        // successful, so it can show up as a finished creation in the picker.
        waitFor(() -> {
            try {
                // runBlocking drives the suspend API call on this thread; its InterruptedException
                // is rethrown as AssertionError so the lambda need not declare it.
                return kotlinx.coroutines.BuildersKt.<com.caldebex.common.api.pojo.BaseModel<List<TaskDetail>>>runBlocking(
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, cont) -> api.submitLoopTasks(
                                new com.caldebex.face.api.entity.LoopTasksReq(List.of(before)), cont)).data.get(0).isSuccess();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        // the media cache downloads only on a validated network, which Robolectric's default one is not
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        // A bare activity serves only as the context for the deep link, so the activity it starts
        // can be read back from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The link opens the video extend tool; the intent it starts then builds the real host.
        app.deeplink.DeepLinkRouter.INSTANCE.dispatch(from, "clipfly://videoExtend?location=home");
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
        assertTrue(tool instanceof VideoGeneratorFragment);
        // the empty upload box opens the creation picker, which lists the user's creations
        tool.requireView().findViewById(R.id.c4).performClick();
        // The creation picker is started for a result, and the same intent builds it as its own
        // activity below.
        Intent pickIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        AiCreationChooseActivity picker = Robolectric.buildActivity(AiCreationChooseActivity.class, pickIntent).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = picker.findViewById(R.id.rv_home);
        AiCreationAdapter creations = (AiCreationAdapter) grid.getAdapter();
        // The creation list loads asynchronously; the wait ends once the earlier task appears in
        // it.
        waitFor(() -> creations.getData().stream().anyMatch(t -> t.getTaskId().equals(before)));
        // A linear search for that task's position follows; it ends because the wait above
        // confirmed the task is present.
        int position = 0;
        while (!creations.getData().get(position).getTaskId().equals(before)) position++;
        String videoUrl = creations.getData().get(position).getVideoPath();
        // Dimensions are registered for the creation's remote video URL, the source the picker
        // hands back, so the tool reads 480 by 270 for it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(videoUrl, new java.util.HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(videoUrl, new java.util.HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "270");
        // The item click listener is called directly with the found position, as a tap on that
        // cell would.
        creations.getOnItemClickListener().onItemClick(creations, grid, position);
        // the creation's video is fetched, then handed back
        waitFor(picker::isFinishing);
        // The picker's result code and data go back to the host as the answer to its earlier
        // request.
        shadowOf(host).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Drains every recorded start from the application so the later peek sees only the gallery
        // detail.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened so far (the tool, its picker)
        }

        ((com.caldebex.face.widget.PromptEditText) tool.requireView().findViewById(R.id.q0)).getInputDesc().setText("the boat sails on");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the fast-click window
        tool.requireView().findViewById(R.id.h0).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TaskDetail task = ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
        assertEquals(before, task.getSubmitParams().getPreviousTaskId());
        // The new task's chain holds just the prompt typed here.
        assertEquals(List.of("the boat sails on"), task.getPromptChains());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals(before, sent.get("previousTaskId").getAsString());
        assertEquals("the boat sails on", sent.get("prompt").getAsString());
        // The test expects the extension's videoUrl to hold the very bytes uploaded for the
        // earlier task, so the chosen creation's video reached this submit.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), server.file(sent.get("videoUrl").getAsString()));
    }
}
