/*
 * Checks that a file longer than two parts is uploaded in parts and that the stub backend hands
 * the same bytes back. A local BackendServer is started once for the class, and its address is set
 * as the api.base.url system property before any request is made. The test logs a tourist in,
 * writes a seeded random temp file and runs the upload, blocking on a coroutine. It then compares
 * the part count and the downloaded bytes with the original.
 */
package com.caldebex.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.caldebex.face.api.entity.UploadVideoResp;
import com.caldebex.face.utils.SplitUploadExecutor;
import com.caldebex.user_api.UserService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.UUID;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** A file larger than one part goes up in parts through SplitUploadExecutor and comes back whole. */
@RunWith(RobolectricTestRunner.class)
public class SplitUploadTest {
    /**
     * Shared by the class: created in startServer and stopped in stopServer.
     */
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
    public void fileUploadedInPartsComesBackWhole() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        UserService user = UserServiceLocator.getInstance();
        // The upload runs as a logged-in user, so the tourist login must succeed first;
        // runBlocking waits for the suspend call to finish.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));

        // Two full parts plus 12345 bytes, so the split must give three parts: two of PART_SIZE
        // and a last one of 12345 bytes.
        byte[] bytes = new byte[(int) (SplitUploadExecutor.PART_SIZE * 2 + 12345)];
        // Seed 7 makes the content the same on every run.
        new Random(7).nextBytes(bytes);
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), bytes);

        UploadVideoResp resp = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                SplitUploadExecutor.INSTANCE.upload(RuntimeEnvironment.getApplication(), scope, file.getPath(),
                        "video-to-video", job -> { }, null, cont));
        assertNotNull(resp);
        assertTrue(resp.getPartUrls().size() == 3);
        // The download URL must serve exactly the original bytes, so the parts must have been
        // joined back in order.
        assertArrayEquals(bytes, server.file(resp.getDownloadUrl()));
    }
}
