package com.hjq.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The permission stand-in asks Android for what is missing and reports its answer. */
@RunWith(RobolectricTestRunner.class)
public class XXPermissionsTest {

    @Test
    public void asksForMissingPermissionsAndReportsTheAnswer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String notify = "android.permission.POST_NOTIFICATIONS";
        List<String> heard = new ArrayList<>();
        XXPermissions.with(activity).permission(notify).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                heard.add("granted " + permissions + " " + allGranted);
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                heard.add("denied " + permissions);
            }
        });
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {notify}, asked.requestedPermissions);

        shadowOf(activity).grantPermissions(notify);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("granted [" + notify + "] true"), heard);

        // granted already: answered at once
        XXPermissions.with(activity).permission(notify).request((permissions, all) -> heard.add("again " + all));
        assertEquals("again true", heard.get(1));
    }
}
