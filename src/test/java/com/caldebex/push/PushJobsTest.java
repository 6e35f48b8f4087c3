/*
 * Drives push handling end to end under Robolectric against a local stub backend. Messages handed
 * to GCMMessageListener must post notifications, and their tap intents, replayed through
 * SplashActivity, must open the right screen. A new token must be stored and, through a unique
 * WorkManager job, register the device. Scheduled reminders must show only while the user has
 * created nothing. One server serves every test, and its address is set in api.base.url before any
 * request; asynchronous work is awaited with waitFor, which also drains the main looper.
 */
package com.caldebex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.Utils;
import com.caldebex.push.gcm.GCMMessageListener;
import com.caldebex.push.gcm.PushRegisterWorker;
import com.caldebex.user_api.UserService;
import com.caldebex.video.SplashActivity;
import com.caldebex.video.push.NotificationEditorWorker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.device.PushTokenStore;
import badge.BadgeStore;
import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import notifications.NotificationScheduler;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J51 push to notification to its link, J52 token registration, J53 reminders only for who created nothing. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * Shared by every test in the class; created in startServer and stopped in stopServer.
     */
    private static BackendServer server;
    private Application app;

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
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Granted for each test by default; the test of the denied case revokes it itself.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // the notification is posted for the screen on top
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    /**
     * Polls the condition every 20 ms for up to 30 s and throws AssertionError once that time has
     * passed. The condition is checked before each idle, so one that is already true returns at
     * once; idling the main looper between checks lets posted callbacks run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Read fresh on each call, so a waitFor condition built on it sees notifications posted since
     * the last check.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void j51_pushShowsANotificationWhoseTapOpensItsLink() throws Exception {
        Bundle data = new Bundle();
        // The message comes from the global topic.
        data.putString("from", "global");
        // The payload is a JSON string carrying the title, the expanded text, the link to open and
        // a task id.
        data.putString("message", "{\"newTitle\":\"Your video is ready\",\"content\":\"Tap to see it\","
                + "\"url\":\"clipfly://webview?url=https://example.com/news\",\"taskId\":\"t1\"}");
        // The message goes straight to onMessageReceived on a Robolectric-built service, without
        // any FCM delivery.
        Robolectric.setupService(GCMMessageListener.class).onMessageReceived(new RemoteMessage(data));
        waitFor(() -> notifications().size() == 1);
        Notification shown = notifications().get(0);
        assertEquals("Your video is ready", shown.extras.getString(Notification.EXTRA_TITLE));
        // expanded, it shows the push's content
        assertEquals("Tap to see it", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));

        // The intent saved in the PendingIntent is what a tap would send; replaying it through
        // SplashActivity checks the routing.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Splash finishes itself and starts the link's screen instead.
        assertTrue(splash.isFinishing());
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.caldebex.webview.webview.WebViewActivity", opened.getComponent().getClassName());
        assertEquals("https://example.com/news", opened.getStringExtra("extra_web_url"));
    }

    @Test
    public void pushIsShownWhileNotificationsAreEnabledWithoutThePermissionGranted() throws Exception {
        // notifications are on for the app, but the runtime permission was never granted
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The app-level switch is on while the runtime permission stays denied; the push must
        // still be posted.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        Bundle data = new Bundle();
        // A payload with only a title and content: no from, url or taskId.
        data.putString("message", "{\"newTitle\":\"New styles\",\"content\":\"Try them now\"}");
        Robolectric.setupService(GCMMessageListener.class).onMessageReceived(new RemoteMessage(data));
        waitFor(() -> notifications().size() == 1);
        assertEquals("New styles", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void j52_newTokenIsStoredAndTheDeviceRegistered() throws Exception {
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        UserService user = UserServiceLocator.getInstance();
        // The login must succeed, because the registration is looked up on the server under this
        // user's uid.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));

        // the login registered the device once; the new token registers it again
        server.deviceOf(user.getUid()).addProperty("idfa", "");
        // Because idfa was blanked just above, a non-empty idfa later can only come from the
        // registration that this new token starts.
        Robolectric.setupService(GCMMessageListener.class).onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", PushTokenStore.getToken(app));
        // WorkManager holds the registration; its worker runs it
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("push_register").get().get(0);
        // The unique work is tagged with the worker's class name.
        assertTrue(work.getTags().contains(PushRegisterWorker.class.getName()));
        // The worker is built and run directly rather than waiting for WorkManager to schedule it,
        // and it must report success.
        assertEquals(ListenableWorker.Result.success(), new PushRegisterWorker(app, params("")).doWork());
        // Registration is done once the server holds an idfa again and the client has subscribed
        // to the global topic.
        waitFor(() -> !server.deviceOf(user.getUid()).get("idfa").getAsString().isEmpty()
                && FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));
        assertEquals(DeviceIds.getGaid(), server.deviceOf(user.getUid()).get("idfa").getAsString());
    }

    /**
     * Minimal WorkerParameters: a random id, no input data, the one given tag, zero counts, a
     * single-thread executor and null for the remaining collaborators.
     */
    private static WorkerParameters params(String tag) {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.singletonList(tag),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null, null, null, null);
    }

    /**
     * Builds a reminder worker that carries the same tag as the scheduled work it stands for.
     */
    private NotificationEditorWorker reminder(String tag) {
        return new NotificationEditorWorker(app, params(tag));
    }

    @Test
    public void j53_remindersAreScheduledAndShownOnlyToWhoCreatedNothing() throws Exception {
        // AndroidUtilCode's SPUtils outlives Robolectric's per-test application: earlier tests' creations stay in it
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        // The named app_preferences store is cleared as well as the default one.
        com.blankj.utilcode.util.SPUtils.getInstance("app_preferences").clear();
        NotificationScheduler.schedule(app);
        // Exactly one create reminder is queued.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("newer_create_notify_action").get().size());
        WorkInfo nextDay = WorkManager.getInstance(app).getWorkInfosByTag("newer_second_day_notify_action").get().get(0);
        // ENQUEUED: the next-day reminder is waiting and has not run yet.
        assertEquals(WorkInfo.State.ENQUEUED, nextDay.getState());

        // nothing created yet: the next-day reminder shows and links the Create tab
        reminder("newer_second_day_notify_action").doWork();
        // Running the worker by hand must post exactly one notification.
        waitFor(() -> notifications().size() == 1);
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // The reminder's tap carries the text-create link as its jump action.
        assertEquals("clipfly://textCreate?type=text", tap.getStringExtra("extra_push_jump_action"));

        // once the user has created something, no reminder shows
        BadgeStore.markFeatureUsed("aiMusic");
        // The create reminder runs after a creation has been recorded.
        reminder("newer_create_notify_action").doWork();
        // Nothing appearing can't be polled for, so half a second is allowed for any posting, and
        // the count must still be the earlier one.
        Thread.sleep(500);
        assertEquals(1, notifications().size());
    }

    @Test
    public void j51_pushToAClosedAppPostsANotificationWhoseTapOpensItsScreenLoggedIn() throws Exception {
        // Logs in through another test class's helper and keeps the token, so this user's credits
        // can be changed later.
        String token = com.caldebex.face.home.CreateTabTest.login(server, 3);
        // the app is closed: no screen is open, and the next process makes its network client anew
        com.caldebex.video.main.MainActivityTest.closeApp();
        // Setting NetworkClient's static instance to null by reflection makes the next use build a
        // new client, as a fresh process would.
        java.lang.reflect.Field client = network.NetworkClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);

        // the server's balance changes while the app is closed (after the login's own balance fetches ended)
        Thread.sleep(500);
        // 100 is the value the header must show later, so the balance must be fetched again after
        // the restart.
        server.setCredits(token, 100);
        Bundle data = new Bundle();
        // A push with a title and a turntable link but no content.
        data.putString("message", "{\"newTitle\":\"Spin the wheel\",\"url\":\"clipfly://turntableActivity\"}");
        Robolectric.setupService(GCMMessageListener.class).onMessageReceived(new RemoteMessage(data));
        waitFor(() -> notifications().size() == 1);
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        com.caldebex.user.mine.task.TaskCenterActivity center = (com.caldebex.user.mine.task.TaskCenterActivity)
                com.caldebex.video.main.MainActivityTest.started(splash, com.caldebex.user.mine.task.TaskCenterActivity.class);
        // the user's own tasks load: the tourist login of the earlier start is used
        waitFor(() -> center.getViewModel().getActivities().getValue() != null
                && center.getViewModel().getActivities().getValue().size() > 1);
        // and the header shows the balance the server holds now
        waitFor(() -> "100".equals(((android.widget.TextView) center.findViewById(com.evveza.domain_module.R.id.tv_title)).getText().toString()));
    }

    @Test
    public void j53_reminderTapOpensTheTextToolAndNoReminderComesAfterACreation() throws Exception {
        // Clears earlier tests' stored creations, as the other reminder test does.
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        com.blankj.utilcode.util.SPUtils.getInstance("app_preferences").clear();
        // Routing is set up for this application before the tap is followed.
        com.caldebex.face.home.CreateTabTest.useThisApplicationForARouter();
        com.caldebex.face.home.CreateTabTest.login(server, 100);
        // a start not logged in (no stored token): the tool's first request is refused, which logs the tourist in
        tourist.TouristStore.INSTANCE.saveInfo(null);
        // The network client's token is blanked too, so the first request goes without one.
        network.NetworkClient.getInstance().setToken("");
        // The text-to-image guide is switched off before the tool opens.
        prefs.AppPreferences.setText2ImageGuideEnabled(false);
        // The create reminder must show while nothing has been created.
        reminder("newer_create_notify_action").doWork();
        waitFor(() -> notifications().size() == 1);
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // The create reminder's tap must lead to AIVideoGeneratorActivity.
        FragmentActivity host = (FragmentActivity) com.caldebex.video.main.MainActivityTest.started(splash,
                com.caldebex.face.view.generator.video.AIVideoGeneratorActivity.class);
        androidx.fragment.app.Fragment tool = host.getSupportFragmentManager().findFragmentById(com.caldebex.face.R.id.E0);
        // The fragment in the host's container must be the text-to-image tool.
        assertTrue(tool instanceof com.caldebex.face.view.generator.video.text2image.Text2ImageFragment);
        android.view.View layer = tool.requireView().findViewById(com.caldebex.face.R.id.contentLayer);
        // The refused first request shows the error layer, and the refusal logs the tourist in,
        // leaving a non-empty access token.
        waitFor(() -> layer.getVisibility() == android.view.View.VISIBLE && !tourist.TouristStore.getAccessToken().isEmpty());
        // the error layer's retry then loads the tool's models
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the fast-click guard
        // Retry, now carrying the tourist's token.
        layer.findViewById(com.evveza.domain_module.R.id.view_error_btn).performClick();
        androidx.recyclerview.widget.RecyclerView styles = tool.requireView().findViewById(com.caldebex.face.R.id.rvText2VideoStyles);
        // A successful retry hides the layer and fills the style list.
        waitFor(() -> layer.getVisibility() == android.view.View.GONE && styles.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // and again

        // a text-to-image creation counts as created: no reminder comes after it
        ((com.caldebex.face.widget.PromptEditText) tool.requireView().findViewById(com.caldebex.face.R.id.flInputGroup))
                .getInputDesc().setText("a paper boat");
        android.view.View create = tool.requireView().findViewById(com.caldebex.face.R.id.flCreate);
        // Waits for Create to become enabled after the prompt text is set.
        waitFor(create::isEnabled);
        create.performClick();
        // A started activity shows that the creation went through.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The next-day reminder now runs after the creation.
        reminder("newer_second_day_notify_action").doWork();
        Thread.sleep(500);
        // Still one notification: only the create reminder posted before the creation.
        assertEquals(1, notifications().size());
    }
}
