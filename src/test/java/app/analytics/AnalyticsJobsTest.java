/*
 * Checks two event paths under Robolectric. A report call must reach the Sensors Data list of
 * tracked events with its properties. A gated log call must reach Firebase Analytics only while
 * the analytics gate is on. Each test reads the SDK's recorded list directly and compares against
 * it.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import com.caldebex.common.utils.AnalyticsGate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.tracking.EventReporter;

/** J55: app events reach the analytics SDKs with their properties, and gated events only when analytics is allowed. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    @Test
    public void reportedEventReachesSensorsDataWithItsProperties() {
        EventReporter.reportActivityPopupShow("home");
        List<SensorsDataAPI.TrackedEvent> events = SensorsDataAPI.sharedInstance().getTrackedEvents();
        // The newest entry is the one this call produced. Taking the last entry rather than the
        // first keeps the check valid if other events were recorded before; an empty list would
        // throw here.
        SensorsDataAPI.TrackedEvent last = events.get(events.size() - 1);
        assertEquals("clipfly_mobile$click_impression$activity_popup", last.name);
        assertEquals("show", last.properties.optString("action_type"));
        assertEquals("home", last.properties.optString("position"));
    }

    @Test
    public void gatedEventIsLoggedOnlyWhileAnalyticsIsAllowed() {
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // The count before the calls is a baseline, so the test asserts on the difference rather
        // than on an absolute size.
        int before = firebase.getLoggedEvents().size();
        AnalyticsGate.setEnabled(RuntimeEnvironment.getApplication(), false);
        EventTracker.INSTANCE.logEvent("open_pay_page");
        assertEquals(before, firebase.getLoggedEvents().size());
        AnalyticsGate.setEnabled(RuntimeEnvironment.getApplication(), true);
        EventTracker.INSTANCE.logEvent("open_pay_page");
        List<FirebaseAnalytics.LoggedEvent> events = firebase.getLoggedEvents();
        assertEquals(before + 1, events.size());
        // Index before is the first event added after the baseline, which is the one logged while
        // the gate was enabled.
        assertEquals("open_pay_page", events.get(before).name);
    }
}
