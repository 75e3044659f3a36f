/*
 * Sends requests to WeChat for sign-in, sharing, payment and mini programs. Answers do not return
 * here: WeChat starts WXEntryActivity or WXPayEntryActivity, and those pass the answers on to the
 * game. JSON and SDK errors are reported to UMeng instead of being thrown.
 */
package com.evvodor.app.EvvoDorApp.sdks;

import android.graphics.Bitmap;

import com.evvodor.app.EvvoDorApp.cordy.plus.FileManager;
import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.evvodor.app.EvvoDorApp.cordy.plus.ImageManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeiXinSDK {
    public static final String APP_ID = "wx_evvodor_app";
    private static final int THUMB_SIZE = 150;

    public static IWXAPI getApi() {
        // Each call creates and registers a new API with APP_ID. WXEntryActivity also calls this
        // to read WeChat's answer.
        IWXAPI api = WXAPIFactory.createWXAPI(Global.activity, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The answer comes back in WXEntryActivity, which sends sdkLogin with "0," followed by the
        // returned code.
        req.state = "evvodor_login";
        getApi().sendReq(req);
    }

    public static void share(JSONObject data) {
        try {
            WXMediaMessage message;
            Bitmap bitmap = data.has("image") ? FileManager.getCacheBitmap(data.getString("image")) : null;
            // A missing image key, a missing file or an undecodable file all give null here, so a
            // text message is sent instead.
            if (bitmap != null) {
                message = new WXMediaMessage(new WXImageObject(bitmap));
                // The thumbnail width is fixed at 150 and its height keeps the aspect ratio with
                // integer division. For example, a 2000x1000 image gives 150*1000/2000 = 75, so
                // 150x75.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth(), true);
                message.thumbData = ImageManager.bmpToByteArray(thumb, true);
            } else {
                message = new WXMediaMessage(new WXTextObject(data.getString("msg")));
            }
            // msg is read even when there is an image, so a missing msg aborts the share and is
            // reported.
            message.description = data.getString("msg");
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in the transaction id keeps ids from repeating across shares.
            req.transaction = "share" + System.currentTimeMillis();
            req.message = message;
            // friend selects the timeline; any other type selects a chat session, and a missing
            // type throws.
            req.scene = data.getString("type").equals("friend") ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            getApi().sendReq(req);
        } catch (Exception error) {
            UMengSDK.reportError(error, "WeiXinShareError");
        }
    }

    public static void pay(String json) {
        try {
            JSONObject order = new JSONObject(json);
            PayReq req = new PayReq();
            // The order's lower-case keys map one to one onto PayReq fields. A single missing key
            // aborts the request and reports it.
            req.appId = order.getString("appid");
            req.partnerId = order.getString("partnerid");
            req.prepayId = order.getString("prepayid");
            req.packageValue = order.getString("package");
            req.nonceStr = order.getString("noncestr");
            req.timeStamp = order.getString("timestamp");
            req.sign = order.getString("sign");
            getApi().sendReq(req);
        } catch (Exception error) {
            // The raw JSON is reported here, not the exception.
            UMengSDK.reportError("weixinPay JSON Error:" + json, "JSON Error");
        }
    }

    public static void miniProgramPay(String json) {
        try {
            JSONObject program = new JSONObject(json);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = program.getString("userName");
            req.path = program.getString("path");
            // The release build of the mini program is always the one opened.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            getApi().sendReq(req);
        } catch (Exception error) {
            UMengSDK.reportError("wechatMiniProgramPay JSON Error:" + json, "JSON Error");
        }
    }
}
