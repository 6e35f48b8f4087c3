/*
 * Checks that changes made on a task's detail screens, and results brought in by the task poller,
 * show up in the Profile list from ProfileGalleryTest.openProfile without reopening it. The
 * helpers info and shown read a task's server record and the list adapter's current data. Both
 * tests keep the RecyclerView from openProfile and read it again after acting on other screens.
 * The server is the one in ProfileGalleryTest's static field, started and stopped once for this
 * class.
 */
package com.caldebex.user.mine;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static com.caldebex.user.mine.ProfileGalleryTest.loginWithTasks;
import static com.caldebex.user.mine.ProfileGalleryTest.openProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.common.api.BaseResponseBean;
import com.caldebex.common.api.pojo.BaseModel;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.LoopTasksReq;
import com.caldebex.face.utils.AiTaskLooperHelper;
import com.caldebex.face.view.gallery.AiVideoDetailActivity;
import com.caldebex.face.view.gallery.GalleryDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** What a detail does to a task (like, delete) and a finished poll reach the Profile list. */
@RunWith(RobolectricTestRunner.class)
public class GalleryFollowsTest {
    /**
     * Delegates so the server sits in ProfileGalleryTest's static field, where loginWithTasks
     * reads it.
     */
    @BeforeClass
    public static void startServer() {
        ProfileGalleryTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ProfileGalleryTest.stopServer();
    }

    /**
     * Runs getTaskInfo for one id and casts the result. A deleted task comes back with isSuccess()
     * false.
     */
    private static BaseResponseBean<TaskDetail> info(FaceApiService api, String taskId) throws InterruptedException {
        return (BaseResponseBean<TaskDetail>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.getTaskInfo(taskId, c));
    }

    /**
     * Reads the adapter's data on each call, so later calls see updates the list has taken since
     * openProfile returned.
     */
    private static List<TaskDetail> shown(RecyclerView list) {
        return ((MinePhotoAdapter) list.getAdapter()).getData();
    }

    @Test
    public void aLikeInTheDetailReachesTheTaskAndTheList() throws Exception {
        // One image plus the music task; only the image is listed on tab 0.
        FaceApiService api = loginWithTasks(1);
        RecyclerView list = openProfile(0, 1);
        String taskId = shown(list).get(0).getTaskId();
        // the stand-in finishes a task on its second poll
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitLoopTasks(new LoopTasksReq(Collections.singletonList(taskId)), c));
        // Takes the second poll's result, which is the finished task used to launch the detail.
        BaseModel<List<TaskDetail>> polled = (BaseModel<List<TaskDetail>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> api.submitLoopTasks(new LoopTasksReq(Collections.singletonList(taskId)), c));
        // The launch intent is built by hand with the finished task as "launch_data", so no route
        // is used here.
        Intent intent = new Intent().putExtra("launch_data", new GalleryDetailLaunchParams(polled.data.get(0), "", "", null, 0, false));
        // setClass with the list's context points the intent at GalleryDetailActivity, and the
        // detail is opened on top of the Profile list's activity.
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, intent.setClass(list.getContext(), GalleryDetailActivity.class)).setup().get();

        // The like is tapped on the cover view, and its result is waited for on the ivLike view's
        // selected state.
        detail.findViewById(com.caldebex.face.R.id.ivLikeCover).performClick();
        waitFor(() -> detail.findViewById(com.caldebex.face.R.id.ivLike).isSelected());
        // The server holds like 1 for the task.
        assertEquals(1, info(api, taskId).getData().getLike());
        // The list item shows like 1 as well, even though the Profile list was never reloaded.
        assertEquals(1, shown(list).get(0).getLike());
    }

    /**
     * Two queued images are finished by the task poller, and one is then deleted from the pager;
     * the list must follow both.
     */
    @Test
    public void aFinishedPollAndAPagerDeleteMakeTheListFollow() throws Exception {
        FaceApiService api = loginWithTasks(2);
        RecyclerView list = openProfile(0, 2);
        // At first none of the listed tasks has succeeded yet.
        assertTrue(shown(list).stream().noneMatch(TaskDetail::isSuccess));
        // the newly submitted tasks are checked once: the finished batch updates the list in place
        AiTaskLooperHelper.INSTANCE.addPendingTasks(shown(list).stream().map(TaskDetail::getTaskId).collect(Collectors.toCollection(ArrayList::new)));
        AiTaskLooperHelper.INSTANCE.startLooping();
        // The poller is a shared singleton, so stopping it and clearing its tasks in finally keeps
        // it from running into later tests even when the wait fails.
        try {
            waitFor(() -> shown(list).stream().allMatch(TaskDetail::isSuccess));
        } finally {
            AiTaskLooperHelper.INSTANCE.stopLooping();
            AiTaskLooperHelper.INSTANCE.clearTasks();
        }

        // The first row's id is kept so the assertions below can check that this task is the one
        // removed.
        String deleted = shown(list).get(0).getTaskId();
        list.getChildAt(0).performClick();
        GalleryDetailActivity single = Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf((Activity) list.getContext()).getNextStartedActivity()).create().get();
        AiVideoDetailActivity pager = Robolectric.buildActivity(AiVideoDetailActivity.class, shadowOf(single).getNextStartedActivity()).setup().get();
        waitFor(() -> pager.getSupportFragmentManager().findFragmentByTag("f0") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past the fast-click window
        pager.findViewById(com.caldebex.face.R.id.i2).performClick(); // more: delete
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item id 3 is the delete entry, called through the listener as in the report flow.
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(3));
        // Drains the main looper so the delete confirmation fragment is committed before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) pager.getSupportFragmentManager().findFragmentByTag("DELETE_PHOTO_DIALOG");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list drops from two rows to one after the confirmed delete.
        waitFor(() -> shown(list).size() == 1);
        // The remaining row is the other task, so the right entry was removed.
        assertFalse(shown(list).get(0).getTaskId().equals(deleted));
        // The server no longer returns the deleted task.
        assertFalse(info(api, deleted).isSuccess());
    }
}
