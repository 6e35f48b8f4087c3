/*
 * Drives the home tab's jobs (feed, paging, error retry, feedback, banners, ad pop-up, task
 * bubble, floor browser) against a local BackendServer that the class starts once and every app
 * request reaches through the api.base.url property. Before each test a new random GAID and a
 * tourist login give the test its own user. Most tests put a MainHomeFragment into a bare activity
 * with showHome and wait for its first floors with loadedFeed; the launcher-based tests reach the
 * real main shell through MainActivityTest and find the home tab by its tag. Links the router
 * dispatches are collected by handlers registered on DeepLinkRouter. waitFor idles the main looper
 * and polls for up to 30 seconds. Before taps the tests move the system clock five seconds on, so
 * a tap is not dropped as a repeat.
 */
package com.caldebex.face.home;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.caldebex.face.R;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.deeplink.DeepLinkRouter;
import com.caldebex.video.main.MainActivityTest;
import app.deeplink.LinkHandler;
import com.caldebex.biz_face_api.entity.HomeAdvertisement;
import com.caldebex.face.api.HomeApiService;
import com.caldebex.common.api.BaseResponseBean;
import device.DeviceIds;
import network.NetworkClient;
import zalrevan.TaskFloatManager;
import com.caldebex.biz_face_api.AiServiceHub;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.Text2VideoGeneratorReq;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** Home tab jobs (J06 feed, J11 quick feedback) through MainHomeFragment against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Reassigned by the failed-load test, which stops this server and starts a new one on the same
     * port.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Set up before any test builds its app, so every test's network client calls this server.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric gives each test a new Application, so Utils is pointed at the current one
        // every time.
        Utils.init(RuntimeEnvironment.getApplication());
        // A new random GAID per test makes the login below act for a new device, so credits and
        // feedback of earlier tests do not carry over.
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        // runBlocking waits for the suspending login; a false result fails the test before
        // anything is shown.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UserServiceLocator.getInstance().loginTourist(cont)));
    }


    /** The last home shown; destroyed after each test, so no load still in flight lays out its list while the next test starts. */
    private static org.robolectric.android.controller.ActivityController<AppCompatActivity> shownHome;

    @After
    public void closeHome() {
        // Walks the activity through pause, stop and destroy in order; the null check covers tests
        // that start from the launcher and never call showHome.
        if (shownHome != null) shownHome.pause().stop().destroy();
        shownHome = null;
    }

    /**
     * commitNow adds the fragment at once, so its view exists when this returns; the controller is
     * kept in shownHome for closeHome to tear down.
     */
    static MainHomeFragment showHome() {
        shownHome = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = shownHome.get();
        MainHomeFragment fragment = new MainHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Returns once the adapter holds at least ten floors, meaning the first load has landed;
     * waitFor fails the test after 30 seconds.
     */
    static HomeAdapter loadedFeed(MainHomeFragment fragment) throws InterruptedException {
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv_home);
        HomeAdapter adapter = (HomeAdapter) rv.getAdapter();
        waitFor(() -> adapter.getData().size() >= 10);
        return adapter;
    }

    /**
     * Checks the first page's order and ids, the banner pager's size, and that scrolling to the
     * end loads more floors up to floor-12.
     */
    @Test
    public void j06_feedShowsBannersAndFloorsAndPagesOn() throws Exception {
        MainHomeFragment fragment = showHome();
        HomeAdapter adapter = loadedFeed(fragment);
        assertEquals("floor-1", adapter.getData().get(0).getFloorId());
        assertEquals("tpl-1-1", adapter.getData().get(0).getTemplates().get(0).getTemplateId());
        MZBannerView<?> banner = adapter.getHeaderLayout().findViewById(R.id.banner_view);
        // the server's two banners are shown doubled, as the view model does for two
        assertEquals(4 * 500, banner.getViewPager().getAdapter().getCount());
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv_home);
        // Scrolling to the last item makes the list ask for the next page; twelve floors in all
        // means it arrived and was appended.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 12);
        assertEquals("floor-12", adapter.getData().get(11).getFloorId());
    }

    /**
     * The server is down while the home opens, so the first load fails and the error view is
     * shown; a restart on the same port lets the retry succeed.
     */
    @Test
    public void j06_failedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // The port is read before stopping, so the restarted server answers at the base URL the
        // app already holds.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        MainHomeFragment fragment = showHome();
        android.widget.FrameLayout errorContent = fragment.requireView().findViewById(R.id.fl_error_content);
        waitFor(() -> errorContent.getChildCount() == 1 && errorContent.getChildAt(0).getVisibility() == View.VISIBLE);
        server = BackendServer.start(port);
        // Moves the clock past the earlier taps so the retry tap is acted on.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        errorContent.findViewById(com.evveza.domain_module.R.id.view_error_btn).performClick();
        loadedFeed(fragment);
        // After the retry succeeds the error view stays in the frame but is hidden.
        assertEquals(View.GONE, errorContent.getChildAt(0).getVisibility());
    }

    /**
     * The send button stays off while the box is empty; a filled note reaches the server trimmed
     * and tagged with the logged-in uid.
     */
    @Test
    public void j11_emptyFeedbackIsRefusedAndFilledOneReachesServer() throws Exception {
        MainHomeFragment fragment = showHome();
        loadedFeed(fragment);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv_home);
        HomeAdapter adapter = (HomeAdapter) rv.getAdapter();
        // the last page is loaded first, so no later page moves the footer out of view
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 12);
        // Scrolled again because the list grew when the last page arrived and the footer is now at
        // the new end.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // Lets the list lay out the footer so its feedback button can be found and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewById(com.evveza.domain_module.R.id.iv_feedback_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fragment.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("HOME_FEEDBACK_DIALOG");
        assertNotNull(dialog);
        View send = dialog.requireView().findViewById(R.id.tv_ok);
        assertFalse(send.isEnabled());
        ((EditText) dialog.requireView().findViewById(R.id.input_desc)).setText("  the floors load slowly ");
        // Text with spaces around it is enough to enable sending; the server check below expects
        // it trimmed.
        assertTrue(send.isEnabled());
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        send.performClick();
        // Sending is asynchronous, so the test polls the server's recorded feedback instead of
        // idling once.
        waitFor(() -> !server.feedbacks().isEmpty());
        assertEquals("the floors load slowly", server.feedbacks().get(0).get("feedback").getAsString());
        // The uid must be the one of the tourist logged in during setUp.
        assertEquals(UserServiceLocator.getInstance().getUid(), server.feedbacks().get(0).get("uid").getAsString());
    }

    /** Records the clipfly://tab links the router dispatches. */
    static List<String> recordTabLinks() {
        // The returned list is live: each URI the tab handler receives later is appended to it as
        // a string.
        List<String> links = new ArrayList<>();
        DeepLinkRouter.INSTANCE.register("tab", (context, uri) -> links.add(uri.toString()));
        return links;
    }

    @Test
    public void j07_bannerTapDispatchesItsLink() throws Exception {
        List<String> links = recordTabLinks();
        MainHomeFragment fragment = showHome();
        HomeAdapter adapter = loadedFeed(fragment);
        MZBannerView<?> banner = adapter.getHeaderLayout().findViewById(R.id.banner_view);
        View page = banner.getViewPager().getChildAt(0);
        // Each banner page carries its position as the tag of bannerRoot; the expected index is
        // position % 2 + 1, so position 0 gives index=1 and position 3 gives index=2.
        int position = (Integer) page.findViewById(R.id.bannerRoot).getTag();
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        page.performClick();
        assertEquals(List.of("clipfly://tab?index=" + (position % 2 + 1)), links);
    }

    /**
     * The ads are fetched straight from HomeApiService and handed to the fragment twice; only one
     * HomeAdDialog may come of it.
     */
    @Test
    public void j10_adDialogShowsOnceAndItsTapDispatchesTheLink() throws Exception {
        List<String> links = recordTabLinks();
        MainHomeFragment fragment = showHome();
        HomeApiService api = NetworkClient.getInstance().createService(HomeApiService.class);
        BaseResponseBean<List<HomeAdvertisement>> rep = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.getHomeAdvertisements(cont));
        List<HomeAdvertisement> ads = rep.getData();
        fragment.showAdvertisementDialog(ads);
        // The second call with the same list must not add a second dialog, as the child fragment
        // count below checks.
        fragment.showAdvertisementDialog(ads);
        // Runs the pending fragment transactions so the dialog is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.getChildFragmentManager().getFragments().size());
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("HomeAdDialog");
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        // The jumper tap must both dispatch the ad's link and remove the dialog, leaving no child
        // fragments.
        dialog.requireView().findViewById(R.id.ad_jumper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("clipfly://tab?index=2"), links);
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
    }

    /**
     * Submits a text task through the API, then has the AI service watch the fetched task page so
     * the floating bubble has exactly one running task to open.
     */
    @Test
    public void j12_taskBubbleCountsTasksAndTapOpensTheSingleTask() throws Exception {
        List<String> links = recordTabLinks();
        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("a red fox in snow", null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> api.submitTextToImage(req, cont));
        com.caldebex.biz_face_api.AiGeneratorService service = AiServiceHub.INSTANCE.getService();
        retrofit2.Response<com.caldebex.common.api.pojo.BaseModel<com.caldebex.common.api.PageListWrapper<com.caldebex.biz_face_api.entity.TaskDetail>>> page =
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> service.fetchTasks(1, 15, "", null, cont));
        // watchTasks takes the server's task list; the assert after it requires that only the
        // just-submitted task is running.
        service.watchTasks(page.body().data.getList());
        assertEquals(1, service.getRunningTasks().size());
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        android.view.View bubble = TaskFloatManager.INSTANCE.getOrCreateView(RuntimeEnvironment.getApplication());
        String taskId = AiServiceHub.INSTANCE.getService().getRunningTasks().get(0).getTaskId();
        // Registered after the bubble exists but before the tap; this handler and the tab handler
        // add to the same list, so the assert also proves no tab link was sent.
        DeepLinkRouter.INSTANCE.register("workDetails", (context, uri) -> links.add(uri.toString()));
        bubble.findViewById(com.evveza.domain_module.R.id.floatContent).performClick();
        // the single task, still running, opens its own detail page
        assertEquals(List.of("clipfly://workDetails?taskId=" + taskId), links);
    }

    /**
     * Taps the third card of the first floor row and expects the template detail screen started
     * with that card's template id.
     */
    @Test
    public void j07_floorCardOpensItsTemplateDetail() throws Exception {
        MainHomeFragment fragment = showHome();
        HomeAdapter adapter = loadedFeed(fragment);
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv_home);
        // getHeaderLayoutCount is the adapter position of the first floor, because the header rows
        // come before the floors.
        rv.scrollToPosition(adapter.getHeaderLayoutCount());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount());
        RecyclerView cards = row.itemView.findViewById(R.id.rv_floor_res);
        cards.scrollToPosition(2);
        // Lets the inner card list lay out after scrolling, so the view holder at position 2
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        android.content.Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(com.caldebex.face.view.imge2video.Image2VideoTemplateDetailActivity.class.getName(),
                intent.getComponent().getClassName());
        assertEquals("tpl-1-3", ((com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams)
                intent.getSerializableExtra("launch_data")).getTemplateId());
    }

    /**
     * The More button on the second floor row must open the all-floor browser with one page per
     * loaded floor, already turned to that floor.
     */
    @Test
    public void j08_moreOnAFloorOpensTheAllFloorBrowserAtThatFloor() throws Exception {
        MainHomeFragment fragment = showHome();
        HomeAdapter adapter = loadedFeed(fragment);
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv_home);
        // Header count plus one is the second floor, so the browser must open on page 1, titled
        // Floor 2.
        rv.scrollToPosition(adapter.getHeaderLayoutCount() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + 1);
        row.itemView.findViewById(R.id.tv_floor_more).performClick();
        android.content.Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(com.caldebex.face.home.detail.AllFloorStyleActivity.class.getName(), intent.getComponent().getClassName());
        com.caldebex.face.home.detail.AllFloorStyleActivity browser =
                Robolectric.buildActivity(com.caldebex.face.home.detail.AllFloorStyleActivity.class, intent).setup().get();
        androidx.viewpager.widget.ViewPager pager = browser.findViewById(R.id.f8);
        assertEquals(adapter.getData().size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Floor 2", pager.getAdapter().getPageTitle(1).toString());
    }

    /** The main shell the launcher hands on to, for a returning user, with its Home tab. */
    private static MainHomeFragment homeOf(android.app.Activity main) {
        return (MainHomeFragment) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("MainHomeFragment");
    }

    @Test
    public void j10_aFreshInstallsFirstStartShowsTheServersAdPagesOnceAndItsButtonFollowsItsLink() throws Exception {
        // AndroidUtilCode's SPUtils outlives Robolectric's per-test application: no ad was shown yet
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        // a fresh install: no tourist logged in yet when the main screen asks for the ads
        tourist.TouristStore.INSTANCE.saveInfo(null);
        // An empty token together with the cleared tourist info makes the start look like a first
        // install to the main screen.
        NetworkClient.getInstance().setToken("");
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        // Goes through the launcher to the main shell, where the home tab is found by its fragment
        // tag.
        android.app.Activity main = MainActivityTest.fromLauncher(new android.content.Intent());
        MainHomeFragment home = homeOf(main);
        // The dialog is added only after the ads come back, so the test polls for it.
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("HomeAdDialog") != null);
        DialogFragment dialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("HomeAdDialog");
        @SuppressWarnings("unchecked")
        List<HomeAdvertisement> shown = (List<HomeAdvertisement>) dialog.requireArguments().getSerializable("data_list");
        // The server's ads come in this order, one of each resource type, and the pages below are
        // checked for their own kind in turn.
        assertEquals(List.of("image", "lottie", "video"), shown.stream().map(HomeAdvertisement::getResourceType).toList());
        // each page shows its picture, its animation, its video
        androidx.viewpager.widget.ViewPager pages = ((MZBannerView<?>) dialog.requireView().findViewById(R.id.ad_banner)).getViewPager();
        // The picture page is ready once its ImageView holds a decoded bitmap.
        waitFor(() -> shownPage(pages).<android.widget.ImageView>findViewById(R.id.ivBanner).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        waitFor(() -> shownPage(pages).<com.airbnb.lottie.LottieAnimationView>findViewById(R.id.bannerLottie).getComposition() != null);
        // the host's windows are never visible, so no animation plays to the end that turns the banner on: a swipe does
        long t = SystemClock.uptimeMillis();
        // A down at x 300, a move to 200 and an up at 20 form a leftward drag that turns the pager
        // forward; t += 10 gives each event a later time than the one before.
        for (int[] move : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 300}, {android.view.MotionEvent.ACTION_MOVE, 200}, {android.view.MotionEvent.ACTION_UP, 20}}) {
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 10, move[0], move[1], 200, 0));
        }
        // The third page carries tag 2; the wait also requires its video in the proxy cache, so
        // the video page has really loaded its source before the tap.
        waitFor(() -> shownPage(pages).getTag().equals(2)
                && com.caldebex.common.utils.VideoProxyCache.Companion.getInstance().getProxyServer().isCached(shown.get(2).getVideoUrl()));
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        // The jumper follows the ad's link and closes the pop-up; both results are checked after
        // the looper idles.
        dialog.requireView().findViewById(R.id.ad_jumper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // its link, clipfly://tab?index=2, shows the Profile tab
        assertTrue(main.findViewById(ai.video.generator.editor.R.id.llMine).isSelected());
        assertTrue(home.getChildFragmentManager().getFragments().isEmpty());

        // shown once: the next start fetches the ads again but shows none
        android.app.Activity again = MainActivityTest.fromLauncher(new android.content.Intent());
        // ViewModelProvider on the same activity returns the instance the screen itself filled, so
        // its ad list can be read here.
        com.caldebex.video.main.MainViewModel ads = new androidx.lifecycle.ViewModelProvider((AppCompatActivity) again)
                .get(com.caldebex.video.main.MainViewModel.class);
        // Waiting for a non-null value tells a finished fetch apart from one not yet made.
        waitFor(() -> ads.getAdvertisementList().getValue() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // On this second start the fetched list is empty and no dialog is added, so the ads are
        // shown only once.
        assertTrue(ads.getAdvertisementList().getValue().isEmpty());
        assertTrue(homeOf(again).getChildFragmentManager().findFragmentByTag("HomeAdDialog") == null);
    }

    /** The pop-up's page in view. */
    private static View shownPage(androidx.viewpager.widget.ViewPager pages) {
        // Advances the main looper by 100 ms, then returns the child whose left edge equals the
        // pager's scroll offset, which is the page in view; if no child lines up, as during a
        // scroll, the pager itself is returned.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        pages.computeScroll(); // a frame drawn: the banner's turn moves on
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) return pages.getChildAt(i);
        }
        return pages;
    }

    /**
     * Runs one check twice, once for a VIEW intent carrying the link and once for a push intent
     * with the link in extra_push_jump_action; both must end on the browser at floor-3.
     */
    @Test
    public void j08_discoverLinkAndDiscoverPushOpenTheAllFloorBrowserOnThatFloor() throws Exception {
        String link = "clipfly://discover?floorId=floor-3";
        android.content.Intent push = new android.content.Intent().putExtra("from_gcm_push", true)
                .putExtra("extra_push_jump_action", link);
        for (android.content.Intent start : List.of(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(link)), push)) {
            android.app.Activity main = MainActivityTest.fromLauncher(start);
            assertEquals(com.caldebex.video.main.MainActivity.class, main.getClass());
            // Waits until the home tab is added and has floors before looking for the browser the
            // link started.
            waitFor(() -> homeOf(main).isAdded() && loadedFloors(homeOf(main)) > 0);
            android.app.Activity browser = MainActivityTest.started(main, com.caldebex.face.home.detail.AllFloorStyleActivity.class);
            androidx.viewpager.widget.ViewPager pager = browser.findViewById(R.id.f8);
            // floor-3 is the third floor, so its page index is 2.
            assertEquals(2, pager.getCurrentItem());
            assertEquals("Floor 3", pager.getAdapter().getPageTitle(2).toString());
        }
    }

    /**
     * Counts the adapter's data items, which are the floors loaded so far.
     */
    private static int loadedFloors(MainHomeFragment home) {
        RecyclerView rv = home.requireView().findViewById(R.id.rv_home);
        return ((HomeAdapter) rv.getAdapter()).getData().size();
    }

    /**
     * Starts through the launcher rather than a bare activity and checks that the banner and the
     * first floor card end up showing decoded bitmaps.
     */
    @Test
    public void j06_bannersAndCardsShowTheirPictures() throws Exception {
        android.app.Activity main = MainActivityTest.fromLauncher(new android.content.Intent());
        MainHomeFragment home = homeOf(main);
        HomeAdapter adapter = loadedFeed(home);
        MZBannerView<?> banner = adapter.getHeaderLayout().findViewById(R.id.banner_view);
        android.widget.ImageView bannerImage = banner.getViewPager().getChildAt(0).findViewById(R.id.ivBanner);
        // Images load asynchronously, so the test polls until the banner's drawable is a bitmap.
        waitFor(() -> bannerImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        RecyclerView rv = home.requireView().findViewById(R.id.rv_home);
        rv.scrollToPosition(adapter.getHeaderLayoutCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The first floor row, just after the header, holds the card list whose first child is
        // checked.
        RecyclerView cards = rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.rv_floor_res);
        android.widget.ImageView cover = cards.getChildAt(0).findViewById(R.id.F2);
        waitFor(() -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // the picture is the one the server made from the card's title
        assertEquals(server.baseUrl() + "files/tpl-1-1.png", cover.getTag());
    }
}
