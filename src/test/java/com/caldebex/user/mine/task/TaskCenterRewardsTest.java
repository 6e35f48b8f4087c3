package com.caldebex.user.mine.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.Utils;
import com.caldebex.user_api.UserService;
import com.caldebex.user_api.entity.ActivityEntity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldebex.evveza.view.DiscountOfferTest;
import com.caldebex.face.home.CreateTabTest;
import com.evveza.domain_module.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J45 (task center, from its link): the sign-in once a day, the wheel spin it gives, the invite code, and the watch-ad reward only for a watched ad. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterRewardsTest {
    private static BackendServer server;

    /** Up before the first test's app starts, so that the app's start-up requests and the test's go to one address. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty(http.ApiConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }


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
    public void fromTheLinkSignsInOnceADaySpinsTheWheelShowsTheInviteAndGivesNoAdRewardWithoutAnAd() throws Exception {
        com.caldebex.video.main.MainActivity main = DiscountOfferTest.startApp(server, "clipfly://turntableActivity?openInvite=true", false).get();
        String token = CreateTabTest.login(server, 3);
        UserService user = UserServiceLocator.getInstance();
        TaskCenterActivity screen = DiscountOfferTest.opened(TaskCenterActivity.class);
        TaskCenterViewModel model = screen.getViewModel();
        // everything loaded: the wheel's image and tickets shown, the invite code copied as the link asked
        waitFor(() -> Integer.valueOf(1).equals(model.getTaskLoadState().getValue()));
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> model.getActivities().getValue() != null && model.getActivities().getValue().size() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ImageView wheel = screen.findViewById(R.id.iv_icon);
        TextView tickets = screen.findViewById(R.id.tv_desc);
        assertTrue(wheel.getDrawable() != null);
        assertEquals("0", tickets.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CF" + server.uidOf(token), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // today's sign-in is listed first; tapping it signs in, its row then has none left and a ticket is won
        ActivityEntity checkIn = (ActivityEntity) model.getActivities().getValue().get(1);
        assertTrue(checkIn.isCheckInActivity());
        list.getLayoutManager().findViewByPosition(2).performClick();
        waitFor(() -> server.creditsOf(token) == 13);
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            return "0".equals(((TextView) list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_activity_state)).getText().toString())
                    && "1".equals(tickets.getText().toString());
        });
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.signToday(checkIn, cont));
            fail("signed twice on one day");
        } catch (Exception expected) {
            assertEquals(13, server.creditsOf(token));
        }
        // a tap on the wheel a second later spends the ticket; the server decides the prize and adds it
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        wheel.performClick();
        waitFor(() -> model.getLotteryResult().getValue() != null && "0".equals(tickets.getText().toString()));
        int prize = model.getLotteryResult().getValue().getData().getCredits();
        assertTrue(prize > 0);
        assertEquals(13 + prize, server.creditsOf(token));
        // the header and Profile show the server's new balance
        waitFor(() -> String.valueOf(13 + prize).equals(((TextView) screen.findViewById(R.id.tv_title)).getText().toString()));
        main.findViewById(ai.video.generator.editor.R.id.llMine).performClick();
        waitFor(() -> String.valueOf(13 + prize).equals(((TextView) main.getSupportFragmentManager().findFragmentByTag("MainMineFragment")
                .requireView().findViewById(R.id.tv_credits)).getText().toString()));

        // no ad loads, so watching one gives nothing; only a watched ad (this test's own call) is rewarded
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.task_center_watch_ad), ((TextView) screen.findViewById(R.id.tv_watch_ad)).getText().toString());
        screen.findViewById(R.id.ll_watch_ad).performClick();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13 + prize, server.creditsOf(token));
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.finishWatchAdTask(cont)));
        assertEquals(18 + prize, server.creditsOf(token));
        // let the balance's pending main-thread update run before the test ends
        idleUntil(() -> Long.valueOf(18 + prize).equals(user.getCreateCountLiveData().getValue()));
    }
}
