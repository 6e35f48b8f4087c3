/*
 * Holds the shared server and the helpers the gallery test classes build on, along with tests of
 * the Profile tab's gallery and the detail screens it opens. startServer must run before
 * loginWithTasks, which logs in a new tourist and submits tasks. openProfile then hosts
 * MainMineFragment and waits until one tab's list holds an exact count. GalleryDetailTest and
 * GalleryFollowsTest call these static members directly, so the server field is the one all three
 * classes use.
 */
package com.caldebex.user.mine;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.caldebex.common.api.BaseResponseBean;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.AiMusicReq;
import com.caldebex.face.api.entity.AiStoryGeneratorReq;
import com.caldebex.face.api.entity.Text2VideoGeneratorReq;
import com.caldebex.face.view.gallery.AiMusicTaskDetailsActivity;
import com.caldebex.face.view.gallery.AiStoryGalleryDetailActivity;
import com.caldebex.user.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import network.NetworkClient;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J32 the Profile tab's gallery, J33/J34/J36 its details, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileGalleryTest {
    /**
     * Package-visible and static so the other gallery test classes in this package start and stop
     * the same instance through this class.
     */
    static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // The base URL is published as the "api.base.url" system property, and the network client
        // reads it when it is set up.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }


    /** A new tourist with 100 credits and the given text2image tasks, plus one music task. */
    static FaceApiService loginWithTasks(int images) throws Exception {
        // Initialises Utils with the application before the login and network calls.
        Utils.init(RuntimeEnvironment.getApplication());
        // A new random GAID on each call, so each login comes from a device id not used before.
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        // The credit grant is set on the server before login, so the new tourist starts with 100
        // credits.
        server.setStartCredits(100);
        // The login runs to completion on this thread, and a false result fails the test here.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> UserServiceLocator.getInstance().loginTourist(c)));
        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        // Each image task gets its own prompt, "picture 0", "picture 1" and so on. With images at
        // 0 no image task is made.
        for (int i = 0; i < images; i++) {
            Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("picture " + i, null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToImage(req, c));
        }
        AiMusicReq music = new AiMusicReq("a song", null, null, null, null, 1, null, null);
        // The music task is added on every call, so tests that count creations on tab 0 do not
        // include it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToAudio(music, c));
        return api;
    }

    /** The Profile tab in a host activity; returns the list of one gallery tab once loaded. */
    static RecyclerView openProfile(int tab, int expected) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMineFragment mine = new MainMineFragment();
        // commitNow adds the fragment at once, so its child fragments and view exist for the
        // lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Picks the child page whose "WORK_TYPE" argument equals tab. get() throws if no child
        // page has that value.
        Fragment page = mine.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.requireArguments().getInt("WORK_TYPE") == tab).findFirst().get();
        RecyclerView list = page.requireView().findViewById(R.id.rv_home);
        // Polls until the adapter holds exactly expected items. Fewer items keep it scrolling to
        // the end; more would wait until waitFor gives up.
        waitFor(() -> {
            // the user scrolls to the list's end, whose showing loads the next page
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter() != null && ((MinePhotoAdapter) list.getAdapter()).getData().size() == expected;
        });
        return list;
    }

    /**
     * Seventeen image tasks are listed in full over two pages, each queued with its state shown.
     */
    @Test
    public void j32_profileListsTheUsersTasksWithStatusAndPagesOn() throws Exception {
        // Seventeen image tasks and the music task are submitted for this test.
        loginWithTasks(17);
        // 15 a page: showing the end of the first page loads the second
        RecyclerView list = openProfile(0, 17);
        // The adapter's data is checked after both pages have loaded.
        MinePhotoAdapter adapter = (MinePhotoAdapter) list.getAdapter();
        // creations only: the music task is on its own tab; queued tasks show their state
        assertTrue(adapter.getData().stream().allMatch(t -> t.getSubChannel().equals("text2image") && t.getStatus() == 0));
        TextView state = list.getChildAt(0).findViewById(R.id.l0);
        // The first row's state label shows the string resource for a queued task.
        assertEquals(list.getContext().getString(R.string.C), state.getText().toString());
    }

    /**
     * The music detail opens from its tab, asks before deleting, and then the list follows the
     * delete.
     */
    @Test
    public void j36_aMusicTaskOpensTheMusicDetailWhoseDeleteTheListFollows() throws Exception {
        FaceApiService api = loginWithTasks(1);
        // The music task is on tab 2, where it is the only item.
        RecyclerView list = openProfile(2, 1);
        MinePhotoAdapter adapter = (MinePhotoAdapter) list.getAdapter();
        String taskId = adapter.getData().get(0).getTaskId();
        list.getChildAt(0).performClick();
        Intent started = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(AiMusicTaskDetailsActivity.class.getName(), started.getComponent().getClassName());

        AiMusicTaskDetailsActivity detail = Robolectric.buildActivity(AiMusicTaskDetailsActivity.class, started).setup().get();
        // The more button is reached through the activity's binding.
        detail.binding.ivMore.performClick();
        // it asks first: nothing is deleted until the question is confirmed
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the same "DELETE_PHOTO_DIALOG" tag the other detail screens use.
        androidx.fragment.app.DialogFragment ask = (androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DELETE_PHOTO_DIALOG");
        assertTrue(ask != null && ask.getDialog().isShowing());
        // The task is still on the server while the question is open.
        assertTrue(((BaseResponseBean<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.getTaskInfo(taskId, c))).isSuccess());
        assertFalse(detail.isFinishing());
        ((androidx.appcompat.app.AlertDialog) ask.getDialog()).getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the list empties and the detail finishes; both are awaited together
        // because they may happen at different times.
        waitFor(() -> adapter.getData().isEmpty() && detail.isFinishing());
        // The task is gone from the server as well.
        assertFalse(((BaseResponseBean<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.getTaskInfo(taskId, c))).isSuccess());
    }

    /**
     * A story task on its own tab opens the story detail, whose fragment carries the tapped task.
     */
    @Test
    public void aStoryTaskOpensTheStoryDetailOnThatTask() throws Exception {
        FaceApiService api = loginWithTasks(0);
        AiStoryGeneratorReq story = new AiStoryGeneratorReq("two friends", null, null, "story-1", null, null, null, "Ann");
        // The story request's result is not read; the test takes the task id from the list
        // instead.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitStory(story, c));
        // The story task is on tab 1, where it is the only item.
        RecyclerView list = openProfile(1, 1);
        String taskId = ((MinePhotoAdapter) list.getAdapter()).getData().get(0).getTaskId();
        list.getChildAt(0).performClick();
        Intent started = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(AiStoryGalleryDetailActivity.class.getName(), started.getComponent().getClassName());
        AiStoryGalleryDetailActivity detail = Robolectric.buildActivity(AiStoryGalleryDetailActivity.class, started).setup().get();
        // The fragment and its task detail are set after the activity starts, so both are awaited
        // before the id is compared.
        waitFor(() -> detail.getFragment() != null && detail.getFragment().getTaskDetail() != null);
        assertEquals(taskId, detail.getFragment().getTaskDetail().getTaskId());
    }
}
