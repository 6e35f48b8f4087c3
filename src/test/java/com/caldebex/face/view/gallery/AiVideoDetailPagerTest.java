/*
 * Runs Robolectric tests of the gallery detail screens against a local backend stub that is
 * started once for the whole class and shared by every test. Each test logs in, submits
 * text-to-video or text-to-image tasks through the real API service and polls them until the stub
 * reports them finished. It then opens the detail route as the app does and follows the intents it
 * starts: the single-task detail forwards a submission's results to the video pager. Assertions
 * cover the page fragment, its thumbnail strip, the remix intent, like and dislike state on the
 * server, the clipboard and closing on delete.
 */
package com.caldebex.face.view.gallery;

import static com.caldebex.face.home.CreateTabTest.login;
import static com.caldebex.face.home.CreateTabTest.useThisApplicationForARouter;
import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.common.api.pojo.BaseModel;
import com.caldebex.face.R;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.LoopTasksReq;
import com.caldebex.face.api.entity.Text2VideoGeneratorReq;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.caldebex.video.main.MainActivityTest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import network.NetworkClient;
import stubs.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** J34 the video detail pager of one submission's results, and a finished image task's detail, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AiVideoDetailPagerTest {
    /**
     * Static so that the class-level start and stop hooks and every test helper reach the same
     * running stub.
     */
    static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // The stub's address goes into the api.base.url property before any test runs, so the
        // services the tests create send their requests to it.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Submits one task per prompt (text2video, or text2image when image) and polls them until finished. */
    private static List<TaskDetail> finishedTasks(boolean image, String... prompts) throws Exception {
        // Setup must come before the service is created: the utilities need the application, the
        // router must use this application, and login gives the requests a session on the stub.
        Utils.init(RuntimeEnvironment.getApplication());
        useThisApplicationForARouter();
        login(server, 100);
        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        List<String> ids = new ArrayList<>();
        for (String prompt : prompts) {
            // One request object per prompt, sent with count 1 and a 1:1 ratio; only the image
            // flag decides which submit endpoint receives it.
            Text2VideoGeneratorReq req = new Text2VideoGeneratorReq(prompt, null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
            // The service methods are Kotlin suspend functions, so runBlocking calls them from
            // Java; the lambda gets the coroutine scope and the continuation, and the continuation
            // is passed as the call's last argument.
            retrofit2.Response<?> resp = (retrofit2.Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, c) -> image ? api.submitTextToImage(req, c) : api.submitTextToVideo(req, c));
            // Only the first task of each submission's response is kept, so the returned list has
            // one task per prompt, in prompt order.
            ids.add(((com.caldebex.common.api.BaseResponseBean<List<com.caldebex.face.api.entity.GeneratorTaskRep>>) resp.body()).getData().get(0).getTaskId());
        }
        // The loop below always runs twice, so the value returned is the second poll's answer, in
        // which every task is finished.
        BaseModel<List<TaskDetail>> done = null;
        // the stand-in finishes a task on its second poll
        for (int poll = 0; poll < 2; poll++) {
            done = (BaseModel<List<TaskDetail>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, c) -> api.submitLoopTasks(new LoopTasksReq(ids), c));
        }
        return done.data;
    }

    /** Opens /aigc/gallery_detail from a host activity as the app does and returns the started intent. */
    private static Intent openDetail(GalleryDetailLaunchParams params) {
        // A real host activity is set up because the router needs a context to navigate from; the
        // shadow then records the intent it started instead of launching it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ARouter.getInstance().build("/aigc/gallery_detail").withSerializable("launch_data", params).navigation(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void j34_aSubmissionsResultsShowTogetherAndTheExtendRemixOpensTheToolHost() throws Exception {
        List<TaskDetail> results = finishedTasks(false, "a cat", "a dog");
        // The first argument is null and the results list carries both tasks, which is what sends
        // the single-task detail on to the pager.
        Intent detailIntent = openDetail(new GalleryDetailLaunchParams(null, "", "", results, 0, false));
        // the single-task detail hands a submission's results to the pager
        GalleryDetailActivity single = Robolectric.buildActivity(GalleryDetailActivity.class, detailIntent).create().get();
        // create() alone is enough here: the single detail starts the pager while it is being
        // created.
        Intent pagerIntent = shadowOf(single).getNextStartedActivity();
        assertEquals(AiVideoDetailActivity.class.getName(), pagerIntent.getComponent().getClassName());

        AiVideoDetailActivity pager = Robolectric.buildActivity(AiVideoDetailActivity.class, pagerIntent).setup().get();
        // ViewPager2's fragment adapter tags each page "f" plus its item id, so "f0" is the first
        // page. It is added asynchronously, hence the wait.
        waitFor(() -> pager.getSupportFragmentManager().findFragmentByTag("f0") != null);
        AiVideoDetailFragment page = (AiVideoDetailFragment) pager.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(results.get(0).getTaskId(), page.getTaskDetail().getTaskId());
        RecyclerView thumbs = page.requireView().findViewById(R.id.Z4);
        BaseQuickAdapter<?, ?> strip = (BaseQuickAdapter<?, ?>) thumbs.getAdapter();
        // The strip holds one thumbnail per result: two prompts give two items.
        assertEquals(2, strip.getItemCount());
        // a tap on the second result's thumbnail
        strip.getOnItemClickListener().onItemClick(strip, thumbs, 1);
        // Tapping a thumbnail switches the page's shown task in place rather than starting a new
        // screen.
        assertEquals(results.get(1).getTaskId(), page.getTaskDetail().getTaskId());

        // Other activities may be started along with the tool host, so the loop drains every
        // started intent and keeps the last one that carries launch_data.
        pager.findViewById(R.id.h3).performClick();
        Intent tool = null;
        for (Intent next; (next = shadowOf(pager).getNextStartedActivity()) != null; ) {
            if (next.hasExtra("launch_data")) tool = next;
        }
        assertNotNull(tool);
        assertEquals(AIVideoGeneratorActivity.class.getName(), tool.getComponent().getClassName());
        AiVideoLaunchParams params = (AiVideoLaunchParams) tool.getSerializableExtra("launch_data");
        assertEquals("videoGenerator", params.getToolName());
        // The extend is made from the result on screen, the second one ("a dog"), because of the
        // thumbnail tap above.
        assertEquals(results.get(1).getTaskId(), params.getVideoExtendToolLaunchParams().getPreviousTaskId());
        // the extend carries the prompts the video was made through
        assertEquals(java.util.Collections.singletonList("a dog"), params.getVideoExtendToolLaunchParams().getPromptChain());
    }

    @Test
    public void aFinishedImageTaskOpensItsDetailShowingTheImage() throws Exception {
        TaskDetail task = finishedTasks(true, "a red house").get(0);
        // An image task has no video path, which is why the detail should show the cover image
        // instead.
        assertNull(task.getVideoPath());
        Intent detailIntent = openDetail(new GalleryDetailLaunchParams(task, "", "0", null, 0, false));
        assertEquals(GalleryDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, detailIntent).setup().get();
        // Idling the main looper runs any posted work, so an activity that closes itself on load
        // would already be finishing when checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivResCover).getVisibility());
    }

    /**
     * runBlocking throws the checked InterruptedException. Wrapping it in an AssertionError lets
     * this helper run inside the waitFor lambdas below.
     */
    private static TaskDetail info(FaceApiService api, String taskId) {
        try {
            return ((com.caldebex.common.api.BaseResponseBean<TaskDetail>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, c) -> api.getTaskInfo(taskId, c))).getData();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void j34_aCountTwoSubmitShowsBothResultsWhoseLikeDislikeAndCopyReachTheServerAndClipboard() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        useThisApplicationForARouter();
        login(server, 100);
        // the user follows a text-to-video link from the launcher into the tool host
        android.app.Activity main = MainActivityTest.fromLauncher(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("clipfly://textCreate?type=video&prompt=a%20fox%20in%20snow")));
        // The launcher link's type=video routes to the video tool host, and its prompt parameter
        // is decoded into the tool's prompt.
        AIVideoGeneratorActivity host = (AIVideoGeneratorActivity) MainActivityTest.started(main, AIVideoGeneratorActivity.class);
        androidx.fragment.app.Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
        // Creating is only possible once the tool's create button becomes enabled.
        waitFor(tool.requireView().findViewById(R.id.fl_create)::isEnabled);
        // opens the params sheet and taps the count 2
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        tool.requireView().findViewById(R.id.generator_params_layout).performClick();
        // The sheet is shown asynchronously, so the supplier looks it up again on each call. It
        // returns null until the fragment with the tag is a DialogFragment with a view.
        java.util.function.Supplier<View> sheetView = () -> {
            androidx.fragment.app.Fragment f = tool.getChildFragmentManager().findFragmentByTag("GENERATOR_PARAMS_DIALOG");
            return f instanceof DialogFragment ? f.getView() : null;
        };
        // The count rows must be laid out before they can be searched, so this waits for more than
        // one child.
        waitFor(() -> sheetView.get() != null && ((RecyclerView) sheetView.get().findViewById(R.id.generate_num_rv)).getChildCount() > 1);
        View sheet = sheetView.get();
        RecyclerView counts = sheet.findViewById(R.id.generate_num_rv);
        View two = null;
        for (int i = 0; i < counts.getChildCount(); i++) {
            View item = counts.getChildAt(i);
            // The row whose label reads "02" is the count two. If no row matches, two stays null
            // and the click below fails with a NullPointerException.
            if ("02".contentEquals(((android.widget.TextView) item.findViewById(R.id.B6)).getText())) two = item;
        }
        two.performClick();
        sheet.findViewById(R.id.fl_create).performClick();
        // Submitting starts the next screen only after the request completes, so the test waits
        // until the host has started something.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        GalleryDetailActivity single = (GalleryDetailActivity) MainActivityTest.started(host, GalleryDetailActivity.class);
        AiVideoDetailActivity pager = (AiVideoDetailActivity) MainActivityTest.started(single, AiVideoDetailActivity.class);
        waitFor(() -> pager.getSupportFragmentManager().findFragmentByTag("f0") != null);
        AiVideoDetailFragment page = (AiVideoDetailFragment) pager.getSupportFragmentManager().findFragmentByTag("f0");
        RecyclerView thumbs = page.requireView().findViewById(R.id.Z4);
        assertEquals(View.VISIBLE, thumbs.getVisibility());
        assertEquals(2, thumbs.getAdapter().getItemCount());
        // Two distinct task ids show that the count-two submit produced two separate results
        // rather than one result twice.
        assertFalse(page.getResults().get(0).getTaskId().equals(page.getResults().get(1).getTaskId()));

        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        String shown = page.getTaskDetail().getTaskId();
        page.requireView().findViewById(R.id.a2).performClick(); // like
        // Likes are checked on the server through getTaskInfo, polled until the page's request has
        // landed.
        waitFor(() -> info(api, shown).getLike() == 1);
        page.requireView().findViewById(R.id.F1).performClick(); // dislike
        // A dislike after a like must also clear the like on the server: dislike becomes 1 and
        // like returns to 0.
        waitFor(() -> info(api, shown).getDisLike() == 1 && info(api, shown).getLike() == 0);
        page.requireView().findViewById(R.id.y1).performClick(); // copy the prompt
        android.content.ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager.class);
        // The link's prompt "a%20fox%20in%20snow" was decoded to "a fox in snow", and copy puts
        // that plain text on the clipboard.
        assertEquals("a fox in snow", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deletingTheOnlyItemOfTheGalleryListClosesThePager() throws Exception {
        TaskDetail task = finishedTasks(false, "a cat").get(0);
        // the Profile gallery's list, which the pager pages through when opened from it
        com.caldebex.biz_face_api.GalleryViewModel gallery = com.caldebex.common.CommonViewModelFactory.INSTANCE.create(
                RuntimeEnvironment.getApplication(), com.caldebex.biz_face_api.GalleryViewModel.class);
        // Loads the gallery list from the stub; the only task the stub holds is the one just made,
        // so the list should hold exactly one item.
        gallery.refresh(false);
        waitFor(() -> gallery.getGalleryList().getValue() != null && gallery.getGalleryList().getValue().size() == 1);
        // The "gallery_list" source makes the pager page through this shared gallery list instead
        // of a results list.
        Intent detailIntent = openDetail(new GalleryDetailLaunchParams(task, task.getTaskId(), "gallery_list", null, 0, false));
        GalleryDetailActivity single = Robolectric.buildActivity(GalleryDetailActivity.class, detailIntent).create().get();
        AiVideoDetailActivity pager = Robolectric.buildActivity(AiVideoDetailActivity.class, shadowOf(single).getNextStartedActivity()).setup().get();
        waitFor(() -> pager.getSupportFragmentManager().findFragmentByTag("f0") != null);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // past the fast-click window
        pager.findViewById(R.id.i2).performClick(); // more: delete
        android.widget.PopupMenu more = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the item whose id is 3, then the
        // looper is idled so the confirm dialog gets shown.
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The confirm dialog is found by its tag on the pager's fragment manager, and its positive
        // button confirms the delete.
        DialogFragment dialog = (DialogFragment) pager.getSupportFragmentManager().findFragmentByTag("DELETE_PHOTO_DIALOG");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // the delete's answer (on the main thread) drops the task from the list, then the pager has nothing left to show
        waitFor(() -> gallery.getGalleryList().getValue().isEmpty());
        // With its only item removed from the list, the pager has no page left and must finish;
        // the message is what a failure means.
        assertTrue("the pager stays open with no pages", pager.isFinishing());
    }
}
