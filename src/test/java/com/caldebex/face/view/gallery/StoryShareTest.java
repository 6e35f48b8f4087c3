package com.caldebex.face.view.gallery;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.utils.AiTaskLooperHelper;
import com.caldebex.face.view.story.AiStoryJobsTest;
import com.caldebex.face.view.story.AiStoryStyleViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.share.target.ShareChannel;
import stubs.backend.BackendServer;

/** J35/J37: the story detail's share opens the story share page, whose Save writes the story video to the media store. */
@RunWith(RobolectricTestRunner.class)
public class StoryShareTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps each authority's roots in a static cache: each test has a new data dir
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void detailShareOpensStorySharePageAndSaveStoresTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
        AiStoryGalleryDetailActivity detail = openFromStart(submitStory(app));

        // the story is made public first, then the share page opens on it
        detail.findViewById(R.id.k8).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().endsWith("AiStoryShareActivity"));
        AiStoryShareFragment page = Robolectric.buildActivity(AiStoryShareActivity.class, opened[0]).setup().get().getFragment();

        // a non-subscriber: the video is watermarked (by ffmpeg, through the ffmpeg-kit stand-in) before it goes out
        SPUtils.getInstance("app_preferences").put("watermark_removed", false);
        List<String> ids = new ArrayList<>();
        for (Object c : page.getAdapter().getData()) {
            ids.add(((ShareChannel) c).getId());
        }
        BaseQuickAdapter.OnItemClickListener click = page.getAdapter().getOnItemClickListener();
        click.onItemClick(page.getAdapter(), null, ids.indexOf("com.ei.save"));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        waitFor(() -> !resolver.getInsertStatements().isEmpty());
        assertEquals(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), resolver.getInsertStatements().get(0).getUri());
        android.content.ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertTrue(saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH).startsWith("Movies"));
        // what is saved is the story's video (its three scenes, 9 s of H.264) watermarked: a copy of the download's _water twin
        java.io.File file = new java.io.File(app.getCacheDir(), saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        java.io.File[] water = new java.io.File(app.getCacheDir(), "download").listFiles((dir, name) -> name.endsWith("_water.mp4"));
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(water[0].toPath()), java.nio.file.Files.readAllBytes(file.toPath()));
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=codec_name:format=duration", "-of", "csv=p=0", file.getPath()).start();
        String[] info = new String(probe.getInputStream().readAllBytes()).trim().split("\\s+");
        assertEquals("h264", info[0]);
        assertEquals(9.0, Double.parseDouble(info[1]), 0.2);

        // the device has TikTok and another app that takes a video (for More)
        for (android.content.ComponentName app2 : List.of(new android.content.ComponentName("com.ss.android.ugc.trill", "com.ss.android.ugc.aweme.share.SystemShareActivity"),
                new android.content.ComponentName("org.example.player", "org.example.player.Take"))) {
            android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("video/*");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(app2);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(app2, filter);
        }
        // the saved copy is the watermarked one (without it, nothing would be shared): each app target is sent that file
        android.app.Activity shown = page.requireActivity();
        // (WeChat's message has no video case, WeChatTarget.buildMessage: it sends nothing here)
        for (String id : ids) {
            if (List.of("com.ei.save", "com.tencent.mm").contains(id)) continue;
            click.onItemClick(page.getAdapter(), null, ids.indexOf(id));
            Intent[] sent = new Intent[1];
            waitFor(() -> notOwnScreen(app, sent[0] = shadowOf(shown).getNextStartedActivity()));
            Intent inner = sent[0].hasExtra(Intent.EXTRA_INTENT) ? sent[0].getParcelableExtra(Intent.EXTRA_INTENT) : sent[0];
            Uri uri = inner.getParcelableExtra(Intent.EXTRA_STREAM);
            String path = uri != null ? uri.getPath() : String.valueOf(inner.getStringArrayListExtra("_aweme_open_sdk_params_media_paths"));
            assertTrue(id + " got " + inner, path.contains("_water.mp4"));
        }
    }

    private static String submitStory(Application app) throws Exception {
        AiStoryStyleViewModel vm = new AiStoryStyleViewModel(app);
        vm.getTaskDetails().observeForever(r -> { });
        List<String> cast = List.of(AiStoryJobsTest.photo("ann.png", true).getAbsolutePath());
        vm.submitAiStory("tpl-7", false, cast, cast, "A walk", "Ann");
        waitFor(() -> vm.getTaskDetails().getValue() != null);
        return vm.getTaskDetails().getValue().getData().get(0).getTaskId();
    }

    /** An intent sent out of the app (the start also opens the app's own daily subscription page at its time). */
    private static boolean notOwnScreen(Application app, Intent sent) {
        return sent != null && (sent.getComponent() == null || !app.getPackageName().equals(sent.getComponent().getPackageName()));
    }

    /** Starts the app from its launcher with a link to the story task, and follows the detail it opens to done. */
    static AiStoryGalleryDetailActivity openFromStart(String taskId) throws Exception {
        android.app.Activity main = com.caldebex.video.main.MainActivityTest.fromLauncher(new Intent(Intent.ACTION_VIEW,
                Uri.parse("clipfly://workDetails?subChannel=aiStory&taskId=" + taskId)));
        AiStoryGalleryDetailActivity detail = (AiStoryGalleryDetailActivity)
                com.caldebex.video.main.MainActivityTest.started(main, AiStoryGalleryDetailActivity.class);
        AiTaskLooperHelper.INSTANCE.addLoopTasks(new ArrayList<>(List.of(taskId)));
        AiTaskLooperHelper.INSTANCE.setEnabled(true);
        AiTaskLooperHelper.INSTANCE.startLooping();
        try {
            waitFor(() -> detail.getFragment() != null && detail.getFragment().getTaskDetail() != null
                    && detail.getFragment().getTaskDetail().isSuccess());
        } finally {
            AiTaskLooperHelper.INSTANCE.stopLooping();
            AiTaskLooperHelper.INSTANCE.clearTasks();
        }
        return detail;
    }

    @Test
    public void memeDetailShareOpensMemeSharePageAndTargetGetsTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CreateTabTest.useThisApplicationForARouter();
        CreateTabTest.login(server, 100);
        // the backend stand-in makes a video only from a video input: a finished story's video stands for the meme's
        AiStoryGalleryDetailActivity detail = openFromStart(submitStory(app));
        detail.getFragment().getTaskDetail().setSubChannel("memetext2video");

        // a meme goes straight to the meme share page
        detail.findViewById(R.id.k8).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith("MemeVideoShareActivity"));
        SPUtils.getInstance("app_preferences").put("watermark_removed", true);
        MemeVideoShareActivity page = Robolectric.buildActivity(MemeVideoShareActivity.class, opened).setup().get();
        List<String> ids = new ArrayList<>();
        for (Object c : page.getAdapter().getData()) {
            ids.add(((ShareChannel) c).getId());
        }
        page.getAdapter().getOnItemClickListener().onItemClick(page.getAdapter(), null, ids.indexOf("com.whatsapp"));
        Intent[] sent = new Intent[1];
        waitFor(() -> notOwnScreen(app, sent[0] = shadowOf(page).getNextStartedActivity()));
        assertEquals("com.whatsapp", sent[0].getPackage());
        Uri uri = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
    }
}
