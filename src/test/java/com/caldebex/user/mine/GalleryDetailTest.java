package com.caldebex.user.mine;

import static com.caldebex.user.mine.ProfileGalleryTest.loginWithTasks;
import static com.caldebex.user.mine.ProfileGalleryTest.openProfile;
import static com.caldebex.face.home.CreateTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.common.api.BaseResponseBean;
import com.caldebex.face.api.FaceApiService;
import com.caldebex.face.api.entity.LoopTasksReq;
import com.caldebex.face.api.entity.Text2VideoGeneratorReq;
import com.caldebex.face.view.gallery.GalleryDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** J33 the single task detail, a failed image task opened from the Profile tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {
    @BeforeClass
    public static void startServer() {
        ProfileGalleryTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ProfileGalleryTest.stopServer();
    }

    @Test
    public void j33_anImageTaskOpensItsDetailWhoseDeleteReachesTheTask() throws Exception {
        FaceApiService api = loginWithTasks(0);
        // its reference image was never uploaded, so the first poll fails it
        Text2VideoGeneratorReq req = new Text2VideoGeneratorReq("a cat", null, "1:1", "512", null, 1, null, "http://nowhere/cat.png", null, null, null, false, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitTextToImage(req, c));
        String taskId = ((MinePhotoAdapter) openProfile(0, 1).getAdapter()).getData().get(0).getTaskId();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.submitLoopTasks(new LoopTasksReq(Collections.singletonList(taskId)), c));
        RecyclerView list = openProfile(0, 1);
        list.getChildAt(0).performClick();
        Intent started = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), started.getComponent().getClassName());

        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, started).setup().get();
        assertEquals(taskId, detail.launchData.getTaskDetail().getTaskId());
        detail.findViewById(com.caldebex.face.R.id.ivMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DELETE_PHOTO_DIALOG");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertFalse(((BaseResponseBean<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> api.getTaskInfo(taskId, c))).isSuccess());
    }
}
