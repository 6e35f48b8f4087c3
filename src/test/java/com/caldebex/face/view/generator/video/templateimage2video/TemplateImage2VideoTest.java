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
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
    }

    private static TemplateImage2VideoFragment openTool(Intent intent) {
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        return (TemplateImage2VideoFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
    }

    /** The click guard (ClickUtils) keeps the last click time across tests, while each test's clock starts anew. */
    private static void clearClickGuard() throws Exception {
        java.lang.reflect.Field last = com.caldebex.common.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private Uri photo(String name, boolean face) throws Exception {
        return Uri.fromFile(AiStoryJobsTest.photo(name, face));
    }

    @Test
    public void j20_photoWithoutFaceIsRejectedAndTheTemplateTaskOpensTheGalleryDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.INSTANCE.dispatch(from, "clipfly://templateImageToVideo?templateId=tpl-1-3");
        TemplateImage2VideoFragment tool = openTool(shadowOf(from).getNextStartedActivity());
        // the template known by id only is fetched
        waitFor(() -> ((com.caldebex.face.widget.CreateVideoButton) tool.requireView().findViewById(R.id.tv_submit))
                .getTvCreateCredits().getText().length() > 0);

        tool.onPhotoPicked(photo("sky.png", false));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(app.getString(R.string.template_photo_no_face),
                ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(!tool.requireView().findViewById(R.id.tv_submit).isEnabled());

        tool.onPhotoPicked(photo("face.png", true));
        waitFor(() -> tool.requireView().findViewById(R.id.tv_submit).isEnabled());
        clearClickGuard();
        tool.requireView().findViewById(R.id.tv_submit).performClick();
        Image2VideoStyleViewModel vm = new androidx.lifecycle.ViewModelProvider(tool).get(Image2VideoStyleViewModel.class);
        waitFor(() -> vm.getTaskDetailsLiveData().getValue() != null);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        TaskDetail task = ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
        assertEquals("tpl-1-3", server.submitParamsOf(task.getTaskId()).get("templateId").getAsString());
    }

    @Test
    public void j21_livePortraitTaskIsCreatedAndListed() throws Exception {
        Template template = new Template("lp-1", null, "Smile", null, null, null, null, 10, "livePortrait", null, null, null,
                false, null, 0, false, false, null, null, null, null, null, false, false, null, false);
        Intent intent = new Intent(app, AIVideoGeneratorActivity.class);
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "home", "TemplateImage2VideoFragment", null, null, null, null,
                new Text2ImageStyleLaunchParams(template, "home", "", "", "", null, null, null, true, false, false, 0, null,
                        false, false, null, null, null, null, null, false),
                null, null, null, null, null));
        TemplateImage2VideoFragment tool = openTool(intent);
        tool.onPhotoPicked(photo("portrait.png", true));
        waitFor(() -> tool.requireView().findViewById(R.id.tv_submit).isEnabled());
        clearClickGuard();
        tool.requireView().findViewById(R.id.tv_submit).performClick();
        Image2VideoStyleViewModel vm = new androidx.lifecycle.ViewModelProvider(tool).get(Image2VideoStyleViewModel.class);
        waitFor(() -> vm.getTaskDetailsLiveData().getValue() != null);
        String taskId = vm.getTaskDetailsLiveData().getValue().getData().get(0).getTaskId();

        retrofit2.Response<com.caldebex.common.api.pojo.BaseModel<com.caldebex.common.api.PageListWrapper<TaskDetail>>> page =
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        AiServiceHub.INSTANCE.getService().fetchTasks(1, 20, "", null, cont));
        List<TaskDetail> listed = page.body().data.getList();
        TaskDetail task = listed.stream().filter(t -> t.getTaskId().equals(taskId)).findFirst().orElse(null);
        assertEquals("livePortrait", task.getSubChannel());
        assertEquals("lp-1", server.submitParamsOf(taskId).get("templateId").getAsString());
        assertNull(server.submitParamsOf(taskId).get("prompt"));
    }
}
