package com.caldebex.video.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.caldebex.evveza.router.MainLaunchParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ai.video.generator.editor.R;
import stubs.backend.BackendServer;

/** J03: the main shell shows its three tabs with Home selected; a tab click shows that tab alone; the launch link opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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

    private static Fragment tab(MainActivity activity, String name) {
        return activity.getSupportFragmentManager().findFragmentByTag(name);
    }

    @Test
    public void threeTabsWithHomeSelected() {
        Utils.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View home = activity.findViewById(R.id.llHome);
        View create = activity.findViewById(R.id.llCreate);
        View mine = activity.findViewById(R.id.llMine);
        assertTrue(home.isSelected());
        assertFalse(create.isSelected() || mine.isSelected());
        assertFalse(tab(activity, "MainHomeFragment").isHidden());
        assertTrue(tab(activity, "MainCreateFragment").isHidden() && tab(activity, "MainMineFragment").isHidden());

        create.performClick();
        assertTrue(create.isSelected() && !home.isSelected());
        assertFalse(tab(activity, "MainCreateFragment").isHidden());
        assertTrue(tab(activity, "MainHomeFragment").isHidden());
    }

    @Test
    public void theLaunchLinkOpensItsScreen() {
        Utils.init(RuntimeEnvironment.getApplication());
        // notifications allowed, so no permission request stands before the link's screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("launch_data", new MainLaunchParams("clipfly://webview?url=https://example.com/help"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caldebex.webview.webview.WebViewActivity", opened.getComponent().getClassName());
    }
}
