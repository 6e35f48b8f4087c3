// Stand-in for SensorsData's com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper: records a fragment's page view ($AppViewScreen) in memory when it resumes visible.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page views reach trackScreen only for a resumed fragment that is neither hidden nor marked
 * invisible to the user; other objects are tracked straight away on resume, and pause and view
 * creation record nothing.
 */
public class FragmentTrackHelper {
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
        if (fragment instanceof androidx.fragment.app.Fragment) {
            androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) fragment;
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return;
            }
        }
        trackScreen(fragment);
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden && fragment instanceof androidx.fragment.app.Fragment
                && ((androidx.fragment.app.Fragment) fragment).isResumed()) {
            trackScreen(fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser && fragment instanceof androidx.fragment.app.Fragment
                && ((androidx.fragment.app.Fragment) fragment).isResumed()) {
            trackScreen(fragment);
        }
    }

    private static void trackScreen(Object fragment) {
        if (fragment == null) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            props.put("$screen_name", fragment.getClass().getName());
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppViewScreen", props);
    }
}
