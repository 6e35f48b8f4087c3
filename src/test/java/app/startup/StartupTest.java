package app.startup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldebex.evveza.paid.subscribe.SubscribeManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launch.LaunchState;
import stats.StatsTracker;

/** What the application starts: its start-up module, the subscription state and the first-launch flag. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void appInitializerStartsSubscriptionsAndStartupTasksUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AppInitializer().onInit(app);
        assertTrue(StartupTasks.getInstance().isStarted());
        assertFalse(SubscribeManager.getInstance().isSubscribed());
        StatsTracker.onEvent("launch_app");
        java.util.List<SensorsDataAPI.TrackedEvent> events = SensorsDataAPI.sharedInstance().getTrackedEvents();
        SensorsDataAPI.TrackedEvent last = events.get(events.size() - 1);
        assertTrue(last.name.equals("launch_app"));
        assertTrue("clipfly_android".equals(last.properties.optString("platform")));
    }

    @Test
    public void routesRegisteredAtStartReachTheirTargets() {
        // App.onCreate has run: its route groups are in ARouter, providers come back built
        Object service = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/user_service").navigation();
        assertTrue(service instanceof com.caldebex.user.mine.service.UserServiceImpl);
    }

    @Test
    public void firstLaunchHoldsForTheRunThatClearsItOnly() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LaunchState.isFirstLaunch(app));
        LaunchState.setFirstLaunch(app, false);
        // the splash clears the flag and still hands this run on as a first launch
        assertTrue(LaunchState.isFirstLaunch(app));
        assertFalse(app.getSharedPreferences("launch_state", 0).getBoolean("first_launch", true));
    }
}
