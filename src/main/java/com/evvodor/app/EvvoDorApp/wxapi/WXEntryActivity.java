/*
 * Receives WeChat's answers. Each launch hands its intent to the WeChat API, which passes the
 * answer to onResp, and the activity then finishes without showing anything. A payment result
 * reaches the game as weixinPay with its error code, and a mini program result as
 * wechatMiniProgramPay with its extra message. A successful sign-in reaches it as sdkLogin with a
 * "0," prefix. Other answers are only logged.
 */
package com.evvodor.app.EvvoDorApp.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.evvodor.app.EvvoDorApp.cordy.plus.ExternalInterfaceFunction;
import com.evvodor.app.EvvoDorApp.sdks.WeiXinSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this activity with its answer to a sign-in, a share or a mini program, and
 * WXPayEntryActivity with its answer to a payment.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "wechat";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiXinSDK.getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Payment and mini program answers are tested before the error code, so they reach the
        // game whatever the code is. A failed or cancelled sign-in falls into the error branch and
        // sends nothing.
        if (resp instanceof PayResp) {
            ExternalInterfaceFunction.call("weixinPay", "" + resp.errCode);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            ExternalInterfaceFunction.call("wechatMiniProgramPay", ((WXLaunchMiniProgram.Resp) resp).extMsg);
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            Log.w(TAG, "微信返回错误:" + resp.errCode + " " + resp.errStr);
        } else if (resp instanceof SendAuth.Resp) {
            ExternalInterfaceFunction.call("sdkLogin", "0," + ((SendAuth.Resp) resp).code);
        } else {
            Log.w(TAG, "分享到微信成功");
        }
    }
}
