package com.caldebex.face.view.story;

import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.caldebex.biz_face_api.entity.TaskDetail;
import com.caldebex.common.Resource;
import com.caldebex.face.view.generator.video.templateimage2video.Template2VideoImageCheckResult;
import com.caldebex.user_api.UserService;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J31: the story's cast photos are face-checked, uploaded and submitted with the template. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiStoryJobsTest {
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


    /** A 400x400 PNG of sky, with a skin-coloured face in the middle when face is set. */
    public static File photo(String name, boolean face) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 200));
        for (int y = 100; face && y < 300; y++) {
            for (int x = 120; x < 280; x++) bitmap.setPixel(x, y, Color.rgb(220, 170, 140));
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void castIsFaceCheckedAndStoryIsSubmittedWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        UserService user = UserServiceLocator.getInstance();
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));
        AiStoryStyleViewModel vm = new AiStoryStyleViewModel(app);
        vm.getUploadResultLive().observeForever(r -> { });

        // a cast photo without a face is rejected (3: no face), with nothing kept
        vm.updateUploadImageUris(List.of(Uri.fromFile(photo("sky.png", false))), true);
        waitFor(() -> vm.getUploadResultLive().getValue() != null);
        Template2VideoImageCheckResult rejected = vm.getUploadResultLive().getValue().getData();
        assertEquals(3, rejected.getCode());
        assertTrue(rejected.getImagePathList().isEmpty());

        File face = photo("face.png", true);
        vm.updateUploadImageUris(List.of(Uri.fromFile(face)), true);
        waitFor(() -> vm.getUploadResultLive().getValue().getData() != rejected);
        List<String> cast = vm.getUploadResultLive().getValue().getData().getImagePathList();
        assertEquals(0, vm.getUploadResultLive().getValue().getData().getCode());

        vm.getTaskDetails().observeForever(r -> { });
        vm.submitAiStory("tpl-1", false, cast, cast, "My story", "Ann");
        waitFor(() -> vm.getTaskDetails().getValue() != null);
        TaskDetail task = vm.getTaskDetails().getValue().getData().get(0);
        JsonObject sent = server.submitParamsOf(task.getTaskId());
        assertEquals("tpl-1", sent.get("templateId").getAsString());
        assertArrayEquals(Files.readAllBytes(face.toPath()), server.file(sent.getAsJsonArray("imageUrls").get(0).getAsString()));
    }
}
