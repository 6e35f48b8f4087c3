/*
 * Runs the app from a fresh install through the splash into the main screen against a stub
 * backend, and follows generation tasks from submission to their finished results. startApp resets
 * the process-wide token and task stores, gives the server a starting balance of 100 and uses a
 * new device id, then shows the splash and the main screen it starts. Every activity shown goes
 * onto a stack that is torn down after each test. open waits among the started intents for a
 * wanted screen and shows it; tests chain it from lists to detail screens while the server's tasks
 * move from queued to done.
 */
package com.caldebex.video.main;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.face.R;
import com.caldebex.face.databinding.HeaderHomeCreateRecommedStyleBinding;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.home.MainCreateFragment;
import com.caldebex.user.mine.MinePhotoAdapter;
import com.caldebex.video.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import device.DeviceIds;
import network.NetworkClient;
import stubs.backend.BackendServer;
import tourist.TouristStore;

/** From a fresh start (splash, then the main shell): credits in the headers (J05), task polling and what follows it (J41). */
@RunWith(RobolectricTestRunner.class)
public class TasksFromStartTest {
    /**
     * Started once in startServer and stopped in stopServer, so every test of the class shares it.
     */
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

    /**
     * Holds the controllers of every screen shown through show, newest first, so closeScreens
     * tears down the latest screen first.
     */
    private final java.util.Deque<org.robolectric.android.controller.ActivityController<?>> shown = new java.util.ArrayDeque<>();

