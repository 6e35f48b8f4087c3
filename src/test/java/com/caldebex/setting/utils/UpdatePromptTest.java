/*
 * Checks UpdateUtils' update check against releases published on a local stub backend. A release
 * with the installed version code ends the check without a dialog, and one with a higher code
 * shows the prompt. A forced release's offer opens the store page and must still show after the
 * activity pauses and resumes. check runs one check and polls until its completion callback fires
 * or an AlertDialog appears.
 */
package com.caldebex.setting.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J50: a newer release on the server brings up the update prompt; the installed version brings none. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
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

    /**
     * Returns once the callback has run or a dialog exists, or after about 5 s. The callback
     * returns Unit because it is a Kotlin function.
     */
    private static void check(AtomicBoolean done) throws InterruptedException {
        UpdateUtils.INSTANCE.checkUpdate(() -> {
            done.set(true);
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 100 && !done.get() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void newerReleasePromptsSameVersionDoesNot() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        assertTrue((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UserServiceLocator.getInstance().loginTourist(cont)));
        // Starts a plain activity before the checks, so that one is open when a prompt appears.
        Robolectric.buildActivity(Activity.class).setup();
        int installed = AppUtils.getAppVersionCode();

        // Same version code as the installed app, so no prompt is expected.
        server.publishRelease("9.9", installed, false, "same");
        AtomicBoolean sameDone = new AtomicBoolean();
        check(sameDone);
        assertTrue(sameDone.get());
        // No dialog was created, and the check still finished.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // One code above the installed one, so a prompt is expected.
        server.publishRelease("9.9", installed + 1, false, "newer");
        check(new AtomicBoolean());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt != null && prompt.isShowing());
    }

    @Test
    public void forcedUpdateKeepsItsOfferAfterTheStoreReturns() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        assertTrue((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UserServiceLocator.getInstance().loginTourist(cont)));
        // The last argument true marks the release as forced.
        server.publishRelease("9.9", AppUtils.getAppVersionCode() + 1, true, "must");
        Activity main = com.caldebex.video.main.MainActivityTest.fromLauncher(new android.content.Intent());
        com.caldebex.video.main.MainActivityTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the store.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        android.content.Intent store = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // Skips other started activities until the ACTION_VIEW intent for the store page.
        while (store != null && !android.content.Intent.ACTION_VIEW.equals(store.getAction())) {
            store = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        }
        // The store link names the app's package id.
        assertTrue(store.getDataString().contains("id=ai.video.generator.editor"));
        // back from the store: the offer still stands
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ShadowLooper.idleMainLooper();
        // The same dialog is still showing after the pause and resume.
        assertTrue(offer.isShowing());
    }
}
