package com.caldebex.user.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.AiMusicReq;
import com.caldebex.face.api.entity.Text2VideoGeneratorReq;
import com.caldebex.user.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import network.NetworkClient;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

/** J32 the Profile tab's gallery, J33/J34/J36 its details, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileGalleryTest {
    static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A new tourist with 100 credits and the given text2image tasks, plus one music task. */
    static FaceApiService loginWithTasks(int images) throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        server.setStartCredits(100);
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> UserServiceLocator.getInstance().loginTourist(c)));
        FaceApiService api = NetworkClient.getInstance().createService(FaceApiService.class);
        for (int i = 0; i < images; i++) {
            Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("picture " + i, null, "1:1", "512", null, 1, null, null, null, null, null, false, null);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToImage(req, c));
        }
        AiMusicReq music = new AiMusicReq("a song", null, null, null, null, 1, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToAudio(music, c));
        return api;
    }

    /** The Profile tab in a host activity; returns its first gallery page once loaded. */
    static RecyclerView openProfile(int expected) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMineFragment mine = new MainMineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        Fragment first = mine.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = first.requireView().findViewById(R.id.rv_home);
        waitFor(() -> list.getAdapter() != null && ((MinePhotoAdapter) list.getAdapter()).getData().size() == expected);
        return list;
    }

    @Test
    public void j32_profileListsTheUsersTasksWithStatusAndPagesOn() throws Exception {
        loginWithTasks(17);
        // 15 a page: showing the end of the first page loads the second
        RecyclerView list = openProfile(17);
        MinePhotoAdapter adapter = (MinePhotoAdapter) list.getAdapter();
        // creations only: the music task is on its own tab; queued tasks show their state
        assertTrue(adapter.getData().stream().allMatch(t -> t.getSubChannel().equals("text2image") && t.getStatus() == 0));
        TextView state = list.getChildAt(0).findViewById(R.id.l0);
        assertEquals(list.getContext().getString(R.string.C), state.getText().toString());
    }
}
