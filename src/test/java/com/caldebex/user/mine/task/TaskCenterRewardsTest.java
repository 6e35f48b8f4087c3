package com.caldebex.user.mine.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.blankj.utilcode.util.Utils;
import com.caldebex.user_api.UserService;
import com.caldebex.user_api.entity.ActivityEntity;
import com.caldebex.user_api.entity.Requirement;
import com.caldebex.user_api.entity.UserActivityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import tourist.TouristStore;
import user.service.UserServiceLocator;

/** J45: the task center's signed sign-in and watched-ad reward change the credits on the backend, the sign-in once a day. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterRewardsTest {

    @Test
    public void signInOncePerDayAndWatchedAdAddCredits() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        try {
            Utils.init(RuntimeEnvironment.getApplication());
            DeviceIds.setGaid("gaid-j45");
            server.setStartCredits(3);
            UserService user = UserServiceLocator.getInstance();
            assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));
            String token = TouristStore.getAccessToken();
            ActivityEntity checkIn = new ActivityEntity("check_in", 10, 10, new Requirement("check_in"), new UserActivityRecord(0, 1));

            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.signToday(checkIn, cont));
            assertEquals(13, server.creditsOf(token));
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.signToday(checkIn, cont));
                fail("signed twice on one day");
            } catch (Exception expected) {
                assertEquals(13, server.creditsOf(token));
            }

            assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.finishWatchAdTask(cont)));
            assertEquals(18, server.creditsOf(token));
        } finally {
            server.stop();
        }
    }
}
