/*
 * Receives the WeChat SDK's callback after a payment, reports the outcome and closes itself.
 * onCreate and onNewIntent both hand the current Intent to the SDK API object, which then calls
 * onReq or onResp on this activity. onResp logs the code. For pay responses it also shows a toast
 * on failure and posts a PayResultEvent carrying the success flag and the error string.
 */
package com.obnotix.buding.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.pay.result.PayResultEvent;
import com.obnotix.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate. onNewIntent depends on it already being set, which holds because
     * onCreate runs first for any activity instance.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest Intent when the activity is reused
        // rather than recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.INSTANCE.log("onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            /**
             * 微信支付
             */
            if (resp.errCode != 0) {
                handleErrorCode(resp.errCode);
            }
            // Posted on success and failure alike, after any toast, so listeners learn every pay
            // result. Success means exactly errCode 0.
            CommonUtils.postEvent(new PayResultEvent(resp.errCode == 0, resp.errStr));

        }
        // Called after every response, whatever its type, so the activity closes once the SDK
        // reports back.
        finish();
    }

    /**
     * Gives codes -1 to -5 each their own message. Any other code, such as -6, falls through to
     * the generic unknown-error toast. onResp never passes 0 here.
     */
    public void handleErrorCode(int errCode) {
        if (errCode == -2) {
            ToastUtils.showToast(this, "支付取消");
        } else if (errCode == -4) {
            ToastUtils.showToast(this, "认证拒绝");
        } else if (errCode == -1) {
            ToastUtils.showToast(this, "微信支付服务器繁忙，请重试");
        } else if (errCode == -3) {
            ToastUtils.showToast(this, "数据发达送失败");
        } else if (errCode == -5) {
            ToastUtils.showToast(this, "当前环境不支持");
        } else {
            ToastUtils.showToast(this, "未知错误");
        }
    }
}
