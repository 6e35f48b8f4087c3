/*
 * Holds the music tool's end-to-end tests, plus helpers that other tests reuse, all run against
 * one stub backend per class. openFromStart replays a deep link through the splash and main
 * activities to the tool's host. create fills and submits the form, asTimePasses advances the main
 * looper's clock until a condition holds, and lastToast reads back the latest toast. Because
 * PlayerManager keeps its player in static fields, each test ends by releasing that player and
 * clearing the fields. The tests cover style previews, the input length checks with the submitted
 * parameters read back from the server, and the full life of two finished songs on their detail
 * screen.
 */
package com.caldebex.face.view.generator.video.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.common.api.BaseResponseBean;
import com.caldebex.common.api.pojo.BaseModel;
import com.caldebex.common.utils.FileUriHelper;
import com.caldebex.evveza.utils.PlayerManager;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.LoopTasksReq;
import com.caldebex.face.view.gallery.AiMusicTaskDetailsActivity;
import com.caldebex.video.SplashActivity;
import com.caldebex.video.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import network.NetworkClient;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.databinding.FragmentAiMusicBinding;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.BackendServer;

/**
 * J28: the music tool (opened by a clipfly://aiMusic link) plays its style previews, refuses over-long lyrics or style,
 * and submits a filled one and opens the music detail. J36: each finished song plays, downloads, publishes, reports and
 * deletes from its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class AiMusicToolTest {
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
     * Sets both inputs and taps create, then idles the main looper, so any toast or started
     * activity caused by the tap is in place when the caller checks for it.
     */
    private static void create(FragmentAiMusicBinding b, String lyrics, String style) {
        // past the fast-click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        b.flLyricsInput.getInputDesc().setText(lyrics);
        b.flStyleInput.getInputDesc().setText(style);
        b.flCreate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtils shows its text in its own toast view. */
    private static String lastToast() {
        // Returns null when no toast has been shown; otherwise it reads the text from the message
        // view inside the toast's own view.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The one player outlives this test's application and main looper: the next test's app start makes its own. */
    @After
    public void releaseThePlayer() throws Exception {
        // The fields are static, so get and set take null as the instance. Only a value that is an
        // ExoPlayer is released; every named field is then set to null, so the next test's
        // PlayerManager starts without a player, URI or listener.
        for (String name : new String[] {"player", "currentUri", "listener"}) {
            Field field = PlayerManager.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof ExoPlayer) ((ExoPlayer) field.get(null)).release();
            field.set(null, null);
        }
        // Resetting the saved position keeps a later preview or song from resuming at where this
        // test stopped.
        PlayerManager.INSTANCE.setSavedPosition(0);
    }

    /** The app as it receives the link: the splash hands it to MainActivity, which opens the tool's host with it. */
    public static ActivityController<AIVideoGeneratorActivity> openFromStart(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        // commit writes first_launch as false synchronously, so the value is already stored when
        // the splash, built just below, reads launch_state.
        app.getSharedPreferences("launch_state", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit();
        // notifications allowed, so no permission request stands before the link's screen
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // An ACTION_VIEW intent carrying the link, aimed explicitly at SplashActivity, stands in
        // for the system delivering the deep link.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, SplashActivity.class)).setup().get();
        // the splash video cannot play here: the error path moves on after 2 s
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The splash's next started intent is the one MainActivity is built from, so the link
        // travels on to it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // a first launch of the day also opens the subscribe offer
        Intent host = shadowOf(main).getNextStartedActivity();
        // Intents are taken in start order until the one aimed at the tool's host, skipping others
        // such as the subscribe offer.
        while (host != null && !AIVideoGeneratorActivity.class.getName().equals(host.getComponent().getClassName())) {
            host = shadowOf(main).getNextStartedActivity();
        }
        return Robolectric.buildActivity(AIVideoGeneratorActivity.class, host).setup();
    }

    /** Waits for the condition while time passes: the player's and the screens' timers run on the main looper's clock. */
    private static void asTimePasses(BooleanSupplier condition) throws InterruptedException {
        // Each round checks the condition, fails once 30 s of wall time have passed, advances the
        // looper clock by 100 ms and sleeps 20 ms of real time, so both looper timers and
        // background threads make progress.
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static AiMusicFragment musicTool(AIVideoGeneratorActivity host) {
        // The cast fails with ClassCastException if the container R.id.E0 holds some other
        // fragment, which signals that the link opened a different tool.
        return (AiMusicFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
    }

    @Test
    public void j28_stylePreviewsPlayAndStopAndTheToolOutlivesLeaving() throws Exception {
        CreateTabTest.login(server, 100);
        ActivityController<AIVideoGeneratorActivity> controller = openFromStart("clipfly://aiMusic");
        AiMusicFragment tool = musicTool(controller.get());
        RecyclerView styles = FragmentAiMusicBinding.bind(tool.requireView()).rvStyles;
        AiMusicStyle first = (AiMusicStyle) ((AiMusicStylesAdapter) styles.getAdapter()).getData().get(0);
        // The player is fetched once, so the checks below assume the preview tap and any later
        // taps use this same PlayerManager instance.
        ExoPlayer player = PlayerManager.INSTANCE.getPlayer();

        // a tap plays the style's preview, which stops at its end
        styles.getChildAt(0).performClick();
        // The media item must be the raw-resource URI of the first style's audio, as FileUriHelper
        // builds it from the style's audio resource id.
        assertEquals(FileUriHelper.INSTANCE.getRawResUri(tool.requireContext(), first.getAudioResId()),
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(first.getPlaying() && player.getPlayWhenReady());
        // Both the style's playing flag and the player must settle: the flag cleared and the
        // player back to idle once the preview has run out.
        asTimePasses(() -> !first.getPlaying() && player.getPlaybackState() == Player.STATE_IDLE);

        // the user leaves the tool and comes back to it
        styles.getChildAt(0).performClick();
        controller.pause().stop();
        controller.restart().start().resume();
        assertTrue(musicTool(controller.get()).isResumed());
    }

    @Test
    public void j28_musicToolRefusesOverlongInputAndSubmits() throws Exception {
        CreateTabTest.login(server, 100);
        AIVideoGeneratorActivity host = openFromStart("clipfly://aiMusic").get();
        Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
        assertTrue(tool instanceof AiMusicFragment);
        FragmentAiMusicBinding b = FragmentAiMusicBinding.bind(tool.requireView());

        // A 1501-character lyrics text and then a 151-character style must each be refused with
        // its own string resource shown as a toast.
        create(b, "a".repeat(1501), "soft jazz");
        assertEquals(host.getString(R.string.ai_music_lyrics_too_long), lastToast());
        create(b, "[Verse] rain on the roof", "s".repeat(151));
        assertEquals(host.getString(R.string.ai_music_style_too_long), lastToast());
        // Neither refused attempt may start any activity, which would be the detail screen opened
        // on submit.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        create(b, "[Verse] rain on the roof", "soft jazz");
        // Submitting goes through the stub server, so the test waits for the detail screen's
        // intent instead of expecting it right after the tap.
        CreateTabTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent carries GalleryDetailLaunchParams under launch_data, and its task
        // detail names the task just made.
        TaskDetail task = ((GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetail();
        assertTrue(task.isAiMusic());
        // The stub records the parameters of each submit by task id, which shows that the form's
        // lyrics and style reached the server unchanged.
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("[Verse] rain on the roof", sent.get("content").getAsString());
        assertEquals("soft jazz", sent.get("style").getAsString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void j36_twoSongsFinishAndEachPlaysDownloadsPublishesReportsAndDeletes() throws Exception {
        CreateTabTest.login(server, 100);
        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        Application app = RuntimeEnvironment.getApplication();
        // The whole flow runs once per song. The lyrics and style are passed as link query
        // parameters, with Uri.encode escaping the spaces, so the form is filled from the link
        // rather than typed.
        for (String lyrics : new String[] {"rain on the roof", "sun on the sea"}) {
            AIVideoGeneratorActivity host = openFromStart("clipfly://aiMusic?lyrics=" + Uri.encode(lyrics) + "&style=jazz").get();
            FragmentAiMusicBinding b = FragmentAiMusicBinding.bind(musicTool(host).requireView());
            // Two seconds of looper time clear the fast-click guard before the create tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            b.flCreate.performClick();
            CreateTabTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent opened = shadowOf(app).getNextStartedActivity();
            TaskDetail task = ((GalleryDetailLaunchParams) opened.getSerializableExtra("launch_data")).getTaskDetail();
            // the song is made while the app polls its task
            CreateTabTest.waitFor(() -> {
                try {
                    BaseModel<?> polled = (BaseModel<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, c) -> api.submitLoopTasks(new LoopTasksReq(List.of(task.getTaskId())), c));
                    return ((List<TaskDetail>) polled.data).get(0).isSuccess();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });

            AiMusicTaskDetailsActivity detail = Robolectric.buildActivity(AiMusicTaskDetailsActivity.class, opened).setup().get();
            // The detail screen loads the task on its own, so the test waits until view v2 exists
            // and is visible before using the song.
            CreateTabTest.waitFor(() -> detail.findViewById(R.id.v2) != null && detail.findViewById(R.id.v2).getVisibility() == View.VISIBLE);
            TaskDetail done = detail.getViewModel().getLaunchParams().getTaskDetail();
            // The song bytes are read straight from the stub server; they must begin with a RIFF
            // header, and they are compared later with the downloaded file.
            byte[] song = server.file(done.getVideoPath());
            assertEquals("RIFF", new String(song, 0, 4, StandardCharsets.US_ASCII));

            // it plays: its position shows on the seek bar
            detail.findViewById(R.id.v2).performClick();
            ExoPlayer player = PlayerManager.INSTANCE.getPlayer();
            assertEquals(done.getVideoPath(), player.getCurrentMediaItem().localConfiguration.uri.toString());
            // Playback is done when the player has reached STATE_ENDED and seek bar b5 shows its
            // progress at its maximum.
            asTimePasses(() -> player.getPlaybackState() == Player.STATE_ENDED
                    && ((SeekBar) detail.findViewById(R.id.b5)).getProgress() == ((SeekBar) detail.findViewById(R.id.b5)).getMax());
            // played to its end, a tap plays it again (the short song may end again between two looks); another pauses it
            java.util.concurrent.atomic.AtomicBoolean replayed = new java.util.concurrent.atomic.AtomicBoolean();
            // compareAndSet(false, isPlaying) only ever moves the flag from false to true, so if
            // the short song ends again before the next check, the replay is still recorded.
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    replayed.compareAndSet(false, isPlaying);
                }
            });
            detail.findViewById(R.id.v2).performClick();
            asTimePasses(replayed::get);
            // This third tap on v2 pauses playback before the download, so the song is not left
            // playing while the rest of the screen is tested.
            detail.findViewById(R.id.v2).performClick();
            // it downloads
            detail.getBinding().ivDownload.performClick();
            // The download runs off the main thread, and the live value holds the saved paths; the
            // first path's bytes must equal the bytes served.
            CreateTabTest.waitFor(() -> detail.getViewModel().getMusicPathsLive().getValue() != null);
            assertArrayEquals(song, Files.readAllBytes(new File(detail.getViewModel().getMusicPathsLive().getValue().getData().get(0)).toPath()));
            assertEquals(app.getString(R.string.download_success), lastToast());
            // sharing publishes it
            detail.findViewById(R.id.h5).performClick();
            // Publishing is checked on the server: getTaskInfo for the task must report the public
            // flag as set, and a success toast must follow.
            CreateTabTest.waitFor(() -> detail.getViewModel().getPublicResult().getValue() != null);
            assertTrue(((BaseResponseBean<TaskDetail>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> api.getTaskInfo(task.getTaskId(), c))).getData().getPublicFlag());
            assertEquals(app.getString(R.string.operation_success), lastToast());
            // more: delete asks first; cancelled, the song stays
            detail.getBinding().ivMore.performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // Item 3 of the more menu must show the dialog tagged DELETE_PHOTO_DIALOG. Its
            // negative button cancels, and the detail screen must stay open.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
            asTimePasses(() -> detail.getSupportFragmentManager().findFragmentByTag("DELETE_PHOTO_DIALOG") != null);
            DialogFragment ask = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DELETE_PHOTO_DIALOG");
            ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertFalse(detail.isFinishing());
            // more: report, for violence (sent after a second); then the offered delete removes it
            detail.getBinding().ivMore.performClick();
            PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
            // Item 1 of the more menu opens a second popup of reasons, and item 1 of that popup is
            // chosen. asTimePasses is used here because the report goes out after a delay on the
            // looper clock.
            shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(1));
            PopupMenu reasons = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(reasons).getOnMenuItemClickListener().onMenuItemClick(reasons.getMenu().findItem(1));
            asTimePasses(() -> detail.getSupportFragmentManager().findFragmentByTag("REPORT_DELETE_DIALOG") != null);
            // The stub's report value for the task is 1 after the report and -1 once the offered
            // delete has gone through.
            assertEquals(1, server.reportOf(task.getTaskId()));
            DialogFragment offer = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("REPORT_DELETE_DIALOG");
            ((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Confirming the REPORT_DELETE_DIALOG offer deletes the song, and the detail screen
            // then finishes itself.
            CreateTabTest.waitFor(detail::isFinishing);
            assertEquals(-1, server.reportOf(task.getTaskId()));
        }
    }
}
