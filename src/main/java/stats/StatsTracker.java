package stats;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Reports a named event to the product analytics (SensorsData).
 */
public final class StatsTracker {

    private StatsTracker() {
    }

    public static void onEvent(String event) {
        SensorsDataAPI.sharedInstance().track(event, new JSONObject());
    }
}
