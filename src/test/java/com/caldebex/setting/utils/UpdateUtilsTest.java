package com.caldebex.setting.utils;

import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.backend.BackendServer;

/** The main screen's update check hands on when the backend offers nothing newer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {
    private static BackendServer server;

    /** Up before the first test's app starts, so that the app's start-up requests and the test's go to one address. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty(http.ApiConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void checkWithNothingNewerHandsOn() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        AtomicBoolean done = new AtomicBoolean();
        UpdateUtils.INSTANCE.checkUpdate(() -> {
            done.set(true);
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && !done.get(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.get());
    }
}
