/*
 * Checks the payment calls. WeChat app pay and mini-program pay start intents for WeChat, and the
 * replies handed to the entry activities come back to the game as "name code" or "name extMsg".
 * Alipay answers the unpaid code unless PayTask has a test answer set. The Alipay mini program is
 * opened through an alipays URL.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.evvodor.app.EvvoDorApp.wxapi.WXEntryActivity;
import com.evvodor.app.EvvoDorApp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class PayTest extends GameTestBase {

    @Test
    public void weixinPaySendsTheOrderAndTheAnswerCode() {
        game("scriptReady", "");
        game("weixinPay", "{\"appid\":\"wxa\",\"partnerid\":\"p\",\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        Intent order = nextStarted();
        assertEquals("com.tencent.mm", order.getPackage());
        assertEquals("pre1", order.getStringExtra("wx_pay_prepayid"));
        // A new PayResp keeps the int default 0 as errCode and is sent as "weixinPay 0";
        // ERR_USER_CANCEL is sent as -2, and both replies arrive in order.
        PayResp paid = new PayResp();
        wechatAnswers(WXPayEntryActivity.class, paid);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wechatAnswers(WXPayEntryActivity.class, cancelled);
        assertEquals(Arrays.asList("weixinPay 0", "weixinPay -2"), sent());

        // Without the other order fields, no payment is made and a JSON error is reported under
        // the analytics tag.
        game("weixinPay", "{\"appid\":\"wxa\"}");
        assertEquals("reportError [JSON Error] weixinPay JSON Error:{\"appid\":\"wxa\"}", logs(MobclickAgent.TAG).get(0));
    }

    @Test
    public void wechatMiniProgramPaySendsTheProgramsMessage() {
        game("scriptReady", "");
        game("wechatMiniProgramPay", "{\"userName\":\"gh_1\",\"path\":\"pay?id=3\"}");
        Intent launch = nextStarted();
        assertEquals("gh_1", launch.getStringExtra("wx_mini_username"));
        assertEquals("pay?id=3", launch.getStringExtra("wx_mini_path"));
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "paid:3";
        wechatAnswers(WXEntryActivity.class, resp);
        assertEquals(Collections.singletonList("wechatMiniProgramPay paid:3"), sent());
    }

    @Test
    public void aliPayAnswersUnpaidUnlessAlipaySaysPaid() throws Exception {
        game("scriptReady", "");
        game("aliPay", "order=1");
        // With no test answer set, PayTask yields 6001, and the order string reaches Alipay
        // unchanged in the alipay_order extra.
        assertEquals(Collections.singletonList("aliPay 6001"), awaitSent(1));
        assertEquals("order=1", nextStarted().getStringExtra("alipay_order"));
        // Makes the next payment report 9000. The finally block resets it to null so later tests
        // get 6001 again, and awaitSent(2) also returns the earlier message.
        PayTask.answerForTest("9000");
        try {
            game("aliPay", "order=2");
            assertEquals(Arrays.asList("aliPay 6001", "aliPay 9000"), awaitSent(2));
        } finally {
            PayTask.answerForTest(null);
        }
    }

    @Test
    public void alipayMiniProgramPayOpensTheProgramByUrlScheme() {
        game("alipayMiniProgramPay", "{\"appId\":\"2021\",\"page\":\"pages/pay?x=1\"}");
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The page value is URL-encoded ("/" as %2F, "?" as %3F, "=" as %3D), and
        // getQueryParameter decodes it back.
        assertEquals("alipays://platformapi/startapp?appId=2021&page=pages%2Fpay%3Fx%3D1", open.getDataString());
        assertEquals("pages/pay?x=1", open.getData().getQueryParameter("page"));
    }
}
