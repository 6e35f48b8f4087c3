/*
 * Fills FeedBackActivity's form against a local stub backend and checks both its validation and
 * what reaches the server. A tourist is logged in with a fresh GAID and a known ANDROID_ID, and
 * the server's recorded feedbacks are emptied by reflection because the cases share one server.
 * Each case picks a type, types text and an email and may add screenshot files to the activity's
 * adapter. It then clicks submit and polls the server's feedback list for the text, email, type,
 * uploaded file URL and device info received.
 */
package com.caldebex.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.caldebex.setting.R;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J47: the form refuses empty text and a bad email; a filled one reaches the server with its zipped screenshot and the device info. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private static BackendServer server;

    /** Up before the first test's app starts, so the app's start-up requests and the test's go to one address. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty(http.ApiConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        // ANDROID_ID is set to a known value in the shadow secure settings.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        assertTrue((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UserServiceLocator.getInstance().loginTourist(cont)));
    }

    /** Each case starts with no feedback on the server: the cases share it and look at the first one sent. */
    @Before
    public void forgetSentFeedbacks() throws Exception {
        // The server's feedbacks field is reached by reflection so it can be emptied between
        // cases.
        java.lang.reflect.Field sent = BackendServer.class.getDeclaredField("feedbacks");
        sent.setAccessible(true);
        ((java.util.List<?>) sent.get(server)).clear();
    }

    @Test
    public void refusesEmptyTextAndBadEmailThenSends() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.submit);
        // check_layout2 picks the type; the later assertion shows it is sent as Crashed/Failed.
        activity.findViewById(R.id.check_layout2).performClick();
        ((EditText) activity.findViewById(R.id.email_edit)).setText("bad@mail");
        // With no text yet, submit stays disabled even though an email is typed.
        assertFalse(submit.isEnabled());

        ((EditText) activity.findViewById(R.id.edit_content)).setText("The video stops");
        // Text alone enables submit, even with the bad email still in place.
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Clicking with bad@mail shows the email error instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_email).getVisibility());

        File shot = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // An 8 by 8 PNG gives a real image file that can be loaded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Added to the adapter directly rather than through a picker.
        activity.adapter.addData(new FeedBackImage("", shot.getPath()));
        ((EditText) activity.findViewById(R.id.email_edit)).setText("me@mail.com");
        submit.performClick();
        // Up to 100 rounds of 50 ms, about 5 s, until the server has the feedback.
        for (int i = 0; i < 100 && server.feedbacks().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        JsonObject sent = server.feedbacks().get(0);
        assertEquals("The video stops", sent.get("feedback").getAsString());
        assertEquals("me@mail.com", sent.get("email").getAsString());
        assertEquals("Crashed/Failed", sent.get("type").getAsString());
        String fileUrl = sent.get("fileUrl").getAsString();
        // The uploaded file is served under files/feedback- on the server and its URL has no query
        // string.
        assertTrue(fileUrl, fileUrl.startsWith(server.baseUrl() + "files/feedback-") && !fileUrl.contains("?"));
        assertTrue(server.file(fileUrl).length > 0);
        // The device info travels in internalComment, which must hold this device's id.
        assertTrue(sent.get("internalComment").getAsString().contains("deviceId:" + DeviceIds.getDeviceId()));
    }

    @Test
    public void screenshotThatFailsToLoadStillSendsTheFeedback() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        File shot = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.adapter.addData(new FeedBackImage("", shot.getPath()));
        // the second screenshot's file is gone: it is left out and the feedback still goes
        activity.adapter.addData(new FeedBackImage("", new File(activity.getCacheDir(), "gone.png").getPath()));
        // The type is picked after both screenshots are added.
        activity.findViewById(R.id.check_layout2).performClick();
        ((EditText) activity.findViewById(R.id.email_edit)).setText("me@mail.com");
        ((EditText) activity.findViewById(R.id.edit_content)).setText("One picture is missing");
        activity.findViewById(R.id.submit).performClick();
        // Waits for this case's own text, so no other feedback on the server can match.
        JsonObject sent = sentFeedback("One picture is missing");
        // the screenshot that loads is still uploaded with it
        assertTrue(sent.get("fileUrl").getAsString().startsWith(server.baseUrl() + "files/feedback-"));
    }

    @Test
    public void emailWithSeveralDomainPartsIsAccepted() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.check_layout2).performClick();
        ((EditText) activity.findViewById(R.id.edit_content)).setText("Sent from a co.uk address");
        ((EditText) activity.findViewById(R.id.email_edit)).setText("me@mail.example.co.uk");
        // An email with several dots in its domain must enable submit.
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
        activity.findViewById(R.id.submit).performClick();
        // With this email the error must stay hidden after the click.
        assertFalse("the email error shows", activity.findViewById(R.id.error_email).getVisibility() == View.VISIBLE);
        assertEquals("me@mail.example.co.uk", sentFeedback("Sent from a co.uk address").get("email").getAsString());
    }

    /** The feedback the server got with this text, waiting up to 5 s for it. */
    private static JsonObject sentFeedback(String text) throws InterruptedException {
        // 100 rounds of 50 ms, about 5 s. Each round scans every feedback the server holds for the
        // text and then idles the main looper.
        for (int i = 0; i < 100; i++) {
            for (JsonObject sent : server.feedbacks()) {
                if (text.equals(sent.get("feedback").getAsString())) return sent;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        throw new AssertionError("no feedback \"" + text + "\" reached the server");
    }
}
