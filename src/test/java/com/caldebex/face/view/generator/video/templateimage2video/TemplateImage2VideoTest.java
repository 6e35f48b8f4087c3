/*
 * Runs the template image-to-video tool end to end under Robolectric against a local backend stub,
 * with one static server shared by both tests and a login in each test. Tests reach the tool the
 * way a user would, by a deep link or through the home feed and the template detail screen, and
 * then pick a photo. Each test then clears the click guard and presses submit. They check what the
 * server recorded for the task and, for live portrait, poll the task until it succeeds and inspect
 * the returned file's bytes.
 */
package com.caldebex.face.view.generator.video.templateimage2video;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.AiServiceHub;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.entity.Template;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.caldebex.face.view.imge2video.Image2VideoStyleViewModel;
import com.caldebex.face.view.story.AiStoryJobsTest;

import java.util.List;

import app.deeplink.DeepLinkRouter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/** J20 template image to video (face-checked photos) and J21 live portrait, through the template tool of the AI tool host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateImage2VideoTest {
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // The base URL is read back from the started server rather than assembled by hand, and the
        // property is set before any test body builds an activity.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after both tests, so tasks submitted in one test are still on the server
        // while the class runs.
        server.stop();
    }

    /**
     * Repeated for every test because Robolectric gives each test a fresh Application; Utils is
     * initialised with it before routing and login.
     */
    @Before
    public void setUp() throws Exception {
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
    }

    /**
     * Builds the host from an intent the app itself started and runs its full lifecycle with
     * setup(). The cast throws if the host shows a different fragment, so a wrong route fails the
     * test right here.
     */
    private static TemplateImage2VideoFragment openTool(Intent intent) {
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        return (TemplateImage2VideoFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
    }

    /** The click guard (ClickUtils) keeps the last click time across tests, while each test's clock starts anew. */
    private static void clearClickGuard() throws Exception {
        // The field is static, so the reflective setLong below takes a null receiver; resetting it
        // to 0 makes the next click look far from any earlier one under the new clock.
        java.lang.reflect.Field last = com.caldebex.common.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * Wraps the file from AiStoryJobsTest.photo, which takes a face or no-face flag, as a file
     * Uri, the form onPhotoPicked is given.
     */
    private Uri photo(String name, boolean face) throws Exception {
        return Uri.fromFile(AiStoryJobsTest.photo(name, face));
    }

    @Test
    public void j20_photoWithoutFaceIsRejectedAndTheTemplateTaskOpensTheGalleryDetail() throws Exception {
        // A bare activity serves only as the context for the router; its shadow records the
        // intents the router starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // a template the server does not know shows the error view
        DeepLinkRouter.INSTANCE.dispatch(from, "clipfly://templateImageToVideo?templateId=tpl-unknown");
        // getNextStartedActivity removes the intent it returns, so the second dispatch's intent is
        // the next one read below.
        TemplateImage2VideoFragment unknown = openTool(shadowOf(from).getNextStartedActivity());
        waitFor(() -> unknown.requireView().findViewById(R.id.flError).getVisibility() == android.view.View.VISIBLE);
        DeepLinkRouter.INSTANCE.dispatch(from, "clipfly://templateImageToVideo?templateId=tpl-1-3");
        TemplateImage2VideoFragment tool = openTool(shadowOf(from).getNextStartedActivity());
        // the template known by id only is fetched
        waitFor(() -> ((com.caldebex.face.widget.CreateVideoButton) tool.requireView().findViewById(R.id.tv_submit))
                .getTvCreateCredits().getText().length() > 0);

        // With no face, the tool must show a toast and leave submit disabled; the toast is awaited
        // because the check completes asynchronously.
        tool.onPhotoPicked(photo("sky.png", false));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // The toast's text is read from the android.R.id.message TextView inside its view,
        // compared with the localized resource string.
        assertEquals(app.getString(R.string.template_photo_no_face),
                ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(!tool.requireView().findViewById(R.id.tv_submit).isEnabled());

        // A face photo must enable submit; the guard is cleared only after that, just before the
        // click.
        tool.onPhotoPicked(photo("face.png", true));
        waitFor(() -> tool.requireView().findViewById(R.id.tv_submit).isEnabled());
        clearClickGuard();
        tool.requireView().findViewById(R.id.tv_submit).performClick();
        // Keyed to the fragment as owner, this yields the fragment's own instance if the fragment
        // requested it with itself as owner.
        Image2VideoStyleViewModel vm = new androidx.lifecycle.ViewModelProvider(tool).get(Image2VideoStyleViewModel.class);
        waitFor(() -> vm.getTaskDetailsLiveData().getValue() != null);
        // peek leaves the intent in place so the following get can take it; the gallery detail is
        // started on the application, not on the host.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        TaskDetail task = ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
        // The server keeps each submission's parameters by task id; this checks the tool sent the
        // id taken from the deep link.
        assertEquals("tpl-1-3", server.submitParamsOf(task.getTaskId()).get("templateId").getAsString());
    }

    @Test
    public void j21_livePortraitTemplateFromHomeSubmitsItsPhotoAndItsResultIsAVideo() throws Exception {
        // Home's first floor shows the server's live-portrait template as its 4th card; it opens the template detail
        androidx.appcompat.app.AppCompatActivity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.caldebex.face.home.MainHomeFragment home = new com.caldebex.face.home.MainHomeFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the lookups that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        androidx.recyclerview.widget.RecyclerView rv = home.requireView().findViewById(R.id.rv_home);
        com.caldebex.face.home.HomeAdapter feed = (com.caldebex.face.home.HomeAdapter) rv.getAdapter();
        waitFor(() -> feed.getData().size() >= 10);
        // Position getHeaderLayoutCount() is the first data row, the first floor; idling the
        // looper lays the row out, otherwise findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(feed.getHeaderLayoutCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView cards = rv.findViewHolderForAdapterPosition(feed.getHeaderLayoutCount())
                .itemView.findViewById(R.id.rv_floor_res);
        // Index 3 is the fourth card; it too is scrolled to and laid out before its holder is
        // fetched.
        cards.scrollToPosition(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(3).itemView.performClick();
        com.caldebex.face.view.imge2video.Image2VideoTemplateDetailActivity detail = Robolectric.buildActivity(
                com.caldebex.face.view.imge2video.Image2VideoTemplateDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> "Template 1.4".contentEquals(((TextView) detail.findViewById(R.id.v7)).getText()));
        // remix opens the template tool, which animates the picked portrait
        detail.findViewById(R.id.i8).performClick();
        TemplateImage2VideoFragment tool = openTool(shadowOf(detail).getNextStartedActivity());
        tool.onPhotoPicked(photo("portrait.png", true));
        waitFor(() -> tool.requireView().findViewById(R.id.tv_submit).isEnabled());
        clearClickGuard();
        tool.requireView().findViewById(R.id.tv_submit).performClick();
        Image2VideoStyleViewModel vm = new androidx.lifecycle.ViewModelProvider(tool).get(Image2VideoStyleViewModel.class);
        waitFor(() -> vm.getTaskDetailsLiveData().getValue() != null);
        TaskDetail submitted = vm.getTaskDetailsLiveData().getValue().getData().get(0);
        assertEquals("livePortrait", submitted.getSubChannel());
        com.google.gson.JsonObject sent = server.submitParamsOf(submitted.getTaskId());
        assertEquals("tpl-1-4", sent.get("templateId").getAsString());
        // A non-empty file at imageUrl shows the picked portrait's bytes reached the server, not
        // just a URL.
        assertTrue(server.file(sent.get("imageUrl").getAsString()).length > 0);

        // polled until done, the task's result is a short video (an MP4) made from that photo
        com.caldebex.face.api.FaceApiService api = network.NetworkClient.getInstance()
                .createService(com.caldebex.face.api.FaceApiService.class);
        // One-element array so the lambda, which can only capture effectively final locals, can
        // keep the last polled task.
        TaskDetail[] done = new TaskDetail[1];
        waitFor(() -> {
            try {
                // runBlocking drives the suspend submitLoopTasks from Java by passing the
                // continuation through; each waitFor round makes one poll.
                done[0] = BuildersKt.<com.caldebex.common.api.pojo.BaseModel<List<TaskDetail>>>runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> api.submitLoopTasks(new com.caldebex.face.api.entity.LoopTasksReq(List.of(submitted.getTaskId())), cont)).data.get(0);
                // Only a success status ends the wait; until then the loop keeps polling.
                return done[0].isSuccess();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        byte[] video = server.file(done[0].getVideoPath());
        // In an MP4 the first box's type sits at bytes 4 to 7 after its 4-byte size, so reading
        // "ftyp" there identifies the format without decoding it.
        assertEquals("ftyp", new String(video, 4, 4, java.nio.charset.StandardCharsets.US_ASCII));
    }
}
