/*
 * Drives the digital human tool inside AIVideoGeneratorActivity, opened from a digitalHuman deep
 * link that carries a photo path, the first person's prompt and, optionally, a recording path,
 * after a 100-credit login before each test. Durations come from metadata registered on
 * ShadowMediaMetadataRetriever for the exact Uri form the tool reads, Uri.parse of an absolute
 * path. In the speech test WavDecoder replaces that lookup, so generated WAV files report their
 * own length. Each submitting test clicks the create control, waits for the view model's status
 * result and inspects the userParams the server recorded, comparing uploaded files byte for byte.
 */
package com.caldebex.face.view.generator.video.digitalpersion;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.common.api.convert.ApiException;
import com.caldebex.face.api.FeatureSettingHelper;
import com.caldebex.face.api.entity.DigitalHumanAudioStyle;
import com.caldebex.face.view.generator.video.music.AiMusicToolTest;
import com.caldebex.face.widget.CustomSwitchTabView;
import com.google.gson.JsonArray;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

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

/**
 * J27 digital human (from a clipfly://digitalHuman link): the tool face-checks the photo, uploads face and voice (an own
 * recording with its title, a video's sound, or typed text spoken in a chosen voice; two people on a two-face photo)
 * and creates a lip-sync task.
 */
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
        // Every test starts logged in with 100 credits, before any tool is opened.
        CreateTabTest.login(server, 100);
    }

    /** The tool in its host, opened from the start by a digitalHuman link with a photo and a voice recording. */
    private Fragment openTool(File photo, File voice) throws Exception {
        // The paths are URI-encoded so spaces or reserved characters survive; user1Prompt decodes
        // to "hello there", the text the speech test later looks up.
        String link = "clipfly://digitalHuman?imagePath=" + Uri.encode(photo.getAbsolutePath()) + "&user1Prompt=hello%20there"
                + (voice == null ? "" : "&audioPath1=" + Uri.encode(voice.getAbsolutePath()));
        AIVideoGeneratorActivity host = AiMusicToolTest.openFromStart(link).get();
        // The tool is found by its fragment tag rather than by container id.
        return host.getSupportFragmentManager().findFragmentByTag("digitalPerson");
    }

    /** A recording the device's media decoder reads as the given seconds long. */
    private File recording(String name, String content, int seconds) throws Exception {
        File voice = new File(app.getCacheDir(), name);
        // Plain text, not audio: only the registered duration makes it usable as a recording, and
        // these bytes are what the server copy is checked against.
        Files.write(voice.toPath(), content.getBytes());
        // seconds * 1000 gives milliseconds, so 4 registers "4000"; Uri.parse of the absolute path
        // is the same form the link and the picker results deliver, so the lookup matches.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(voice.getAbsolutePath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        return voice;
    }

    /** The persons of the lip-sync the tool submitted. */
    private static JsonArray submittedPersons(Fragment tool, DigitalHumanViewModel vm) throws InterruptedException {
        tool.requireView().findViewById(R.id.h0).performClick();
        // The status value appears once the lip-sync task exists, and its first task id keys the
        // server lookup.
        waitFor(() -> vm.getStatusLive().getValue() != null);
        return server.submitParamsOf(vm.getStatusLive().getValue().getData().get(0).getTaskId()).getAsJsonArray("userParams");
    }

    private static DigitalHumanViewModel viewModelOf(Fragment tool) {
        // A provider on the fragment returns the ViewModel stored for that owner, the instance the
        // tool itself uses.
        return new ViewModelProvider(tool).get(DigitalHumanViewModel.class);
    }

    @Test
    public void faceAndVoiceAreUploadedAndALipSyncTaskIsCreated() throws Exception {
        File photo = AiStoryJobsTest.photo("speaker.png", true);
        File voice = recording("voice.mp3", "a recorded voice", 4);
        Fragment tool = openTool(photo, voice);
        DigitalHumanViewModel vm = viewModelOf(tool);
        // Submitting waits until the view model has produced both album params and the primary
        // audio from the link.
        waitFor(() -> vm.getAlbumParams().getValue() != null && vm.getPrimaryAudio().getValue() != null);
        // The 4000 ms registered for the recording reads back as 4 seconds.
        assertEquals(4, vm.getPrimaryAudio().getValue().getDuration());

        tool.requireView().findViewById(R.id.h0).performClick();
        waitFor(() -> vm.getStatusLive().getValue() != null);

        TaskDetail task = vm.getStatusLive().getValue().getData().get(0);
        assertEquals("digitalhuman-lipsync", task.getSubChannel());
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        // The whole photo is uploaded unchanged as the task's imageUrl.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(sent.get("imageUrl").getAsString()));
        JsonObject person = sent.getAsJsonArray("userParams").get(0).getAsJsonObject();
        assertArrayEquals("a recorded voice".getBytes(), server.file(person.get("audioUrl").getAsString()));
        // The person also gets an image upload of its own; only its existence is checked, not its
        // bytes.
        assertNotNull(server.file(person.get("imageUrl").getAsString()));
        // an own recording is sent as it is, with its title
        assertEquals("", person.get("text").getAsString());
        assertEquals(app.getString(R.string.F1), person.get("title").getAsString());
    }

    @Test
    @Config(shadows = WavDecoder.class)
    public void typedTextWithAVoiceIsSpokenAndTheSpeechSentAsTheAudio() throws Exception {
        // The speech made from the typed text is fetched through the media cache, which needs a
        // validated network.
        useTheMediaCacheOverPlainHttp();
        // No recording is passed, so the person's voice has to come from the typed prompt and a
        // chosen voice style.
        Fragment tool = openTool(AiStoryJobsTest.photo("speaker.png", true), null);
        DigitalHumanViewModel vm = viewModelOf(tool);
        RecyclerView voices = tool.requireView().findViewById(R.id.Y4);
        // More than one voice style must be listed, since the second one is picked.
        waitFor(() -> vm.getAlbumParams().getValue() != null && voices.getAdapter().getItemCount() > 1);
        // the second voice, scrolled into view
        voices.scrollToPosition(1);
        // scrollToPosition makes the RecyclerView bind position 1; until then
        // findViewHolderForAdapterPosition returns null.
        waitFor(() -> voices.findViewHolderForAdapterPosition(1) != null);
        voices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The clicked row's style, read from the same position in the view model's list.
        DigitalHumanAudioStyle warm = vm.getAudioStyles().getValue().get(1);

        JsonObject person = submittedPersons(tool, vm).get(0).getAsJsonObject();
        // the text was spoken once in that voice, and that speech is the person's audio
        AiAudioCache speech = vm.findAiAudioCache("hello there", warm.getMode());
        // The file behind the sent audioUrl is that same speech.
        assertArrayEquals(server.file(speech.getPath()), server.file(person.get("audioUrl").getAsString()));
        assertEquals("hello there", person.get("text").getAsString());
        assertEquals(warm.getMode(), person.get("voiceId").getAsString());
        assertEquals(warm.getTitle(), person.get("title").getAsString());
    }

    @Test
    public void aTwoFacePhotoTakesTwoVoicesAndSubmitsBoth() throws Exception {
        // the server's feature settings, read at the app's start, allow two faces
        waitFor(FeatureSettingHelper.INSTANCE::isDigitalHuman2FaceSupported);
        File first = recording("first.mp3", "the first voice", 3);
        File second = recording("second.mp3", "the second voice", 4);
        // The two-face photo comes with the first recording through the link; the second voice is
        // added by hand below.
        Fragment tool = openTool(twoFaces(), first);
        DigitalHumanViewModel vm = viewModelOf(tool);
        waitFor(() -> vm.getAlbumParams().getValue() != null && vm.getPrimaryAudio().getValue() != null);
        CustomSwitchTabView persons = tool.requireView().findViewById(R.id.i5);
        // The person switcher must be visible for a two-face photo.
        assertEquals(View.VISIBLE, persons.getVisibility());

        // the second person's tab, then its voice from the device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        persons.findViewById(R.id.d8).performClick();
        tool.requireView().findViewById(R.id.G3).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tool.requireActivity()).getNextStartedActivityForResult();
        // The second recording arrives as a picker result in the Uri form its duration was
        // registered under.
        shadowOf(tool.requireActivity()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(second.getAbsolutePath())));
        waitFor(() -> vm.getSecondaryAudio().getValue() != null);
        // The 4000 ms registered for the second recording shows as "4s".
        assertEquals("4s", ((TextView) tool.requireView().findViewById(R.id.F5)).getText().toString());

        JsonArray sent = submittedPersons(tool, vm);
        // Two entries in person order: the first recording, then the second.
        assertEquals(2, sent.size());
        assertArrayEquals("the first voice".getBytes(), server.file(sent.get(0).getAsJsonObject().get("audioUrl").getAsString()));
        assertArrayEquals("the second voice".getBytes(), server.file(sent.get(1).getAsJsonObject().get("audioUrl").getAsString()));

        // the delete-voice button on the second tab empties the second person's voice and keeps the first's
        tool.requireView().findViewById(R.id.C1).performClick();
        // Only the secondary audio is cleared; the primary one is then checked to still hold the
        // first recording's bytes.
        waitFor(() -> vm.getSecondaryAudio().getValue() == null);
        assertEquals("", ((TextView) tool.requireView().findViewById(R.id.F5)).getText().toString());
        assertArrayEquals("the first voice".getBytes(), Files.readAllBytes(new File(vm.getPrimaryAudio().getValue().getPath()).toPath()));
    }

    @Test
    public void aPickedRecordingUnderASecondIsRefusedAndTheVoiceStaysEmpty() throws Exception {
        // Registered as 0 seconds, below the one-second floor the test name states.
        File blip = recording("blip.mp3", "a click", 0);
        Fragment tool = openTool(AiStoryJobsTest.photo("speaker.png", true), null);
        DigitalHumanViewModel vm = viewModelOf(tool);
        waitFor(() -> vm.getAlbumParams().getValue() != null);

        // the voice from the device: a 0 s recording
        tool.requireView().findViewById(R.id.G3).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tool.requireActivity()).getNextStartedActivityForResult();
        shadowOf(tool.requireActivity()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(blip.getAbsolutePath())));
        // Waiting on either outcome lets the wait end whether the voice is refused or taken; the
        // assertions then decide.
        waitFor(() -> vm.getErrorLiveData().getValue() != null || vm.getPrimaryAudio().getValue() != null);
        // too short: reported as such, and the voice is not taken
        assertNull(vm.getPrimaryAudio().getValue());
        // The test expects an ApiException carrying code "20010" for the too-short recording.
        assertEquals("20010", ((ApiException) vm.getErrorLiveData().getValue()).getCode());
        assertEquals("", ((TextView) tool.requireView().findViewById(R.id.F5)).getText().toString());
    }

    /** A photo of two people side by side. */
    private File twoFaces() throws Exception {
        // 400 by 400 on a flat background, with two identical filled rectangles 120 wide and 160
        // tall at x 30–149 and 250–369, rows 120–279, and a 100-pixel gap between them.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 200));
        for (int y = 120; y < 280; y++) {
            for (int x = 30; x < 150; x++) bitmap.setPixel(x, y, Color.rgb(220, 170, 140));
            for (int x = 250; x < 370; x++) bitmap.setPixel(x, y, Color.rgb(220, 170, 140));
        }
        File file = new File(app.getCacheDir(), "two.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The media cache downloads only on a validated network, which Robolectric's default one is not. */
    private void useTheMediaCacheOverPlainHttp() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The device's media decoder: a WAV's length comes from its header (the speech the backend made); others as registered. */
    @Implements(MediaMetadataRetriever.class)
    public static class WavDecoder extends ShadowMediaMetadataRetriever {
        private File file;

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            // uri.toString() is taken as a file path: Uri.parse of an absolute path gives it back
            // unchanged, while a Uri with a scheme gives a File that isFile rejects, so only
            // registered values apply.
            file = new File(uri.toString());
            super.setDataSource(context, uri);
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            String registered = super.extractMetadata(key);
            // A registered value always wins, and only a missing duration for an existing file
            // falls through to reading the header.
            if (registered != null || key != MediaMetadataRetriever.METADATA_KEY_DURATION || !file.isFile()) return registered;
            // The canonical WAV header is 44 bytes long and ends with the data chunk's size.
            byte[] head = new byte[44];
            try (FileInputStream in = new FileInputStream(file)) {
                // A file shorter than a header or not starting with RIFF gives no duration, as
                // does an I/O error below.
                if (in.read(head) < 44 || !"RIFF".equals(new String(head, 0, 4, StandardCharsets.US_ASCII))) return null;
            } catch (IOException e) {
                return null;
            }
            ByteBuffer wav = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            // WAV fields are little-endian: bytes 28–31 hold the byte rate and 40–43 the data
            // size, so 80000 data bytes at 32000 bytes per second give 2500 ms. 1000L keeps the
            // multiplication in long so large sizes cannot overflow int, and a zero byte rate
            // would throw ArithmeticException.
            return String.valueOf(wav.getInt(40) * 1000L / wav.getInt(28));
        }
    }

    @Test
    public void aVideoPickedAsTheVoiceGivesItsSoundToTheLipSync() throws Exception {
        // Needs an ffmpeg binary on the PATH to write the real clip; a non-zero exit fails the
        // test before the tool opens.
        File video = new File(app.getCacheDir(), "talk.mp4");
        // a real 5 s 640x360 clip with a sound track: the sound is cut out by ffmpeg (the ffmpeg-kit stand-in runs it)
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=640x360:rate=10:duration=5", "-f", "lavfi", "-i", "sine=frequency=440:duration=5",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", video.getPath()).inheritIO().start().waitFor());
        // These 24 bytes are the extractor's registered audio track; the size check at the end
        // shows the sent audio is not them.
        byte[] sound = "aac frames of the speech".getBytes();
        // the device's media stack reads the clip as a 5 s 640x360 video with a sound track
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // The tool reads these registered keys, including the sound track flag, instead of
        // decoding the clip.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[] {1, 2, 3});
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), sound);
        Fragment tool = openTool(AiStoryJobsTest.photo("speaker.png", true), null);
        DigitalHumanViewModel vm = viewModelOf(tool);
        // handleVideoUri gets the Uri parsed from the plain path, the same key the DataSource
        // above was built from.
        vm.handleVideoUri(Uri.parse(video.getPath()));
        // the sound comes out as audio_<time>.mp3 in the view model's cache (its application is the first test's);
        // the decoder reads it as 5 s long (registered before the screen reads it)
        File[] out = new File[1];
        // Polls the cache directory up to 1500 times, 20 ms apart (about 30 s), and stops as soon
        // as a matching file appears; if none does, out[0] stays null and the next statement
        // throws.
        for (int i = 0; i < 1500 && out[0] == null; i++, Thread.sleep(20)) {
            File[] found = ((Application) vm.getApplication()).getCacheDir().listFiles((dir, name) -> name.startsWith("audio_") && name.endsWith(".mp3"));
            if (found != null && found.length > 0) out[0] = found[0];
        }
        // The extracted MP3 gets its 5000 ms duration only once its path is known, so the primary
        // audio reads 5 seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(out[0].getAbsolutePath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        waitFor(() -> vm.getAlbumParams().getValue() != null && vm.getPrimaryAudio().getValue() != null);
        assertEquals(5, vm.getPrimaryAudio().getValue().getDuration());

        tool.requireView().findViewById(R.id.h0).performClick();
        waitFor(() -> vm.getStatusLive().getValue() != null);
        JsonObject sent = server.submitParamsOf(vm.getStatusLive().getValue().getData().get(0).getTaskId());
        JsonObject person = sent.getAsJsonArray("userParams").get(0).getAsJsonObject();
        // the lip-sync gets exactly the MP3 cut out of the clip
        byte[] sentAudio = server.file(person.get("audioUrl").getAsString());
        // The server copy must be exactly the extracted file, and more than 1000 bytes rules out
        // the 24 registered track bytes.
        assertArrayEquals(Files.readAllBytes(out[0].toPath()), sentAudio);
        assertTrue(sentAudio.length > 1000);
        assertNotNull(server.file(sent.get("imageUrl").getAsString()));
    }

    @Test
    public void aPhotoWithoutAFaceIsRefused() throws Exception {
        DigitalHumanViewModel vm = viewModelOf(openTool(AiStoryJobsTest.photo("sky.png", false), null));
        // String.valueOf turns a missing toast into "null", so the wait keeps polling without
        // throwing until the expected string shows.
        waitFor(() -> app.getString(R.string.L2).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused photo leaves no album params behind.
        assertNull(vm.getAlbumParams().getValue());
    }
}
