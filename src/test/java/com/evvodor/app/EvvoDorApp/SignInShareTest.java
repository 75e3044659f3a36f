/*
 * Checks sdkLogin through Weibo, WeChat and QQ, and sdkShare to Weibo, WeChat chats, Moments, QQ
 * and Qzone. Each vendor app answers either through receiveResult on the activity that asked it or
 * through wechatAnswers. Logins reach the game as "sdkLogin code,values", with codes 2, 0 and 1
 * for Weibo, WeChat and QQ. Native graphics mode gives the bitmaps decoded from the cache images
 * real pixels, so the shared image bytes are not empty.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvodor.app.EvvoDorApp.weibo.WeiBoAuthActivity;
import com.evvodor.app.EvvoDorApp.weibo.WeiBoShareActivity;
import com.evvodor.app.EvvoDorApp.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInShareTest extends GameTestBase {

    /**
     * Takes the next activity that the given activity started for a result and requires it to
     * target the vendor's package. The request is returned so the test can answer it with the same
     * intent.
     */
    private static ShadowActivity.IntentForResult vendorRequest(Activity from, String vendorPackage) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(vendorPackage, request.intent.getPackage());
        return request;
    }

    @Test
    public void weiboLoginSendsUidAndToken() {
        game("scriptReady", "");
        game("sdkLogin", "weibo");
        WeiBoAuthActivity auth = launch(WeiBoAuthActivity.class);
        ShadowActivity.IntentForResult request = vendorRequest(auth, SsoHandler.WEIBO_PACKAGE);
        // The expiry is passed in but not forwarded; only the uid and token are sent, joined by
        // "|".
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(SsoHandler.KEY_UID, "u9").putExtra(SsoHandler.KEY_TOKEN, "t9").putExtra(SsoHandler.KEY_EXPIRES_IN, 3600L));
        assertEquals(Collections.singletonList("sdkLogin 2,u9|t9"), sent());
        // The auth screen finishes once it has delivered the login.
        assertTrue(auth.isFinishing());
    }

    @Test
    public void wechatLoginSendsTheCode() {
        game("scriptReady", "");
        game("sdkLogin", "wechat");
        Intent request = nextStarted();
        assertEquals("com.tencent.mm", request.getPackage());
        assertEquals("snsapi_userinfo", request.getStringExtra("wx_auth_scope"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c7";
        wechatAnswers(WXEntryActivity.class, resp);
        assertEquals(Collections.singletonList("sdkLogin 0,c7"), sent());
    }

    @Test
    public void qqLoginSendsOpenidAndTokenAndACancelSendsNothing() {
        game("scriptReady", "");
        game("sdkLogin", "qq");
        ShadowActivity.IntentForResult request = vendorRequest(activity, Tencent.QQ_PACKAGE);
        // A cancel sends nothing to the game and only logs under the "qq" tag.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.emptyList(), sent());
        assertEquals(Collections.singletonList("用户取消了登录"), logs("qq"));

        // The same request is then answered with success, and the openid and access_token from
        // KEY_RESPONSE become "1,o1|a1".
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"openid\":\"o1\",\"access_token\":\"a1\"}"));
        assertEquals(Collections.singletonList("sdkLogin 1,o1|a1"), sent());
    }

    @Test
    public void weiboShareSendsTextAndImageAndAMissingImageSendsTextOnly() throws Exception {
        writeCacheImage("pic.png", 40, 20);
        game("sdkShare", "{\"type\":\"weibo\",\"msg\":\"hello\",\"image\":\"pic.png\"}");
        WeiBoShareActivity share = launch(WeiBoShareActivity.class);
        Intent request = vendorRequest(share, SsoHandler.WEIBO_PACKAGE).intent;
        assertEquals("hello", request.getStringExtra("weibo_text"));
        assertTrue(request.getByteArrayExtra("weibo_image").length > 0);
        // A KEY_RESULT of 0 counts as success: the share screen finishes and logs the success
        // text.
        shadowOf(share).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(WbShareHandler.KEY_RESULT, 0));
        assertTrue(share.isFinishing());
        assertEquals(Collections.singletonList("分享到微博成功"), logs("weibo"));

        // gone.png was never written, so the share goes out as text without the image extra.
        game("sdkShare", "{\"type\":\"weibo\",\"msg\":\"again\",\"image\":\"gone.png\"}");
        Intent textOnly = vendorRequest(launch(WeiBoShareActivity.class), SsoHandler.WEIBO_PACKAGE).intent;
        assertEquals("again", textOnly.getStringExtra("weibo_text"));
        assertNull(textOnly.getByteArrayExtra("weibo_image"));
    }

    @Test
    public void wechatAndQqSharesReachTheirApps() throws Exception {
        writeCacheImage("pic.png", 300, 150);
        game("sdkShare", "{\"type\":\"wechat\",\"msg\":\"hi\"}");
        Intent chat = nextStarted();
        assertEquals("hi", chat.getStringExtra("wx_text"));
        // The default of -1 tells an absent extra apart from scene 0; "wechat" uses scene 0 and
        // "friend" uses scene 1.
        assertEquals(0, chat.getIntExtra("wx_scene", -1));
        game("sdkShare", "{\"type\":\"friend\",\"msg\":\"hi\",\"image\":\"pic.png\"}");
        Intent moments = nextStarted();
        assertEquals(1, moments.getIntExtra("wx_scene", -1));
        assertTrue(moments.getByteArrayExtra("wx_image").length > 0);
        // The thumbnail is sent as its own bytes beside the full image.
        assertTrue(moments.getByteArrayExtra("wx_message_thumb").length > 0);

        game("sdkShare", "{\"type\":\"qq\",\"msg\":\"hi\",\"image\":\"pic.png\"}");
        Intent qq = vendorRequest(activity, Tencent.QQ_PACKAGE).intent;
        assertEquals("shareToQQ", qq.getStringExtra("qq_method"));
        // QQ receives a local file path ending in the image name rather than image bytes.
        assertTrue(qq.getStringExtra("qq_share_image_local").endsWith("/pic.png"));
        game("sdkShare", "{\"type\":\"qzone\",\"msg\":\"hi\"}");
        Intent qzone = vendorRequest(activity, Tencent.QQ_PACKAGE).intent;
        assertEquals("shareToQzone", qzone.getStringExtra("qq_method"));
        assertEquals("hi", qzone.getStringExtra("qzone_share_summary"));
    }
}
