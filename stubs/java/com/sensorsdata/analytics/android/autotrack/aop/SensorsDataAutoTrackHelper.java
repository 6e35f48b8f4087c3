// Stand-in for SensorsData's com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper: records each clicked view as an $AppClick event in memory.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A click records $AppClick with the view's class name, plus its id when it has one.
 */
public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            props.put("$element_type", view.getClass().getName());
            if (view.getId() != View.NO_ID) {
                props.put("$element_id", view.getId());
            }
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", props);
    }
}
