/*
 * Receives callbacks from the WeChat open SDK. onCreate hands the launching intent to the shared
 * API from WxApiProvider, which dispatches to onReq or onResp on this activity. Only a response to
 * a send-message request shows a result message. onResp finishes the activity every time it runs.
 */
package com.caldebex.share.wxapi;

import android.os.Bundle;

import com.caldebex.common.BaseActivity;
import com.caldebex.common.log.LoggerFactory;
import com.caldebex.share.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import shareresult.ShareResultNotifier;
import app.share.wechat.WxApiProvider;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final LoggerFactory.Logger logger2 = LoggerFactory.getLogger(WXEntryActivity.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiProvider.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        logger2.d("onReq:req = [" + req + "]");
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        logger2.d("onResp:resp = [" + resp + "]");
        boolean result = false;
        int resultOk = resp.errCode;
        // Any other response type skips the result message and only finishes the activity.
        if (resp instanceof SendMessageToWX.Resp) {
            result = true;
        }
        if (result) {
            // 分享成功与失败
            boolean isSuccess = false;
            // Only ERR_OK sets success, then falls through to the shared break. Cancel, denied and
            // every other code leave isSuccess false.
            switch (resultOk) {
                case BaseResp.ErrCode.ERR_OK:
                    isSuccess = true;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    break;
            }
            String msg = getString(R.string.share_result_message);
            ShareResultNotifier.showResult(this, isSuccess, msg);
        }
        finish();
    }
}
