// Stand-in for the WeChat open SDK (sign-in and billing service). sendReq hands the request to
// the WeChat app (package WECHAT_PACKAGE) as an Intent whose extras carry the request; WeChat
// answers by starting the app's wxapi entry activity with the answer's extras (BaseResp.toBundle),
// which handleIntent turns back into the answer for onResp.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_REQUEST = "com.tencent.mm.opensdk.REQUEST";

    /**
     * checkSignature is ignored here; the WeChat SDK uses it to verify the WeChat app's signature
     * before talking to it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                Intent intent = new Intent(ACTION_REQUEST).setPackage(WECHAT_PACKAGE).putExtras(bundle);
                intent.putExtra("wx_appid", registered).putExtra("wx_caller", context.getPackageName());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                switch (intent.getIntExtra(BaseResp.KEY_TYPE, -1)) {
                    case SendAuth.TYPE: resp = new SendAuth.Resp(); break;
                    case SendMessageToWX.TYPE: resp = new SendMessageToWX.Resp(); break;
                    case PayResp.TYPE: resp = new PayResp(); break;
                    case WXLaunchMiniProgram.TYPE: resp = new WXLaunchMiniProgram.Resp(); break;
                    default: return false;
                }
                resp.fromBundle(intent.getExtras());
                handler.onResp(resp);
                return true;
            }
        };
    }
}
