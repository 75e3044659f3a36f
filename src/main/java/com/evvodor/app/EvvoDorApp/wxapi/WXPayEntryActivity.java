package com.evvodor.app.EvvoDorApp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.evvodor.app.EvvoDorApp.cordy.plus.ExternalInterfaceFunction;
import com.evvodor.app.EvvoDorApp.sdks.WeiXinSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this activity with its answer to a payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof PayResp) {
            ExternalInterfaceFunction.call("weixinPay", "" + resp.errCode);
        }
    }
}
