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
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        assertTrue((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UserServiceLocator.getInstance().loginTourist(cont)));
    }

    @Test
    public void refusesEmptyTextAndBadEmailThenSends() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.submit);
        activity.findViewById(R.id.check_layout2).performClick();
        ((EditText) activity.findViewById(R.id.email_edit)).setText("bad@mail");
        assertFalse(submit.isEnabled());

        ((EditText) activity.findViewById(R.id.edit_content)).setText("The video stops");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_email).getVisibility());

        File shot = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.adapter.addData(new FeedBackImage("", shot.getPath()));
        ((EditText) activity.findViewById(R.id.email_edit)).setText("me@mail.com");
        submit.performClick();
        for (int i = 0; i < 100 && server.feedbacks().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        JsonObject sent = server.feedbacks().get(0);
        assertEquals("The video stops", sent.get("feedback").getAsString());
        assertEquals("me@mail.com", sent.get("email").getAsString());
        assertEquals("Crashed/Failed", sent.get("type").getAsString());
        String fileUrl = sent.get("fileUrl").getAsString();
        assertTrue(fileUrl, fileUrl.startsWith(server.baseUrl() + "files/feedback-") && !fileUrl.contains("?"));
        assertTrue(server.file(fileUrl).length > 0);
        assertTrue(sent.get("internalComment").getAsString().contains("deviceId:" + DeviceIds.getDeviceId()));
    }
}
