/*
 * Runs the app's networking code against a local server. It covers tourist login and device
 * registration, the credits balance and cost configuration, a text-to-image task polled until its
 * result arrives as an EventBus event, a signed file upload, a submit refused for low credits, and
 * recovery after the token is cleared. Kotlin suspend functions are called from Java through
 * await, which blocks on runBlocking. waitFor idles the main looper, where many results are
 * posted. Most tests log in through a random GAID, so each gets a fresh account and balance.
 */
package com.caldebex.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.common.api.BaseResponseBean;
import com.caldebex.face.api.CreditsCostConfigHelper;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.GeneratorTaskRep;
import com.caldebex.face.api.entity.Text2VideoGeneratorReq;
import com.caldebex.face.api.entity.UploadPathRequest;
import com.caldebex.face.api.entity.UploadPathResp;
import com.caldebex.face.utils.AiTaskLooperHelper;
import com.caldebex.user.mine.api.CreateCountHelper;
import com.caldebex.user_api.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import device.DeviceIds;
import event.GalleryUpdateEvent;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import network.NetworkClient;
import retrofit2.Response;
import stubs.backend.BackendServer;
import tourist.TouristStore;
import upload.FileUploader;
import upload.UploadListener;
import user.service.UserServiceLocator;

/** J04 tourist login, J05 credits, J41 task polling, through the app's own classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 picks a free port; the property carries the resulting base URL to the app.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Re-run before every test so the app's utilities hold the current Robolectric
        // application.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Bridges to Kotlin: the lambda receives a coroutine scope and a continuation, and runBlocking
     * on an empty context blocks this thread until the suspend call completes, then returns its
     * value.
     */
    private static <T> T await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope,
            kotlin.coroutines.Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** Waits (running posted main-thread work) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 30 s deadline with a 20 ms sleep per round gives roughly 1500 checks before the test
        // fails with "timed out".
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            // Robolectric holds posted main-thread work until the looper is idled, so without this
            // step LiveData values posted to the main thread would never land.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Logs in a new tourist (a new GAID) whose account starts with the given credits. */
    private static UserService login(int credits) throws InterruptedException {
        // A random GAID per call makes each login a new tourist, so the starting balance below
        // applies to a fresh account.
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        // Set before the login call so the account it creates starts with this balance.
        server.setStartCredits(credits);
        UserService user = UserServiceLocator.getInstance();
        assertTrue(await((scope, cont) -> user.loginTourist(cont)));
        // the new account's balance, as the credits fetch reads it
        com.caldebex.user.mine.api.entity.CreateCount count = await((scope, cont) -> CreateCountHelper.INSTANCE.queryScore(cont));
        // getSubScore must equal the credits requested, which shows the login's token is used by
        // the balance query.
        assertEquals(credits, count.getSubScore());
        return user;
    }

    @Test
    public void j04_touristLoginStoresTokenRegistersDeviceAndRefreshesCredits() throws Exception {
        UserService user = login(55);
        String token = TouristStore.getAccessToken();
        assertFalse(token.isEmpty());
        assertTrue(user.isLoggedIn());
        assertEquals(server.uidOf(token), user.getUid());
        // the device is registered under the tourist's uid, with the GAID the login used
        assertEquals(DeviceIds.getGaid(), server.deviceOf(user.getUid()).get("idfa").getAsString());
        // the client sent the token: login() saw this user's 55 credits arrive in scoreLiveData
        assertEquals(55, server.creditsOf(token));
    }

    @Test
    public void j04_noGaidNoLogin() throws Exception {
        // With the GAID and ANDROID_ID both empty, loginTourist is expected to return false.
        DeviceIds.setGaid("");
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "");
        UserService user = UserServiceLocator.getInstance();
        assertEquals("", DeviceIds.getGaid());
        assertFalse(await((scope, cont) -> user.loginTourist(cont)));
    }

    @Test
    public void j05_creditsBalanceAndCostConfig() throws Exception {
        login(42);
        com.caldebex.user.mine.api.entity.CreateCount count = await((scope, cont) -> CreateCountHelper.INSTANCE.queryScore(cont));
        assertEquals(42L, count.getSubScore());

        // fetchAiCostConfig is not awaited, so both config LiveData values are polled for before
        // the per-tool credits are read.
        CreditsCostConfigHelper.INSTANCE.fetchAiCostConfig();
        waitFor(() -> CreditsCostConfigHelper.INSTANCE.getConfig().getValue() != null
                && CreditsCostConfigHelper.INSTANCE.getConfigV2().getValue() != null);
        // Text-to-video 10 and video-to-video 20 are compared as Integer objects, while
        // text-to-audio 15 is compared as a plain int.
        assertEquals(Integer.valueOf(10), CreditsCostConfigHelper.INSTANCE.getText2VideoCredits());
        assertEquals(Integer.valueOf(20), CreditsCostConfigHelper.INSTANCE.getVideo2VideoCredits());
        assertEquals(15, CreditsCostConfigHelper.INSTANCE.getText2AudioCredits());
    }

    /**
     * Collects the task of every GalleryUpdateEvent posted on the default EventBus; the blocking
     * queue lets the test wait with a timeout for the first delivery.
     */
    public static final class Collector {
        final BlockingQueue<TaskDetail> done = new LinkedBlockingQueue<>();

        @Subscribe
        public void onGalleryUpdate(GalleryUpdateEvent event) {
            done.add(event.getTaskDetail());
        }
    }

    @Test
    public void j41_submittedTaskIsPolledUntilDoneAndHandedOn() throws Exception {
        login(100);
        String token = TouristStore.getAccessToken();
        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("a red fox in snow", null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
        Response<BaseResponseBean<List<GeneratorTaskRep>>> rep = await((scope, cont) -> api.submitTextToImage(req, cont));
        assertTrue(rep.body().isSuccess());
        assertEquals(96, server.creditsOf(token)); // text2image costs 4
        String taskId = rep.body().getData().get(0).getTaskId();

        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try {
            List<String> ids = new ArrayList<>();
            ids.add(taskId);
            // The id is added before the looper is enabled and started; the finally block disables
            // it again so polling does not run into later tests.
            AiTaskLooperHelper.INSTANCE.addLoopTasks(ids);
            AiTaskLooperHelper.INSTANCE.setEnabled(true);
            AiTaskLooperHelper.INSTANCE.startLooping();
            // Waits up to 10 s; null means no finished task was posted in that time.
            TaskDetail task = collector.done.poll(10, TimeUnit.SECONDS);
            assertNotNull(task);
            assertEquals(taskId, task.getTaskId());
            assertEquals(1, task.getStatus());
            assertEquals("text2image", task.getSubChannel());
            // the result is made from the task's own prompt
            assertArrayEquals(BackendServer.fromPrompt("a red fox in snow"), server.file(task.getCoverPath()));
        } finally {
            AiTaskLooperHelper.INSTANCE.setEnabled(false);
            // Unregistering in finally keeps this collector from receiving later tests' events,
            // even when an assertion fails.
            EventBus.getDefault().unregister(collector);
        }
    }

    @Test
    public void uploadReachesTheServer() throws Exception {
        login(10);
        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        com.caldebex.common.api.pojo.BaseModel<UploadPathResp> sign =
                await((scope, cont) -> api.getCommonUploadSign(new UploadPathRequest("face.png", "image/png"), cont));
        assertTrue(sign.isSuccess());
        java.io.File file = java.io.File.createTempFile("face", ".png");
        byte[] bytes = BackendServer.fromPrompt("a face");
        java.nio.file.Files.write(file.toPath(), bytes);
        // The queue carries TRUE or the exception to the test thread; poll returns null on
        // timeout, which also fails the equality check.
        BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        FileUploader.upload(sign.data.getUploadUrl(), file, new UploadListener() {
            @Override
            public void onProgress(long current, long sum) {
            }

            @Override
            public void onSucceed() {
                result.add(Boolean.TRUE);
            }

            @Override
            public void onFailure(Exception e) {
                result.add(e);
            }
        });
        assertEquals(Boolean.TRUE, result.poll(10, TimeUnit.SECONDS));
        // The bytes read back through the download URL must equal the bytes written.
        assertArrayEquals(bytes, server.file(sign.data.getDownloadUrl()));
    }

    @Test
    public void submitWithoutEnoughCreditsGivesInsufficientCode() throws Exception {
        login(3);
        String token = TouristStore.getAccessToken();
        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        // With a balance of 3, this text-to-video submit costs more than the account holds (10 per
        // the config test).
        Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("a cat", null, null, null, null, 1, null, null, null, null, null, false, null);
        Response<BaseResponseBean<List<GeneratorTaskRep>>> rep = await((scope, cont) -> api.submitTextToVideo(req, cont));
        assertFalse(rep.body().isSuccess());
        assertEquals("-218", rep.body().getCode());
        // The balance stays at 3, so the refused submit charged nothing.
        assertEquals(3, server.creditsOf(token));
    }

    @Test
    public void requestWithoutTokenIsRefusedAndTheAppLogsInAgain() throws Exception {
        login(30);
        String token = TouristStore.getAccessToken();
        int logins = server.loginsOf(token);
        // the token is lost: the next request goes out without one
        TouristStore.saveInfo(null);
        NetworkClient.getInstance().setToken("");
        // the server answers "-100", an auth failure, and the helper logs the tourist in again
        // (a call made while another fetch is in flight is dropped, so the app's refresh is repeated)
        waitFor(() -> {
            CreateCountHelper.INSTANCE.fetchAiCreateCount();
            // The loop ends as soon as TouristStore holds a token again.
            return !TouristStore.getAccessToken().isEmpty();
        });
        // The new login yields the same token the account had before it was cleared.
        assertEquals(token, TouristStore.getAccessToken());
        // calls repeated while the login runs may each log in once more
        assertTrue(server.loginsOf(token) > logins);
    }
}
