/*
 * Drives the gallery detail screens under Robolectric against the BackendServer that
 * ProfileGalleryTest starts and stops for this class. Each test logs in a fresh tourist through
 * ProfileGalleryTest.loginWithTasks, submits tasks with FaceApiService calls run through
 * runBlocking, and uses polled to move a task past its queued state. Screens are reached either
 * through an ARouter route or by tapping the Profile list from openProfile. Robolectric only
 * records started intents, so each next screen is built from the recorded intent. Outcomes are
 * read back from the server through getTaskInfo or from the screens' views.
 */
package com.caldebex.user.mine;

import static com.caldebex.user.mine.ProfileGalleryTest.loginWithTasks;
import static com.caldebex.user.mine.ProfileGalleryTest.openProfile;
import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.common.api.BaseResponseBean;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.LoopTasksReq;
import com.caldebex.face.api.entity.Text2VideoGeneratorReq;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.common.api.pojo.BaseModel;
import com.caldebex.face.api.entity.AiExtendReq;
import com.caldebex.face.api.entity.GeneratorTaskRep;
import com.caldebex.face.view.gallery.AiVideoDetailActivity;
import com.caldebex.face.view.gallery.AiVideoDetailFragment;
import com.caldebex.face.view.gallery.GalleryDetailActivity;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.caldebex.face.widget.PromptEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import com.caldebex.common.utils.MediaPermissionHelper;
import com.caldebex.face.view.gallery.GalleryDetailViewModel;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** J33 the single task detail of a failed image task, J34 the pager over the Profile gallery, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {
    /**
     * Delegates to ProfileGalleryTest so that its static server field, which loginWithTasks relies
     * on, is the server this class uses.
     */
    @BeforeClass
    public static void startServer() {
        ProfileGalleryTest.startServer();
    }

    /**
     * Stops the same server that startServer placed in ProfileGalleryTest's static field.
     */
    @AfterClass
    public static void stopServer() {
        ProfileGalleryTest.stopServer();
    }

    /**
     * Polls the one task twice and returns the state from the second poll. The first result is
     * thrown away. Because only one id is sent, get(0) is that task; an empty data list would
     * throw here.
     */
    private static TaskDetail polled(FaceApiService api, String taskId) throws Exception {
        // the stand-in finishes a task on its second poll
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitLoopTasks(new LoopTasksReq(Collections.singletonList(taskId)), c));
        // The unchecked cast assumes submitLoopTasks yields a BaseModel whose data is a list of
        // TaskDetail.
        BaseModel<List<TaskDetail>> done = (BaseModel<List<TaskDetail>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> api.submitLoopTasks(new LoopTasksReq(Collections.singletonList(taskId)), c));
        // For a task that has already failed, as in the j33 tests, this is the failed state, not a
        // success.
        return done.data.get(0);
    }

    /**
     * Takes the raw value of a submit call, which these tests pass as a retrofit2.Response, and
     * returns the task id of the first GeneratorTaskRep in its body. Anything else passed in fails
     * with a ClassCastException.
     */
    private static String submitted(Object response) {
        return ((BaseResponseBean<List<GeneratorTaskRep>>) ((retrofit2.Response<?>) response).body()).getData().get(0).getTaskId();
    }

    /**
     * A failed image task is opened through its route, unknown or empty work links are checked to
     * show only the error view, and the detail's delete is confirmed and checked on the server.
     */
    @Test
    public void j33_anImageTaskOpensItsDetailWhoseDeleteReachesTheTask() throws Exception {
        // Zero image tasks, so the only other task this user has is the music task loginWithTasks
        // always adds.
        FaceApiService api = loginWithTasks(0);
        // its reference image was never uploaded, so the first poll fails it
        Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("a cat", null, "1:1", "512", null, 1, null, "http://nowhere/cat.png", null, null, null, false, null);
        // submitted reads the new task's id from the Response that runBlocking hands back.
        String taskId = submitted(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToImage(req, c)));
        // After polled, failed holds the task in its failed state, and that state goes into the
        // launch data.
        TaskDetail failed = polled(api, taskId);
        // a tool hands its one result to the single detail
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route is opened from a plain FragmentActivity, and the task travels as the
        // serializable extra "launch_data".
        ARouter.getInstance().build("/aigc/gallery_detail").withSerializable("launch_data", new GalleryDetailLaunchParams(failed, "", "", null, 0, false)).navigation(host);
        // getNextStartedActivity consumes the recorded intent, so the same intent is not found
        // again by the deep-link loop below.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), started.getComponent().getClassName());

        // Built with setup(), so the detail goes through its full create-to-resume lifecycle with
        // the routed intent.
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, started).setup().get();
        // Shows that the route put the task from the launch params into the activity's launchData.
        assertEquals(taskId, detail.launchData.getTaskDetail().getTaskId());
        // a work link to a task the server does not know, or to no task, shows the error view alone
        for (String id : new String[] {"nope", ""}) {
            // With id "nope" the link becomes taskId=nope, and with "" it becomes taskId= with no
            // value; both should end in the error view.
            app.deeplink.DeepLinkRouter.INSTANCE.dispatch(host, "clipfly://workDetails?taskId=" + id);
            // Each dispatch should start one GalleryDetailActivity on the host, which is built
            // here from that recorded intent.
            GalleryDetailActivity unknown = Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // The error view appears after the screen's lookup of the task finishes, so it is
            // waited for instead of checked at once.
            waitFor(() -> unknown.findViewById(com.caldebex.face.R.id.includeError).getVisibility() == android.view.View.VISIBLE);
            // Once the error shows, the loading view must be gone, so the error view is the only
            // state on screen.
            assertEquals(android.view.View.GONE, unknown.findViewById(com.caldebex.face.R.id.loadingView).getVisibility());
        }
        // Only the first detail, the one for the real failed task, gets its more button tapped.
        detail.findViewById(com.caldebex.face.R.id.ivMore).performClick();
        // Runs the queued main-thread work so the dialog fragment is committed and can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by the tag "DELETE_PHOTO_DIALOG", and its positive button
        // confirms the delete.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DELETE_PHOTO_DIALOG");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The detail finishes after the delete goes through.
        waitFor(detail::isFinishing);
        // getTaskInfo no longer reports success, which shows the delete reached the server and not
        // just the screen.
        assertFalse(((BaseResponseBean<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.getTaskInfo(taskId, c))).isSuccess());
    }

    /** A tap in the gallery opens the pager over the list at that task; its remix opens the tool prefilled. */
    @Test
    public void aGalleryTapOpensThePagerWhoseRemixOpensTheToolWithThePriorPrompt() throws Exception {
        // Starts from a fresh tourist so the only creations are the two video tasks made below.
        FaceApiService api = loginWithTasks(0);
        Text2VideoGeneratorReq cat = new Text2VideoGeneratorReq("a cat", null, "16:9", "512", 5, 1, null, null, null, null, null, false, null);
        // The first video's id is later passed to the extend request, which ties the two tasks
        // together.
        String catId = submitted(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToVideo(cat, c)));
        // The extend request takes the cover path of the finished cat video, the new prompt and
        // catId.
        AiExtendReq extend = new AiExtendReq(polled(api, catId).getCoverPath(), "it runs away", null, 5, catId, null);
        String runId = submitted(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitVideoExtend(extend, c)));
        // The extended task's prompt chain holds the parent's prompt and then its own, in that
        // order.
        assertEquals(Arrays.asList("a cat", "it runs away"), polled(api, runId).getPromptChains());

        // Tab 0 should list exactly the two video tasks.
        RecyclerView list = openProfile(0, 2);
        List<TaskDetail> shown = ((MinePhotoAdapter) list.getAdapter()).getData();
        // Finds the position of the extended task in the adapter's data. getChildAt(index) below
        // relies on the on-screen child order matching the data order for these two rows.
        int index = shown.indexOf(shown.stream().filter(t -> t.getTaskId().equals(runId)).findFirst().get());
        list.getChildAt(index).performClick();
        // The tap starts the single detail first. It is only created, not resumed, and it starts
        // the pager in turn.
        Intent started = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        GalleryDetailActivity single = Robolectric.buildActivity(GalleryDetailActivity.class, started).create().get();
        AiVideoDetailActivity pager = Robolectric.buildActivity(AiVideoDetailActivity.class, shadowOf(single).getNextStartedActivity()).setup().get();
        // ViewPager2's FragmentStateAdapter tags its page fragments "f" plus the item id, which
        // here is the position. Waiting for "f"+index shows the pager opened at the tapped task.
        waitFor(() -> pager.getSupportFragmentManager().findFragmentByTag("f" + index) != null);
        assertEquals(runId, ((AiVideoDetailFragment) pager.getSupportFragmentManager().findFragmentByTag("f" + index)).getTaskDetail().getTaskId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click window
        pager.findViewById(com.caldebex.face.R.id.X7).performClick(); // regenerate
        Intent tool = shadowOf(pager).getNextStartedActivity();
        // The regenerate tap passes its settings to the tool as AiVideoLaunchParams in the
        // "launch_data" extra.
        AiVideoLaunchParams params = (AiVideoLaunchParams) tool.getSerializableExtra("launch_data");
        // Only the parent's prompt "a cat" is carried as the prior chain; the extended task's own
        // prompt is not in it.
        assertEquals(Collections.singletonList("a cat"), params.getVideoExtendToolLaunchParams().getPromptChain());
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, tool).setup().get();
        // The video tool fragment is looked up by the container id it is added to in the hosting
        // activity.
        Fragment videoTool = host.getSupportFragmentManager().findFragmentById(com.caldebex.face.R.id.E0);
        // The prompt text is read from the PromptEditText inside that fragment's view.
        EditText input = ((PromptEditText) videoTool.requireView().findViewById(com.caldebex.face.R.id.q0)).getInputDesc();
        // The input is prefilled with the tapped task's own prompt, "it runs away".
        assertEquals("it runs away", input.getText().toString());
    }

    /**
     * Reads a task's report counter from the server. The checked InterruptedException becomes an
     * AssertionError, so the helper can be called from a condition lambda without a throws clause.
     */
    private static int reportOf(FaceApiService api, String taskId) {
        try {
            return ((BaseResponseBean<TaskDetail>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.getTaskInfo(taskId, c))).getData().getReport();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The pager a gallery tap opens reports its task to the server and saves it to the media store. */
    @Test
    public void thePagerReportsAndDownloadsItsTask() throws Exception {
        FaceApiService api = loginWithTasks(0);
        Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("a dog", null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
        String taskId = submitted(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToImage(req, c)));
        // The result is unused; the call only moves the task to finished before the Profile list
        // loads it.
        polled(api, taskId);
        // The dog image is the only creation, so it is on tab 0 at position 0.
        RecyclerView list = openProfile(0, 1);
        list.getChildAt(0).performClick();
        GalleryDetailActivity single = Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf((Activity) list.getContext()).getNextStartedActivity()).create().get();
        AiVideoDetailActivity pager = Robolectric.buildActivity(AiVideoDetailActivity.class, shadowOf(single).getNextStartedActivity()).setup().get();
        waitFor(() -> pager.getSupportFragmentManager().findFragmentByTag("f0") != null);
        // Media permissions are granted before the download tap, so the download can go ahead
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MediaPermissionHelper.INSTANCE.getMediaPermissions());
        // past the fast-click window, and later than the other pager test's click (the clock restarts each test)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The download outcome is checked through the toast message the view model publishes.
        pager.findViewById(com.caldebex.face.R.id.H1).performClick(); // download
        // Fetches GalleryDetailViewModel from the pager's own ViewModelStore. This gives the
        // activity-scoped instance that receives the download's toast.
        GalleryDetailViewModel vm = new ViewModelProvider(pager).get(GalleryDetailViewModel.class);
        waitFor(() -> vm.getToastLiveData().getValue() != null);
        // Any non-empty message passes; the test does not check which text was shown.
        assertFalse(vm.getToastLiveData().getValue().isEmpty());

        pager.findViewById(com.caldebex.face.R.id.i2).performClick(); // more: report
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is invoked directly with the menu item of id 1. That is the report entry,
        // so the popup does not have to be drawn and tapped.
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(1));
        // Lets 300 ms of main-looper time pass so the report dialog that follows the menu choice
        // is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first reason in the dialog's list is chosen, and the test waits until the server
        // records the report as 1.
        waitFor(() -> reportOf(api, taskId) == 1);
    }

    /** J33: re-create on a failed text-to-image task goes out again as text to image, and its results screen opens. */
    @Test
    public void j33_reCreateOnATextToImageTaskSubmitsTextToImage() throws Exception {
        FaceApiService api = loginWithTasks(0);
        // Starts a credit refresh so the balance is known before re-create is tapped.
        state.AppStateHolder.getInstance().refreshCredits();
        // its reference image was never uploaded, so it fails once the server takes it up
        Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("a cat", null, "1:1", "512", null, 1, null, "http://nowhere/cat.png", null, null, null, false, null);
        String taskId = submitted(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToImage(req, c)));
        // A one-element array holds the polled task so that its state can be assigned and tested
        // inside the while condition.
        TaskDetail[] failed = new TaskDetail[1];
        while ((failed[0] = polled(api, taskId)).isWaiting()) Thread.sleep(20);
        // The loop can stop on a success as well as a failure, so the outcome is asserted to be a
        // failure.
        assertTrue(failed[0].isFailure());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opened through the same route as the first j33 test, with the failed task in the launch
        // data.
        ARouter.getInstance().build("/aigc/gallery_detail").withSerializable("launch_data", new GalleryDetailLaunchParams(failed[0], "", "", null, 0, false)).navigation(host);
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The credit refresh started above runs in the background; re-create is tapped only once a
        // positive balance has arrived.
        waitFor(() -> state.AppStateHolder.getInstance().getCredits() > 0);

        detail.findViewById(com.caldebex.face.R.id.includeCreate).performClick(); // re-create
        // peekNextStartedActivity is used in the wait because it leaves the intent in place, so
        // getNextStartedActivity can still take it below.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent result = shadowOf(detail).getNextStartedActivity();
        // The class is named as a string, so this test does not import that result activity.
        assertEquals("com.caldebex.face.view.text2image.Text2ImageResultActivity", result.getComponent().getClassName());
        // The first task in the results screen's launch data is the new submission, not the failed
        // task.
        String again = ((com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams) result.getSerializableExtra("launch_data")).getTaskDetails().get(0).getTaskId();
        TaskDetail sent = ((BaseResponseBean<TaskDetail>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.getTaskInfo(again, c))).getData();
        // The server recorded the new task as text to image, and prompt "a cat" comes from the
        // failed task's submit params.
        assertEquals(TaskDetail.TEXT2IMAGE, sent.getSubChannel());
        assertEquals("a cat", sent.getSubmitParams().getPrompt());
    }

    /** J34: the pager's header labels follow the page shown, not the neighbour bound after it. */
    @Test
    public void thePagersHeaderFollowsTheShownPage() throws Exception {
        FaceApiService api = loginWithTasks(0);
        Text2VideoGeneratorReq image = new Text2VideoGeneratorReq("a red house", null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
        // The image is submitted first and the video second, so the video is the newest task.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToImage(image, c));
        Text2VideoGeneratorReq video = new Text2VideoGeneratorReq("a cat", null, "16:9", "512", 5, 1, null, null, null, null, null, false, null);
        String videoId = submitted(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToVideo(video, c)));

        // Two creations on tab 0, the image and the video, and no others.
        RecyclerView list = openProfile(0, 2);
        // the newest first: the video, then the image next to it
        assertEquals(videoId, ((MinePhotoAdapter) list.getAdapter()).getData().get(0).getTaskId());
        // Tapping row 0 opens the pager at the video.
        list.getChildAt(0).performClick();
        GalleryDetailActivity single = Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf((Activity) list.getContext()).getNextStartedActivity()).create().get();
        AiVideoDetailActivity pager = Robolectric.buildActivity(AiVideoDetailActivity.class, shadowOf(single).getNextStartedActivity()).setup().get();
        // Waits until page 1, the image, has been created and given a view. This is the case where
        // a label set by the neighbour could overwrite the one for the video page.
        waitFor(() -> pager.getSupportFragmentManager().findFragmentByTag("f1") != null
                && pager.getSupportFragmentManager().findFragmentByTag("f1").getView() != null);
        // Drains the main looper so any label update from binding page 1 has already run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The label TextView is looked up by its id in the pager activity's own layout.
        android.widget.TextView label = pager.findViewById(com.caldebex.face.R.id.Z6);
        // On the video page the label reads the share string, even though the image page was bound
        // after it.
        assertEquals(pager.getString(com.caldebex.face.R.string.share), label.getText().toString());

        // swiped to the image, its own label shows
        ((androidx.viewpager2.widget.ViewPager2) pager.findViewById(com.caldebex.face.R.id.f8)).setCurrentItem(1, false);
        // Moving to item 1 with smoothScroll false, so no animation is needed, switches the label
        // to the create-same string.
        waitFor(() -> pager.getString(com.caldebex.face.R.string.create_same).equals(label.getText().toString()));
    }
}