    private <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible before it is
        // returned.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown.push(controller);
        return controller.get();
    }

    /** The screens go as the app's process ends, so none of them hears the next test's events. */
    @org.junit.After
    public void closeScreens() {
        while (!shown.isEmpty()) {
            // Each controller goes through pause, stop and destroy in that order, the sequence the
            // lifecycle needs from the resumed state.
            shown.pop().pause().stop().destroy();
        }
    }

    /** A fresh install on a new device (no tourist yet) started from its launcher, opened with [link] if any. */
    MainActivity startApp(String link) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // Robolectric gives each test a new application, so ARouter is pointed at this one.
        CreateTabTest.useThisApplicationForARouter();
        // the process-wide stores outlive a test here; a fresh install has neither token
        TouristStore.INSTANCE.saveInfo(null);
        // Cleared along with the tourist info, so no request of this start carries an earlier
        // test's token.
        NetworkClient.getInstance().setToken("");
        // Emptying the service's tasks lets the counts checked later, such as the bubble's "0/1",
        // start from none.
        com.caldebex.biz_face_api.AiServiceHub.INSTANCE.getService().clearTasks();
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        // This is the balance the tests then wait to see, for example "100" in
        // createFromCreateTab.
        server.setStartCredits(100);
        app.getSharedPreferences("launch_state", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Intent launch = new Intent(app, SplashActivity.class);
        if (link != null) {
            // A link turns the launch into an ACTION_VIEW intent with the link as its data, the
            // form a tapped link arrives in; with null, the plain launcher intent is used.
            launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        SplashActivity splash = show(SplashActivity.class, launch);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds of looper time let the splash move on; the intent it started, extras
        // included, is then shown as the main screen.
        return show(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    private static Fragment tab(MainActivity main, String name) {
        return main.getSupportFragmentManager().findFragmentByTag(name);
    }

    private static String credits(Fragment tab) {
        // Reads a tab's credits label; callers poll it because the balance arrives asynchronously.
        return ((TextView) tab.requireView().findViewById(R.id.tv_credits)).getText().toString();
    }

    /** Submits [prompt] from the Create tab, as text to video or text to image. */
    private static void createFromCreateTab(MainActivity main, boolean video, String prompt) throws Exception {
        main.findViewById(ai.video.generator.editor.R.id.llCreate).performClick();
        MainCreateFragment create = (MainCreateFragment) tab(main, "MainCreateFragment");
        // Switching to Create first makes its fragment shown; headerBinding is private, so
        // reflection reads the header binding that holds the prompt box and create button.
        Field field = MainCreateFragment.class.getDeclaredField("headerBinding");
        field.setAccessible(true);
        HeaderHomeCreateRecommedStyleBinding header = (HeaderHomeCreateRecommedStyleBinding) field.get(create);
        // Waiting for the balance of 100 means the account has loaded before the prompt is typed.
        waitFor(() -> "100".equals(credits(create)));
        if (video) {
            // Only the video case clicks this extra view; text to image uses the tab as it opens.
            create.requireView().findViewById(R.id.t7).performClick();
        }
        header.inputDesc.setText(prompt);
        // The click waits until flCreate reports itself enabled after the prompt is set.
        waitFor(header.includeCreate.flCreate::isEnabled);
        header.includeCreate.flCreate.performClick();
    }

    /** The Profile tab's gallery list of [workType] (0 creations, 2 music). */
    private static List<TaskDetail> profileList(MainActivity main, int workType) {
        // Profile's gallery pages are child fragments told apart by their WORK_TYPE argument;
        // findFirst().get() throws if no page of that type has been added yet.
        Fragment page = tab(main, "MainMineFragment").getChildFragmentManager().getFragments().stream()
                .filter(f -> f.requireArguments().getInt("WORK_TYPE") == workType).findFirst().get();
        RecyclerView list = page.requireView().findViewById(R.id.rv_home);
        // A list with no adapter yet counts as empty, so size checks in waitFor keep polling.
        return list.getAdapter() == null ? List.of() : ((MinePhotoAdapter) list.getAdapter()).getData();
    }

    @Test
    public void j05_aFreshStartShowsTheServersBalanceInHomeAndCreate() throws Exception {
        MainActivity main = startApp(null);
        // the first balance fetch runs before the tourist login; the login's own fetch must land
        waitFor(() -> TouristStore.getAccessToken().length() > 0);
        // Both tabs must show the server's balance of 100, since each one shows it in its own
        // view.
        waitFor(() -> "100".equals(credits(tab(main, "MainHomeFragment"))) && "100".equals(credits(tab(main, "MainCreateFragment"))));
    }

    /** The [screen] that [from] (or the app, for ARouter without an activity) opened, now shown; other screens opened are passed over. */
    <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        // A one-slot array lets the lambda keep its match, because a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll takes one intent, from the activity or else from the application; any
            // intent for another class is discarded, which is how other screens are passed over.
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return show(screen, next[0]);
    }

    @Test
    public void j41_aTextToVideoFromTheCreateTabFinishesWhileHomeShowsAndItsDetailShowsIt() throws Exception {
        MainActivity main = startApp(null);
        // Profile was seen once before, so its first load does not poll the new task at once
        main.findViewById(ai.video.generator.editor.R.id.llMine).performClick();
        ShadowLooper.idleMainLooper();
        // Submits text to video, and the app then moves on to the Profile tab, as the next wait
        // checks.
        createFromCreateTab(main, true, "a kite over the dunes");
        // handed to the gallery (Profile), then Home in front: its task bar shows the running task, then it and the
        // bubble go as a poll finds it done
        waitFor(() -> main.findViewById(ai.video.generator.editor.R.id.llMine).isSelected());
        // Home is brought to the front while the task is still running, so its task bar must be
        // visible at once.
        main.findViewById(ai.video.generator.editor.R.id.llHome).performClick();
        View bar = tab(main, "MainHomeFragment").requireView().findViewById(R.id.bottom_push_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(() -> bar.getVisibility() == View.GONE && zalrevan.TaskFloatManager.INSTANCE.getOrCreateView(main).getVisibility() != View.VISIBLE);
        main.findViewById(ai.video.generator.editor.R.id.llMine).performClick();
        // Back on Profile, the creations list (work type 0) must hold exactly this task, finished.
        waitFor(() -> profileList(main, 0).size() == 1 && profileList(main, 0).get(0).isSuccess());
        // The server's record of the submit confirms that the typed prompt reached it.
        assertEquals("a kite over the dunes", server.submitParamsOf(profileList(main, 0).get(0).getTaskId()).get("prompt").getAsString());
        Fragment page = tab(main, "MainMineFragment").getChildFragmentManager().getFragments().stream()
                .filter(f -> f.requireArguments().getInt("WORK_TYPE") == 0).findFirst().get();
        ((RecyclerView) page.requireView().findViewById(R.id.rv_home)).getChildAt(0).performClick();
        // The inner open finds GalleryDetailActivity started by main; the outer one finds
        // AiVideoDetailActivity started by that detail screen.
        Activity pager = open(open(main, com.caldebex.face.view.gallery.GalleryDetailActivity.class), com.caldebex.face.view.gallery.AiVideoDetailActivity.class);
        waitFor(() -> pager.findViewById(R.id.F2) != null && pager.findViewById(R.id.F2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pager.findViewById(R.id.q8).getVisibility());
    }

    @Test
    public void j34_theDetailOpenedAfterAToolSubmitShowsTheResultWhenItIsDone() throws Exception {
        // The textCreate link carries type=video and a URL-encoded prompt, and must open the
        // generator screen from main.
        MainActivity main = startApp("clipfly://textCreate?type=video&prompt=a%20fox%20in%20snow");
        Activity host = open(main, com.caldebex.face.view.generator.video.AIVideoGeneratorActivity.class);
        Fragment tool = ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.E0);
        // The view checked is h0 if the layout has it, otherwise fl_create; the submit waits until
        // that view is enabled.
        View create = tool.requireView().findViewById(R.id.h0) != null ? tool.requireView().findViewById(R.id.h0) : tool.requireView().findViewById(R.id.fl_create);
        waitFor(create::isEnabled);
        ((com.caldebex.face.dialog.generator.params.GeneratorParamsListener) tool).onCreateClick(null);
        Activity pager = open(open(host, com.caldebex.face.view.gallery.GalleryDetailActivity.class), com.caldebex.face.view.gallery.AiVideoDetailActivity.class);
        waitFor(() -> pager.findViewById(R.id.q8) != null);
        // waiting while queued, then the result in place once a poll finds it done
        waitFor(() -> pager.findViewById(R.id.q8).getVisibility() == View.GONE && pager.findViewById(R.id.F2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j36_j12_aSongShowsInTheBubbleThenPlaysInItsDetailAndTheMusicList() throws Exception {
        // The aiMusic link opens the generator host, whose tool view is bound below as
        // FragmentAiMusicBinding.
        MainActivity main = startApp("clipfly://aiMusic");
        // Profile was seen once before, so its first load does not poll the new song at once
        main.findViewById(ai.video.generator.editor.R.id.llMine).performClick();
        ShadowLooper.idleMainLooper();
        Activity host = open(main, com.caldebex.face.view.generator.video.AIVideoGeneratorActivity.class);
        Fragment tool = ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.E0);
        // bind() wraps the tool's existing view, which gives typed access to the lyrics and style
        // inputs and the create button.
        com.caldebex.face.databinding.FragmentAiMusicBinding b = com.caldebex.face.databinding.FragmentAiMusicBinding.bind(tool.requireView());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the fast-click guard
        b.flLyricsInput.getInputDesc().setText("[Verse] rain on the roof");
        b.flStyleInput.getInputDesc().setText("soft jazz");
        b.flCreate.performClick();
        // The create click must start the song's detail screen from the host.
        Activity detail = open(host, com.caldebex.face.view.gallery.AiMusicTaskDetailsActivity.class);
        // while the song is made the bubble over the screen in front counts it, then it goes
        View bubble = zalrevan.TaskFloatManager.INSTANCE.getOrCreateView(detail);
        waitFor(() -> bubble.getParent() == detail.findViewById(android.R.id.content) && bubble.getVisibility() == View.VISIBLE);
        // "0/1" reads as none finished out of one task.
        assertTrue(((TextView) bubble.findViewById(com.evveza.domain_module.R.id.floatContent)).getText().toString().startsWith("0/1"));
        waitFor(() -> detail.findViewById(R.id.v2) != null && detail.findViewById(R.id.v2).getVisibility() == View.VISIBLE);
        waitFor(() -> bubble.getVisibility() != View.VISIBLE);
        // The music list (work type 2) then holds the one finished song.
        waitFor(() -> profileList(main, 2).size() == 1 && profileList(main, 2).get(0).isSuccess());
        // a second song while the first is done: the bubble counts the finished of all
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        b.flCreate.performClick();
        // With the first song done and a second submitted, "1/2" means one of two finished.
        waitFor(() -> ((TextView) bubble.findViewById(com.evveza.domain_module.R.id.floatContent)).getText().toString().startsWith("1/2"));
        // Both songs must end up finished in the music list.
        waitFor(() -> profileList(main, 2).size() == 2 && profileList(main, 2).stream().allMatch(TaskDetail::isSuccess));
    }

    @Test
    public void j33_aWorkLinkToAQueuedTaskShowsItsResultOnceDone() throws Exception {
        MainActivity main = startApp(null);
        waitFor(() -> TouristStore.getAccessToken().length() > 0);
        // The service is built from the app's own client, so the submit carries the tourist token
        // waited for above.
        com.caldebex.face.api.FaceApiService api = NetworkClient.getInstance().createService(com.caldebex.face.api.FaceApiService.class);
        com.caldebex.face.api.entity.Text2VideoGeneratorReq req = new com.caldebex.face.api.entity.Text2VideoGeneratorReq(
                "a harbour at night", null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
        // runBlocking drives the suspend submit from Java; the task is known to the app only
        // through the link that follows.
        retrofit2.Response<?> sent = (retrofit2.Response<?>) kotlinx.coroutines.BuildersKt.runBlocking(
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (sc, c) -> api.submitTextToImage(req, c));
        // The id of the first task in the response data is the id the link carries.
        String taskId = ((com.caldebex.common.api.BaseResponseBean<List<com.caldebex.face.api.entity.GeneratorTaskRep>>) sent.body()).getData().get(0).getTaskId();
        // The link is routed with main as the starting point, so open looks for the detail screen
        // among main's intents first.
        app.deeplink.DeepLinkRouter.INSTANCE.dispatch(main, "clipfly://workDetails?taskId=" + taskId);
        Activity detail = open(main, com.caldebex.face.view.gallery.GalleryDetailActivity.class);
        // queued when it opens; watched, it shows its result when a poll finds it done
        waitFor(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE
                && detail.findViewById(R.id.ivMore).getVisibility() == View.VISIBLE);
    }

    /** The task ids of the finished batches the app posted. */
    public static class Finishes {
        /**
         * A concurrent set, because events may be posted from threads other than the one polling
         * it in waitFor.
         */
        final java.util.Set<String> ids = java.util.concurrent.ConcurrentHashMap.newKeySet();

        @org.greenrobot.eventbus.Subscribe
        public void on(taskevent.ImageTaskUpdateEvent event) {
            event.getTasks().forEach(task -> ids.add(task.getTaskId()));
        }
    }

    @Test
    public void j16_theTextToImageResultShowsTheFirstImageWithoutLeaving() throws Exception {
        MainActivity main = startApp(null);
        Finishes finishes = new Finishes();
        // Registered before the submit so that no finished batch is missed.
        org.greenrobot.eventbus.EventBus.getDefault().register(finishes);
        java.util.Set<String> finished = finishes.ids;
        createFromCreateTab(main, false, "a lighthouse at dusk");
        // Peeking leaves the intent queued, so the next line reads the same one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result screen's launch_data holds the task details; the first task's id is the one
        // to wait for among finished batches.
        String taskId = ((com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams) open.getSerializableExtra("launch_data"))
                .getTaskDetails().get(0).getTaskId();
        // the finished batch is posted before the result screen is up
        waitFor(() -> finished.contains(taskId));
        // Shown through show, so the screen is torn down with the others after the test.
        Activity result = show(com.caldebex.face.view.text2image.Text2ImageResultActivity.class, open);
        RecyclerView cards = result.findViewById(R.id.A4);
        waitFor(() -> cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(R.id.n6).getVisibility() != View.VISIBLE);
        // Removes the subscriber from the default bus, which outlives this test.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(finishes);
    }
}
