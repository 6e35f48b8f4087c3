package com.caldebex.face.view.generator.video.digitalpersion;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.DigitalHumanToolLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity;
import com.caldebex.face.view.story.AiStoryJobsTest;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.BackendServer;

/** J27 digital human: the host's digitalPerson tool face-checks the photo, uploads face and voice and creates a lip-sync task. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalHumanJobsTest {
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
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
    }

    /** The tool in its host, launched with a photo and a voice recording as the digitalHuman link hands them on. */
    private Fragment openTool(File photo, File voice) {
        DigitalHumanToolLaunchParams params = new DigitalHumanToolLaunchParams(photo.getAbsolutePath(), "hello there", "",
                null, null, voice == null ? null : voice.getAbsolutePath(), null, "schema");
        Intent intent = new Intent(app, AIVideoGeneratorActivity.class);
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "schema", "digitalPerson", null, null, null, null, null,
                null, null, null, null, params));
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        return host.getSupportFragmentManager().findFragmentByTag("digitalPerson");
    }

    private static DigitalHumanViewModel viewModelOf(Fragment tool) {
        return new ViewModelProvider(tool).get(DigitalHumanViewModel.class);
    }

    @Test
    public void faceAndVoiceAreUploadedAndALipSyncTaskIsCreated() throws Exception {
        File photo = AiStoryJobsTest.photo("speaker.png", true);
        File voice = new File(app.getCacheDir(), "voice.mp3");
        Files.write(voice.toPath(), "a recorded voice".getBytes());
        // the device's media decoder reads the recording as 4 s long
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(voice.getAbsolutePath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        Fragment tool = openTool(photo, voice);
        DigitalHumanViewModel vm = viewModelOf(tool);
        waitFor(() -> vm.getAlbumParams().getValue() != null && vm.getPrimaryAudio().getValue() != null);
        assertEquals(4, vm.getPrimaryAudio().getValue().getDuration());

        tool.requireView().findViewById(R.id.h0).performClick();
        waitFor(() -> vm.getStatusLive().getValue() != null);

        TaskDetail task = vm.getStatusLive().getValue().getData().get(0);
        assertEquals("digitalhuman-lipsync", task.getSubChannel());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(sent.get("imageUrl").getAsString()));
        JsonObject person = sent.getAsJsonArray("userParams").get(0).getAsJsonObject();
        assertArrayEquals("a recorded voice".getBytes(), server.file(person.get("audioUrl").getAsString()));
        assertNotNull(server.file(person.get("imageUrl").getAsString()));
        assertEquals("hello there", person.get("text").getAsString());
    }

    @Test
    public void aVideoPickedAsTheVoiceGivesItsSoundToTheLipSync() throws Exception {
        File video = new File(app.getCacheDir(), "talk.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        byte[] sound = "mp3 frames of the speech".getBytes();
        // the device's media stack reads the clip as a 5 s 640x360 video with an MP3 sound track
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[] {1, 2, 3});
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mpeg", 44100, 2), sound);
        Fragment tool = openTool(AiStoryJobsTest.photo("speaker.png", true), null);
        DigitalHumanViewModel vm = viewModelOf(tool);
        vm.handleVideoUri(Uri.parse(video.getPath()));
        // the sound comes out as audio_<time>.mp3 in the view model's cache (its application is the first test's);
        // the decoder reads it as 5 s long (registered before the screen reads it)
        File[] out = new File[1];
        for (int i = 0; i < 1500 && out[0] == null; i++, Thread.sleep(20)) {
            File[] found = ((Application) vm.getApplication()).getCacheDir().listFiles((dir, name) -> name.startsWith("audio_") && name.endsWith(".mp3"));
            if (found != null && found.length > 0) out[0] = found[0];
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(out[0].getAbsolutePath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        waitFor(() -> vm.getAlbumParams().getValue() != null && vm.getPrimaryAudio().getValue() != null);
        assertEquals(5, vm.getPrimaryAudio().getValue().getDuration());

        tool.requireView().findViewById(R.id.h0).performClick();
        waitFor(() -> vm.getStatusLive().getValue() != null);
        JsonObject sent = server.submitParamsOf(vm.getStatusLive().getValue().getData().get(0).getTaskId());
        JsonObject person = sent.getAsJsonArray("userParams").get(0).getAsJsonObject();
        assertArrayEquals(sound, server.file(person.get("audioUrl").getAsString()));
        assertNotNull(server.file(sent.get("imageUrl").getAsString()));
    }

    @Test
    public void aPhotoWithoutAFaceIsRefused() throws Exception {
        DigitalHumanViewModel vm = viewModelOf(openTool(AiStoryJobsTest.photo("sky.png", false), null));
        waitFor(() -> app.getString(R.string.L2).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(vm.getAlbumParams().getValue());
    }
}
