/*
 * Checks the story waiting page. submitStory produces a real story task by uploading one face
 * photo through AiStoryStyleViewModel and submitting the upload paths. open reaches the page
 * through its ARouter route, so the launch extras come from the app's own navigation. The first
 * test waits for the finished-task dialog and checks that its button opens the story gallery
 * detail for the same task. It then reopens the page three times to try the close, background and
 * gallery buttons. The second test stops the page before polling ends, and the dialog may appear
 * only after the page resumes.
 */
package com.caldebex.face.view.story;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.AiServiceHub;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiStoryWaitingPageLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.common.utils.ClickUtils;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.gallery.AiStoryGalleryDetailActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/** J31: the waiting page follows the submitted story task and, once it is done, opens the story detail; its buttons close it or open the detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiStoryWaitingTest {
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

    /** A story submitted for a fresh tourist, as the template screen submits it. */
    private static List<TaskDetail> submitStory(Application app) throws Exception {
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
        AiStoryStyleViewModel vm = new AiStoryStyleViewModel(app);
        // The no-op forever-observer keeps this LiveData active for the rest of the run, since no
        // lifecycle owner observes it here.
        vm.getUploadResultLive().observeForever(r -> { });
        vm.updateUploadImageUris(List.of(Uri.fromFile(AiStoryJobsTest.photo("face.png", true))), true);
        waitFor(() -> vm.getUploadResultLive().getValue() != null);
        // The upload result's image path list becomes the cast, so the submission can only start
        // after the upload value is in.
        List<String> cast = vm.getUploadResultLive().getValue().getData().getImagePathList();
        vm.getTaskDetails().observeForever(r -> { });
        // The same upload paths are passed for both list arguments.
        vm.submitAiStory("tpl-1", false, cast, cast, "My story", "Ann");
        waitFor(() -> vm.getTaskDetails().getValue() != null);
        return vm.getTaskDetails().getValue().getData();
    }

    /** The waiting page opened through its route with the submitted tasks, as the story screens hand them on. */
    private static AiStoryStyleLoadingActivity open(Application app, List<TaskDetail> tasks) {
        // navigation() is given no context, and the intent is read from the application's shadow
        // rather than from an activity's.
        ARouter.getInstance().build("/aigc/ai_story_waiting")
                .withSerializable("launch_data", new AiStoryWaitingPageLaunchParams(tasks)).navigation();
        Intent waiting = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AiStoryStyleLoadingActivity.class, waiting).setup().get();
    }

    @Test
    public void submittedStoryIsFollowedToItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<TaskDetail> tasks = submitStory(app);
        AiStoryStyleLoadingActivity page = open(app, tasks);

        // polling finishes the task; the page offers the result in a dialog whose OK opens the detail
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("TASK_FINISHED") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TASK_FINISHED");
        // Zeroing the static lastClickTime lets the dialog's click through ClickUtils even right
        // after earlier clicks.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        // performClick returns true only when a click listener ran, so this also asserts that the
        // button is wired.
        assertTrue(dialog.getDialog().findViewById(com.evveza.domain_module.R.id.K).performClick());
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AiStoryGalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        GalleryDetailLaunchParams params = (GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data");
        // The detail is launched for the first submitted task's id.
        assertEquals(tasks.get(0).getTaskId(), params.getTaskId());
        assertTrue(page.isFinishing());

        // cancel and "generate in background" just close the page; the gallery button opens the detail
        AiStoryStyleLoadingActivity cancelled = open(app, tasks);
        cancelled.findViewById(R.id.o1).performClick();
        assertTrue(cancelled.isFinishing());
        AiStoryStyleLoadingActivity background = open(app, tasks);
        background.findViewById(R.id.Z7).performClick();
        assertTrue(background.isFinishing());
        // The dialog's start was consumed at the detail check and each open consumes its own, so
        // null here means neither cancel nor background started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        AiStoryStyleLoadingActivity gallery = open(app, tasks);
        gallery.findViewById(R.id.T1).performClick();
        assertEquals(AiStoryGalleryDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void storyFinishingWhileThePageIsInTheBackgroundIsOfferedOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<TaskDetail> tasks = submitStory(app);
        ARouter.getInstance().build("/aigc/ai_story_waiting")
                .withSerializable("launch_data", new AiStoryWaitingPageLaunchParams(tasks)).navigation();
        ActivityController<AiStoryStyleLoadingActivity> page =
                Robolectric.buildActivity(AiStoryStyleLoadingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the user leaves the app; polling finishes the task meanwhile
        page.pause().saveInstanceState(new Bundle()).stop();
        String taskId = tasks.get(0).getTaskId();
        // The service's finished-task list shows that polling has ended, whether or not the
        // stopped page has reacted.
        waitFor(() -> AiServiceHub.getInstance().getService().getFinishedTasks().stream()
                .anyMatch(t -> taskId.equals(t.getTaskId())));
        // Draining the main looper runs any posted UI work, so a dialog the stopped page had
        // posted would show up in the check below.
        ShadowLooper.idleMainLooper();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("TASK_FINISHED"));

        // back in the app, the page offers the result
        page.restart().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag("TASK_FINISHED") instanceof DialogFragment);
    }
}
