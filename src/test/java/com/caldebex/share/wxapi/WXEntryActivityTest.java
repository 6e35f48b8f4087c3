/*
 * Robolectric test of WXEntryActivity: it is built, given a successful share response, and checked
 * for the toast text it shows and for finishing.
 */
package com.caldebex.share.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.caldebex.share.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J39: WeChat's answer to a share is shown to the user and the callback screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void shareAnswerIsForwardedAndScreenFinishes() {
        // Utils must be initialised with the application before the activity is built.
        Utils.init(RuntimeEnvironment.getApplication());
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // ERR_OK is the success code, so this checks the path for a completed share.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        activity.onResp(resp);
        // Compared against the resource string instead of a literal, so the check follows the
        // app's text in any locale.
        assertEquals(activity.getString(R.string.share_result_message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
