package com.caldebex.face.view.generator.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.biz_face_api.params.AiVideoLaunchParams;
import com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams;
import com.caldebex.biz_face_api.params.Text2ImageToolLaunchParams;
import com.caldebex.face.R;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.face.view.generator.video.image2video.Image2VideoFragment;
import com.caldebex.face.view.generator.video.image2video.Image2VideoViewModel;
import com.caldebex.face.view.generator.video.text2image.Text2ImageFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import prefs.AppPreferences;
import stubs.backend.BackendServer;

/** J14 the AI tool host shows the tool its launch params name; J15 text to image submits and opens its result screen; J18 image to video. */
@RunWith(RobolectricTestRunner.class)
public class AiToolHostTest {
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
        CreateTabTest.useThisApplicationForARouter();
        // the first-use guide is not under test here
        AppPreferences.setText2ImageGuideEnabled(false);
    }

    /** AndroidUtilCode's SPUtils outlives Robolectric's per-test application: the choices a test made go with it. */
    @org.junit.After
    public void forgetChoices() {
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        com.blankj.utilcode.util.SPUtils.getInstance("ai_preferences").clear();
    }

    private static AIVideoGeneratorActivity openHost(String prompt) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIVideoGeneratorActivity.class);
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "home", "Text2ImageFragment", null,
                new Text2ImageToolLaunchParams(prompt, null, null, null, null, null, null, null, null, "", false),
                null, null, null, null, null, null, null, null));
        return Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
    }

    @Test
    public void j14_hostShowsTheToolItsLaunchParamsName() throws Exception {
        AIVideoGeneratorActivity host = openHost("a paper boat");
        Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
        assertTrue(tool instanceof Text2ImageFragment);
        // the tool's own launch params are handed on: the prompt is prefilled
        EditText input = ((com.caldebex.face.widget.PromptEditText) tool.requireView().findViewById(R.id.flInputGroup)).getInputDesc();
        assertEquals("a paper boat", input.getText().toString());
    }

    @Test
    public void j15_textToImageSubmitsAndOpensItsResultScreen() throws Exception {
        String token = CreateTabTest.login(server, 100);
        AIVideoGeneratorActivity host = openHost("a paper boat");
        Fragment tool = host.getSupportFragmentManager().findFragmentById(R.id.E0);
        android.view.View create = tool.requireView().findViewById(R.id.flCreate);
        CreateTabTest.waitFor(create::isEnabled);
        create.performClick();
        CreateTabTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Text2ImageResultLaunchParams params = (Text2ImageResultLaunchParams) result.getSerializableExtra("launch_data");
        TaskDetail task = params.getTaskDetails().get(0);
        assertEquals("text2image", task.getSubChannel());
        assertEquals("a paper boat", task.getSubmitParams().getPrompt());
        // the model costs 4 credits an image
        assertEquals(96, server.creditsOf(token));
    }

    /** The app started from a link as the launcher receives it: the splash hands it to the main screen, which opens its tool. */
    static AIVideoGeneratorActivity openFromLink(String link) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("launch_state", android.content.Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).setClass(app, com.caldebex.video.SplashActivity.class);
        com.caldebex.video.SplashActivity splash = Robolectric.buildActivity(com.caldebex.video.SplashActivity.class, intent).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        com.caldebex.video.main.MainActivity main = Robolectric.buildActivity(com.caldebex.video.main.MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // the main screen may put an offer first; the link's screen is the tool host
        Intent[] tool = new Intent[1];
        CreateTabTest.waitFor(() -> (tool[0] = shadowOf(main).getNextStartedActivity()) != null
                && tool[0].getComponent().getClassName().equals(AIVideoGeneratorActivity.class.getName()));
        return Robolectric.buildActivity(AIVideoGeneratorActivity.class, tool[0]).setup().get();
    }

    @Test
    public void j15_chosenModelRatioCountAndStyleReachTheBackendForTwoPromptsInARow() throws Exception {
        String token = CreateTabTest.login(server, 100);
        AIVideoGeneratorActivity host = openFromLink("clipfly://textCreate?type=image");
        Text2ImageFragment tool = (Text2ImageFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
        android.view.View view = tool.requireView();
        // the model picker opens and a second model is picked
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.findViewById(R.id.modelParamsLayout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment models = (androidx.fragment.app.DialogFragment) tool.getChildFragmentManager().findFragmentByTag("ModelListTag");
        CreateTabTest.tapRow(models.requireView().findViewById(R.id.rv_model), 1);
        // the params picker opens: a ratio and a count are picked
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.findViewById(R.id.generatorParamsLayout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment params = (androidx.fragment.app.DialogFragment) tool.getChildFragmentManager().findFragmentByTag("GENERATOR_PARAMS_DIALOG");
        CreateTabTest.tapRow(params.requireView().findViewById(R.id.ratio_rv), 1);
        CreateTabTest.tapRow(params.requireView().findViewById(R.id.generate_num_rv), 1);
        CreateTabTest.tapRow(view.findViewById(R.id.rvText2VideoStyles), 1);
        EditText input = ((com.caldebex.face.widget.PromptEditText) view.findViewById(R.id.flInputGroup)).getInputDesc();
        for (String prompt : new String[] {"a paper boat", "a glass bird"}) {
            input.setText(prompt);
            android.view.View create = view.findViewById(R.id.flCreate);
            CreateTabTest.waitFor(create::isEnabled);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            create.performClick();
            // the result screen opens (screens the start opened before it are passed over)
            Text2ImageResultLaunchParams[] opened = new Text2ImageResultLaunchParams[1];
            CreateTabTest.waitFor(() -> {
                android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getSerializableExtra("launch_data") instanceof Text2ImageResultLaunchParams) {
                    opened[0] = (Text2ImageResultLaunchParams) next.getSerializableExtra("launch_data");
                }
                return opened[0] != null;
            });
            Text2ImageResultLaunchParams result = opened[0];
            com.google.gson.JsonObject sent = server.submitParamsOf(result.getTaskDetails().get(0).getTaskId());
            assertEquals(prompt, sent.get("prompt").getAsString());
            assertEquals("text2image-pro", sent.get("modelId").getAsString());
            assertEquals("16:9", sent.get("aspectRatio").getAsString());
            assertEquals(2, sent.get("num").getAsInt());
            assertEquals("text2image-style-2", sent.get("styleId").getAsString());
        }
        // two tasks of two images at 4 credits an image
        assertEquals(100 - 2 * 2 * 4, server.creditsOf(token));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j18_imageToVideoToolRefusesWithoutAPhotoAndSubmitsWithOne() throws Exception {
        String token = CreateTabTest.login(server, 100);
        Image2VideoFragment tool = (Image2VideoFragment) openTool("Image2VideoFragment");
        Image2VideoViewModel vm = new androidx.lifecycle.ViewModelProvider(tool).get(Image2VideoViewModel.class);
        CreateTabTest.waitFor(() -> vm.getSelectedOptions().getValue() != null && vm.getSelectedOptions().getValue().getDuration() != null);
        ((com.caldebex.face.widget.PromptEditText) tool.requireView().findViewById(R.id.q0)).getInputDesc().setText("waves roll in");
        // no photo: refused before anything is sent or charged
        tool.onCreateClick(null);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, vm.getTaskResults().getValue());
        assertEquals(100, server.creditsOf(token));
        java.io.File photo = com.caldebex.face.view.story.AiStoryJobsTest.photo("beach.png", false);
        vm.setUploadImages(java.util.List.of(photo.getAbsolutePath()));
        tool.onCreateClick(null);
        CreateTabTest.waitFor(() -> vm.getTaskResults().getValue() != null);
        TaskDetail task = vm.getTaskResults().getValue().getData().get(0);
        assertEquals("waves roll in", server.submitParamsOf(task.getTaskId()).get("prompt").getAsString());
        assertEquals(90, server.creditsOf(token));
        // the task is handed on to the gallery detail
        CreateTabTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(com.caldebex.face.view.gallery.GalleryDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageToVideoLinkWithAPictureFromTheGalleryDetailWaitsForAChange() throws Exception {
        CreateTabTest.login(server, 100);
        java.io.File photo = com.caldebex.face.view.story.AiStoryJobsTest.photo("dunes.png", false);
        AIVideoGeneratorActivity host = com.caldebex.face.view.generator.video.music.AiMusicToolTest.openFromStart(
                "clipfly://generalImageToVideo?prompt=dunes&position=gallery_detail&picturePath=" + android.net.Uri.encode(photo.getAbsolutePath())).get();
        Image2VideoFragment tool = (Image2VideoFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
        Image2VideoViewModel vm = new androidx.lifecycle.ViewModelProvider(tool).get(Image2VideoViewModel.class);
        CreateTabTest.waitFor(() -> vm.getSelectedOptions().getValue() != null && vm.getSelectedOptions().getValue().getDuration() != null);
        assertEquals(java.util.List.of(photo.getAbsolutePath()), vm.getUploadImages().getValue());
        android.view.View create = tool.requireView().findViewById(R.id.h0);
        assertFalse(create.isEnabled());
        // the user's own change lets it go
        ((com.caldebex.face.widget.PromptEditText) tool.requireView().findViewById(R.id.q0)).getInputDesc().setText("dunes at noon");
        CreateTabTest.waitFor(create::isEnabled);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageToVideoLinkWithARemotePictureSendsItsSize() throws Exception {
        CreateTabTest.login(server, 100);
        java.io.File photo = com.caldebex.face.view.story.AiStoryJobsTest.photo("cliff.png", false);
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "files/cliff.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(java.nio.file.Files.readAllBytes(photo.toPath()));
        assertEquals(200, put.getResponseCode());
        AIVideoGeneratorActivity host = com.caldebex.face.view.generator.video.music.AiMusicToolTest.openFromStart(
                "clipfly://generalImageToVideo?prompt=a%20cliff&picturePath=" + android.net.Uri.encode(server.baseUrl() + "files/cliff.png")).get();
        Image2VideoFragment tool = (Image2VideoFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
        Image2VideoViewModel vm = new androidx.lifecycle.ViewModelProvider(tool).get(Image2VideoViewModel.class);
        CreateTabTest.waitFor(tool.requireView().findViewById(R.id.h0)::isEnabled);
        tool.requireView().findViewById(R.id.h0).performClick();
        CreateTabTest.waitFor(() -> vm.getTaskResults().getValue() != null);
        com.google.gson.JsonObject sent = server.submitParamsOf(vm.getTaskResults().getValue().getData().get(0).getTaskId());
        assertEquals(400, sent.get("craftImageWidth").getAsInt());
        assertEquals(400, sent.get("craftImageHeight").getAsInt());
    }

    private static Fragment openTool(String toolName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIVideoGeneratorActivity.class);
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "home", toolName, null, null,
                null, null, null, null, null, null, null, null));
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        return host.getSupportFragmentManager().findFragmentById(R.id.E0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j19_textToImageToVideoAnimatesItsPictureAndOpensTheGalleryDetail() throws Exception {
        String token = CreateTabTest.login(server, 100);
        java.io.File photo = com.caldebex.face.view.story.AiStoryJobsTest.photo("lake.png", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIVideoGeneratorActivity.class);
        intent.putExtra("launch_data", new AiVideoLaunchParams("", "home", "Text2Image2VideoFragment", null, null, null,
                new com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams(null, "", "", photo.getAbsolutePath(), "",
                        "text_to_image_to_video", "a lake at dawn", null, true, false, false, 0, null, false, false,
                        null, null, null, null, null, false), null, null, null, null, null, null));
        AIVideoGeneratorActivity host = Robolectric.buildActivity(AIVideoGeneratorActivity.class, intent).setup().get();
        Image2VideoFragment tool = (Image2VideoFragment) host.getSupportFragmentManager().findFragmentById(R.id.E0);
        assertTrue(tool instanceof app.generator.text2video.Text2ImageVideoFragment);
        CreateTabTest.waitFor(tool.requireView().findViewById(R.id.h0)::isEnabled);
        tool.onCreateClick(null);
        CreateTabTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(com.caldebex.face.view.gallery.GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        TaskDetail task = ((com.caldebex.biz_face_api.params.GalleryDetailLaunchParams) detail.getSerializableExtra("launch_data")).getTaskDetailList().get(0);
        assertEquals("text2image2video", task.getSubChannel());
        com.google.gson.JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("text2image2video", sent.get("featureType").getAsString());
        assertEquals("a lake at dawn", sent.get("prompt").getAsString());
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), server.file(sent.get("craftImage").getAsString()));
        assertEquals(90, server.creditsOf(token));
    }
}
