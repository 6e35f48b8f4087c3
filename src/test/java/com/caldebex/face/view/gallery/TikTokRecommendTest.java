package com.caldebex.face.view.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;

import com.caldebex.face.R;
import com.caldebex.share.executor.ShareParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** J38: with TikTok installed the video goes to TikTok's share activity, and TikTok's answer closes the page. */
@RunWith(RobolectricTestRunner.class)
public class TikTokRecommendTest {

    @Test
    public void sharesToTikTokAndFinishesOnItsResponse() throws Exception {
        String tiktok = "com.ss.android.ugc.trill";
        ComponentName share = new ComponentName(tiktok, "com.ss.android.ugc.aweme.share.SystemShareActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        pm.addIntentFilterForActivity(share, filter);

        // The params go in under the "launch_data" extra that the activity reads; only the file
        // URI is set beyond the constructor argument.
        ShareParams params = new ShareParams(4);
        params.setFileUri(Uri.parse("content://ai.video.generator.editor.fileprovider/cache/v.mp4"));
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), TikTokRecommendActivity.class).putExtra("launch_data", params);
        ActivityController<TikTokRecommendActivity> controller = Robolectric.buildActivity(TikTokRecommendActivity.class, launch).setup();
        TikTokRecommendActivity activity = controller.get();
        activity.findViewById(R.id.x).performClick();

        Intent shared = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(tiktok, shared.getComponent().getPackageName());
        assertEquals("video/*", shared.getType());
        assertTrue(shared.getStringArrayListExtra("_aweme_open_sdk_params_media_paths").contains(params.getFileUri().toString()));

        // The response arrives through onNewIntent with error code 0, and a pause and resume
        // follows as it would on return from another app. Only after that is the page expected to
        // be finishing with RESULT_OK.
        controller.newIntent(new Intent().putExtra("_aweme_open_sdk_params_error_code", 0));
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
