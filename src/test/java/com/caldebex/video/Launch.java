package com.caldebex.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * The start command: starts the backend stand-in on loopback, launches the app under Robolectric from its launcher
 * activity (with the intent data given as the first argument, as a link or a push would), follows the activities
 * it opens, and prints the one that shows with its view tree. The app's stored preferences are kept in
 * target/launch-state between starts, as a device keeps them between launches.
 */
public class Launch {

    /** The link, handed to the test through a system property: Robolectric loads this class again in its sandbox. */
    private static final String DATA_PROPERTY = "launch.intent.data";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0 && !args[0].isEmpty() && !args[0].startsWith("$")) {
            System.setProperty(DATA_PROPERTY, args[0]);
        }
        BackendServer server = BackendServer.start(0);
        System.setProperty(http.ApiConfig.BASE_URL_PROPERTY, server.baseUrl());
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class AppLauncher {

        @Test
        public void launch() {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            String data = System.getProperty(DATA_PROPERTY);
            if (data != null) {
                main.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
            }
            // A device has an Android id (the app's device id until the advertising id is read); Robolectric's has none.
            android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
            // The device's user has allowed notifications, so no permission dialog waits for an answer.
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions("android.permission.POST_NOTIFICATIONS");
            File kept = new File("target/launch-state");
            File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
            copy(kept, prefs);
            Activity shown = start(main);
            // Follow the screens the app opens by itself (the splash hands on when its video ends or fails).
            for (int hop = 0; hop < 5; hop++) {
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
                Intent next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
                if (next == null) {
                    // started from the application context (ARouter without an activity)
                    next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                while (next != null && next.getComponent() == null) {
                    System.out.println("opened outside the app: " + next);
                    next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                System.out.println("started: " + next.getComponent() + " over " + shown.getClass().getName());
                shown = start(next);
            }
            // Give the screen's requests to the backend stand-in time to answer.
            for (int wait = 0; wait < 25; wait++) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ShadowLooper.idleMainLooper();
            }
            View decor = shown.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            System.out.println("shown: " + shown.getClass().getName());
            print(decor, "");
            ShadowLooper.idleMainLooper();
            try {
                // apply() writes on a background thread: wait for it, as Android does before a process ends
                Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            copy(prefs, kept);
        }

        private static void copy(File from, File to) {
            File[] files = from.listFiles();
            if (files == null) {
                return;
            }
            to.mkdirs();
            try {
                for (File file : files) {
                    Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private static Activity start(Intent intent) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
                controller.setup();
                ShadowLooper.idleMainLooper();
                return controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void print(View view, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    // an id made at run time has no name
                }
            }
            if (view.getVisibility() != View.VISIBLE) {
                line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" text=\"").append(((TextView) view).getText()).append('"');
            }
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                line.append(" items=").append(((RecyclerView) view).getAdapter().getItemCount());
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
