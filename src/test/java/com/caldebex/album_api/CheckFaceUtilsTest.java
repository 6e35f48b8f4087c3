/*
 * Runs the template face check on two synthetic 400×400 bitmaps, a flat blue square and the same
 * square with a skin-toned block, and expects result codes 1 and 0.
 */
package com.caldebex.album_api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.util.concurrent.FutureTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face check of the template, story and digital-human tools: a photo without a face is rejected (code 1). */
@RunWith(RobolectricTestRunner.class)
public class CheckFaceUtilsTest {

    /**
     * The suspend check runs through runBlocking on a separate thread while this thread idles the
     * main looper every 5 ms. Any work the check posts to the main looper can therefore run before
     * task.get returns the result code.
     */
    private int check(Bitmap bitmap) throws Exception {
        FutureTask<CheckFaceResultV2> task = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> CheckFaceUtils.INSTANCE.checkTemplate2VideoFace(RuntimeEnvironment.getApplication(),
                        Uri.EMPTY, bitmap, 300, cont)));
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get().getResultCode();
    }

    @Test
    public void photoWithoutFaceIsRejectedAndFaceIsAccepted() throws Exception {
        Bitmap landscape = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.rgb(40, 90, 200));
        assertEquals(1, check(landscape));

        Bitmap portrait = landscape.copy(Bitmap.Config.ARGB_8888, true);
        // The block covers x 120–279 and y 100–299, a 160 by 200 skin-toned area in the middle of
        // the image.
        for (int y = 100; y < 300; y++) {
            for (int x = 120; x < 280; x++) portrait.setPixel(x, y, Color.rgb(220, 170, 140));
        }
        assertEquals(0, check(portrait));
    }
}
