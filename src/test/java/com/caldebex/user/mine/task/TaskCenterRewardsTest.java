package com.caldebex.user.mine.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.Utils;
import com.caldebex.user_api.UserService;
import com.caldebex.user_api.entity.ActivityEntity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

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

/** J45 (task center): the signed sign-in, the wheel spin it gives and the watched-ad reward change the credits on the backend, the sign-in once a day. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterRewardsTest {

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        idleUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** Runs main-thread work until the condition holds or 30 s passed. */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void signInOncePerDayAndWatchedAdAddCredits() throws Exception {
        // the server stays up: requests the app still has in flight end against it, not a closed port
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-j45");
        server.setStartCredits(3);
        UserService user = UserServiceLocator.getInstance();
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));
        String token = TouristStore.getAccessToken();
        idleUntil(() -> Long.valueOf(3).equals(user.getCreateCountLiveData().getValue()));

        // the task center lists today's sign-in first; tapping it signs in
        TaskCenterActivity screen = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        waitFor(() -> screen.getViewModel().getActivities().getValue() != null
                && screen.getViewModel().getActivities().getValue().size() > 1);
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ActivityEntity checkIn = (ActivityEntity) screen.getViewModel().getActivities().getValue().get(1);
        assertTrue(checkIn.isCheckInActivity());
        list.getLayoutManager().findViewByPosition(2).performClick();
        waitFor(() -> server.creditsOf(token) == 13);
        // the sign-in gave a spin of the wheel; its prize is added
        TaskCenterViewModel model = screen.getViewModel();
        waitFor(() -> Integer.valueOf(1).equals(model.getLotteryCount().getValue()));
        model.drawLottery();
        waitFor(() -> model.getLotteryResult().getValue() != null);
        int prize = model.getLotteryResult().getValue().getData().getCredits();
        assertTrue(prize > 0);
        assertEquals(13 + prize, server.creditsOf(token));
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.signToday(checkIn, cont));
            fail("signed twice on one day");
        } catch (Exception expected) {
            assertEquals(13 + prize, server.creditsOf(token));
        }

        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.finishWatchAdTask(cont)));
        assertEquals(18 + prize, server.creditsOf(token));
        // let the balance's pending main-thread update run before the test ends
        idleUntil(() -> Long.valueOf(18 + prize).equals(user.getCreateCountLiveData().getValue()));
    }
}
