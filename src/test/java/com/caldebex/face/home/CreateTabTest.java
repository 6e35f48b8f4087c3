package com.caldebex.face.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.caldebex.face.databinding.HeaderHomeCreateRecommedStyleBinding;
import com.caldebex.user.mine.api.CreateCountHelper;
import com.caldebex.user_api.UserService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import tourist.TouristStore;
import user.service.UserServiceLocator;

/** J13 the Create tab's quick text to image, its prompt limit and its credits gate, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreateTabTest {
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
        useThisApplicationForARouter();
    }

    /** AndroidUtilCode's SPUtils outlives Robolectric's per-test application: the choices a test made go with it. */
    @org.junit.After
    public void forgetChoices() {
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        com.blankj.utilcode.util.SPUtils.getInstance("ai_preferences").clear();
    }

    /** ARouter keeps the Application of its one init; each Robolectric test has its own. */
    public static void useThisApplicationForARouter() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The balance LiveData outlives each test's app: a post an earlier test left queued is dropped with its main
     * looper's messages between tests, and LiveData posts nothing more while one is pending: such a lost post is let go.
     */
    private static void forgetLostPost(androidx.lifecycle.LiveData<?> data) {
        try {
            Field pending = androidx.lifecycle.LiveData.class.getDeclaredField("mPendingData");
            Field notSet = androidx.lifecycle.LiveData.class.getDeclaredField("NOT_SET");
            Field runnable = androidx.lifecycle.LiveData.class.getDeclaredField("mPostValueRunnable");
            Field delegate = androidx.arch.core.executor.ArchTaskExecutor.class.getDeclaredField("mDelegate");
            Field handler = androidx.arch.core.executor.DefaultTaskExecutor.class.getDeclaredField("mMainHandler");
            for (Field f : new Field[] {pending, notSet, runnable, delegate, handler}) f.setAccessible(true);
            android.os.Handler main = (android.os.Handler) handler.get(delegate.get(androidx.arch.core.executor.ArchTaskExecutor.getInstance()));
            // a post being made now is queued within moments: a pending value with nothing queued for it 200 ms on is lost
            for (int look = 0; look < 2; look++) {
                if (pending.get(data) == notSet.get(null) || main != null && main.hasCallbacks((Runnable) runnable.get(data))) return;
                if (look == 0) Thread.sleep(200);
            }
            pending.set(data, notSet.get(null));
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in a new tourist with the given credits and returns its token. */
    public static String login(BackendServer server, int credits) throws InterruptedException {
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        server.setStartCredits(credits);
        UserService user = UserServiceLocator.getInstance();
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));
        forgetLostPost(CreateCountHelper.INSTANCE.getScoreLiveData());
        // a balance fetch still in flight drops the next one, so the app's refresh is repeated until it lands
        waitFor(() -> {
            CreateCountHelper.INSTANCE.fetchAiCreateCount();
            return Long.valueOf(credits).equals(CreateCountHelper.INSTANCE.getScoreLiveData().getValue());
        });
        return TouristStore.getAccessToken();
    }

    /** The Create tab in an activity, its styles loaded, and its header (prompt box and create button). */
    private HeaderHomeCreateRecommedStyleBinding openCreateTab() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainCreateFragment fragment = new MainCreateFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Field field = MainCreateFragment.class.getDeclaredField("headerBinding");
        field.setAccessible(true);
        HeaderHomeCreateRecommedStyleBinding header = (HeaderHomeCreateRecommedStyleBinding) field.get(fragment);
        waitFor(() -> header.rvText2Image2VideoStyles.getAdapter().getItemCount() == 3);
        return header;
    }

    @Test
    public void j13_promptIsSubmittedAsTextToImageAndOpensTheResult() throws Exception {
        String token = login(server, 100);
        HeaderHomeCreateRecommedStyleBinding header = openCreateTab();
        header.inputDesc.setText("a lighthouse at dusk");
        assertTrue(header.includeCreate.flCreate.isEnabled());
        header.includeCreate.flCreate.performClick();
        // one text-to-image task (4 credits) was accepted for this user and its result screen opens with it
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.caldebex.biz_face_api.entity.TaskDetail task = ((com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams)
                result.getSerializableExtra("launch_data")).getTaskDetails().get(0);
        assertEquals("a lighthouse at dusk", task.getSubmitParams().getPrompt());
        assertEquals(96, server.creditsOf(token));
    }

    @Test
    public void j13_fromTheStartTheStylesShowAndThePickedStyleRatioAndCountAreSubmitted() throws Exception {
        String token = login(server, 100);
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("launch_state", android.content.Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        com.caldebex.video.SplashActivity splash = Robolectric.buildActivity(com.caldebex.video.SplashActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        com.caldebex.video.main.MainActivity main = Robolectric.buildActivity(com.caldebex.video.main.MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(ai.video.generator.editor.R.id.llCreate).performClick();
        MainCreateFragment tab = (MainCreateFragment) main.getSupportFragmentManager().findFragmentByTag("MainCreateFragment");
        Field field = MainCreateFragment.class.getDeclaredField("headerBinding");
        field.setAccessible(true);
        HeaderHomeCreateRecommedStyleBinding header = (HeaderHomeCreateRecommedStyleBinding) field.get(tab);
        androidx.recyclerview.widget.RecyclerView styles = header.rvText2Image2VideoStyles;
        // the image styles are laid out as frames are drawn, with room for their cards
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            return styles.getAdapter().getItemCount() == 3 && !((HomeAigcStyleAdapter) styles.getAdapter()).getData().get(0).getLoading();
        });
        assertTrue(styles.isShown() && styles.getWidth() > 0 && styles.getHeight() > 0);
        // the label shows the server's cost of a picture
        waitFor(() -> tab.getString(com.caldebex.face.R.string.format_ai_create_credits_cost, 4).equals(header.includeCreate.tvCreateCredits.getText().toString()));
        tapRow(styles, 1);
        // the ratio picker opens and a ratio is picked
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        header.llAiGeneratorRatio.performClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        androidx.recyclerview.widget.RecyclerView ratios = popup.getContentView().findViewById(com.caldebex.face.R.id.H4);
        waitFor(() -> ratios.getAdapter().getItemCount() > 1);
        String ratio = ((com.caldebex.face.api.entity.AiGeneratorToolRatio) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ratios.getAdapter())
                .getData().get(1)).getRatio();
        tapRow(ratios, 1);
        // and one image more than the one at first
        header.flAddNumber.performClick();
        header.inputDesc.setText("a lighthouse at dusk");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(tab.getString(com.caldebex.face.R.string.format_ai_create_credits_cost, 8), header.includeCreate.tvCreateCredits.getText().toString());
        header.includeCreate.flCreate.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().hasExtra("launch_data")
                && shadowOf(app).peekNextStartedActivity().getSerializableExtra("launch_data") instanceof com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams);
        com.caldebex.biz_face_api.entity.TaskDetail task = ((com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams)
                shadowOf(app).getNextStartedActivity().getSerializableExtra("launch_data")).getTaskDetails().get(0);
        com.google.gson.JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals(((HomeAigcStyleAdapter) styles.getAdapter()).getData().get(1).getId(), sent.get("styleId").getAsString());
        assertEquals(ratio, sent.get("aspectRatio").getAsString());
        assertEquals(2, sent.get("num").getAsInt());
        assertEquals(100 - 2 * 4, server.creditsOf(token));
    }

    /** Taps a row of a list once frames (drawn as the clock moves on) have laid it out; past the app's double-tap guard too. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int row) throws Exception {
        waitFor(() -> {
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            return list.findViewHolderForAdapterPosition(row) != null;
        });
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j13_emptyPromptOrOneOverTheLimitIsRefused() throws Exception {
        String token = login(server, 100);
        HeaderHomeCreateRecommedStyleBinding header = openCreateTab();
        // an empty box, at first or once cleared, leaves the create button off
        assertFalse(header.includeCreate.flCreate.isEnabled());
        header.inputDesc.setText("a");
        header.inputDesc.setText("");
        assertFalse(header.includeCreate.flCreate.isEnabled());
        StringBuilder prompt = new StringBuilder();
        for (int i = 0; i < 1501; i++) {
            prompt.append('a');
        }
        header.inputDesc.setText(prompt);
        header.includeCreate.flCreate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // nothing was submitted: the credits are untouched
        assertEquals(100, server.creditsOf(token));
    }

    @Test
    public void videoSubmitTheServerRefusesShowsItsErrorAndOpensNothing() throws Exception {
        String token = login(server, 100);
        HeaderHomeCreateRecommedStyleBinding header = openCreateTab();
        android.app.Activity activity = (android.app.Activity) header.getRoot().getContext();
        activity.findViewById(com.caldebex.face.R.id.t7).performClick();
        waitFor(() -> header.rvText2VideoStyles.getAdapter().getItemCount() == 3);
        // the app still holds 100 credits, but the server has none left for this user and refuses the task
        server.setCredits(token, 0);
        header.inputDesc.setText("a lighthouse at dusk");
        header.includeCreate.flCreate.performClick();
        String refused = activity.getString(app.api.ErrorCodes.getErrorStringId(activity, app.api.ErrorCodes.INSUFFICIENT_CREDITS));
        waitFor(() -> refused.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // no result screen opens
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, server.creditsOf(token));
    }

    @Test
    public void eachTabKeepsItsOwnPromptAndClearingOneLeavesTheOther() throws Exception {
        login(server, 100);
        HeaderHomeCreateRecommedStyleBinding header = openCreateTab();
        android.app.Activity activity = (android.app.Activity) header.getRoot().getContext();
        header.inputDesc.setText("a lighthouse at dusk");
        activity.findViewById(com.caldebex.face.R.id.t7).performClick();
        assertEquals("", header.inputDesc.getText().toString());
        header.inputDesc.setText("waves at night");
        header.inputClearBtn.performClick();
        activity.findViewById(com.caldebex.face.R.id.s7).performClick();
        assertEquals("a lighthouse at dusk", header.inputDesc.getText().toString());
    }

    @Test
    public void shortOfCreditsOpensTheSubscriptionForNonMembers() throws Exception {
        ARouter.getInstance().addRouteGroup(atlas -> atlas.putIfAbsent("/credits/subscribe",
                RouteMeta.build(RouteType.ACTIVITY, AppCompatActivity.class, "/credits/subscribe", "credits", null, -1, Integer.MIN_VALUE)));
        String token = login(server, 0);
        HeaderHomeCreateRecommedStyleBinding header = openCreateTab();
        header.inputDesc.setText("a lighthouse at dusk");
        header.includeCreate.flCreate.performClick();
        // ARouter runs its interceptors off the main thread, then starts the page on it
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("text_to_image", next.getStringExtra("source"));
        // not a member: the subscription page, not the credits packs
        assertFalse(next.hasExtra("type"));
        assertEquals(0, server.creditsOf(token));
    }
}
