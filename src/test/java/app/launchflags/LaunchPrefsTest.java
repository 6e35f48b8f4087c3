package app.launchflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.daldara.RatePrefs;

/** The launch flags and the rate counter are kept in preferences, with their first-run defaults. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPrefsTest {

    @Test
    public void flagsStartAtTheirDefaultsAndAreKept() {
        Utils.init(RuntimeEnvironment.getApplication());
        LaunchPrefs prefs = LaunchPrefs.INSTANCE;
        assertEquals(0L, prefs.getLastLaunchSubscribeAtHome());
        assertTrue(prefs.isShowAlbumCameraGuide());
        assertFalse(prefs.isFirstDayCreate());
        prefs.setLastLaunchSubscribeAtHome(1234L);
        prefs.setShowAlbumCameraGuide(false);
        prefs.setFirstDayCreate(true);
        assertEquals(1234L, RuntimeEnvironment.getApplication()
                .getSharedPreferences("launch_prefs", 0).getLong("last_launch_subscribe_at_home", 0L));
        assertFalse(prefs.isShowAlbumCameraGuide());
        assertTrue(prefs.isFirstDayCreate());

        assertEquals(0, RatePrefs.INSTANCE.getShowRateUsHomePage());
        RatePrefs.INSTANCE.setShowRateUsHomePage(2);
        assertEquals(2, RatePrefs.INSTANCE.getShowRateUsHomePage());
    }
}
