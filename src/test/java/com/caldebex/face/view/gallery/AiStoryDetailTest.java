package com.caldebex.face.view.gallery;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.Stage;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.story.AiStoryJobsTest;
import com.caldebex.face.view.story.AiStoryStyleViewModel;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.BackendServer;

/** J35: a finished AI story opens on its detail page with its scenes in order; a non-VIP sees the watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiStoryDetailTest {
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

    @Test
    public void finishedStoryPlaysItsScenesInOrderSeeksByStageAndShowsTheWatermark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
        // the media cache downloads only on a validated network, which Robolectric's default one is not
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        AiStoryStyleViewModel vm = new AiStoryStyleViewModel(app);
        vm.getTaskDetails().observeForever(r -> { });
        // a story template takes one cast photo
        List<String> cast = List.of(AiStoryJobsTest.photo("ann.png", true).getAbsolutePath());
        vm.submitAiStory("story-1", false, cast, cast, "A walk", "Ann");
        waitFor(() -> vm.getTaskDetails().getValue() != null);
        TaskDetail task = vm.getTaskDetails().getValue().getData().get(0);

        // a link given to the app's start opens the detail on the task id while it is still being made; it follows it to done
        AiStoryGalleryDetailActivity activity = StoryShareTest.openFromStart(task.getTaskId());
        AiStoryGalleryDetailFragment page = activity.getFragment();
        RecyclerView scenes = page.requireView().findViewById(R.id.rv_videos);
        StoryDetailFragmentAdapter adapter = (StoryDetailFragmentAdapter) scenes.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);

        // the template's storyboard of three scenes of the one photo, laid end to end: [0, 3000), [3000, 5000), [5000, 9000)
        long[] ends = {3000L, 5000L, 9000L};
        for (int i = 0; i < 3; i++) {
            Stage stage = adapter.getData().get(i);
            assertEquals(i == 0 ? 0L : ends[i - 1], stage.getStartTime());
            assertEquals(ends[i], stage.getEndTime());
        }
        androidx.media3.ui.PlayerView video = page.requireView().findViewById(R.id.video_view);
        assertEquals(page.getTaskDetail().getVideoPath(),
                video.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // the player reads a real video of all the scenes: an H.264 track as long as the stages
        waitFor(() -> video.getPlayer().getDuration() > 0 && !video.getPlayer().getCurrentTracks().isEmpty());
        assertEquals(9000L, video.getPlayer().getDuration());
        assertEquals("video/avc", video.getPlayer().getCurrentTracks().getGroups().get(0).getTrackFormat(0).sampleMimeType);

        // tapping the second scene (taps count once the video is cached) seeks the player to its start
        waitFor(() -> {
            if (adapter.getSelectedPosition() == 1 && video.getPlayer().getCurrentPosition() < 3000) {
                // a seek made before the player took the cached copy is lost with it: tap again
                adapter.getOnItemClickListener().onItemClick(adapter, scenes, 0);
            }
            adapter.getOnItemClickListener().onItemClick(adapter, scenes, 1); // the scene row's tap handler
            return adapter.getSelectedPosition() == 1 && video.getPlayer().getCurrentPosition() >= 3000;
        });
        assertEquals(3000L, video.getPlayer().getCurrentPosition());
        // and the picture changes with it: the played video's frame there differs clearly from the first scene's
        String played = video.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        byte[] first = frameAt(played, 0L);
        byte[] seeked = frameAt(played, video.getPlayer().getCurrentPosition());
        long diff = 0;
        for (int i = 0; i < first.length; i++) {
            diff += Math.abs((first[i] & 0xff) - (seeked[i] & 0xff));
        }
        assertTrue("mean channel difference " + diff / first.length, diff / first.length > 20);

        // without a subscription the watermark shows, and tapping it opens the paywall
        View watermark = page.requireView().findViewById(R.id.iv_watermark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        watermark.performClick();
        Intent paywall = shadowOf(app).getNextStartedActivity();
        assertTrue(paywall.getComponent().getClassName().endsWith("CreditsActivity"));
        assertEquals("remove_watermark", paywall.getStringExtra("from"));
    }

    /** The video's frame at the time, scaled to 8x8 RGB bytes by the machine's ffmpeg. */
    private static byte[] frameAt(String url, long ms) throws Exception {
        Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-ss", ms / 1000.0 + "", "-i", url,
                "-frames:v", "1", "-vf", "scale=8:8", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        assertEquals(8 * 8 * 3, rgb.length);
        return rgb;
    }
}
