/*
 * Starts Alipay payments for the game. An order string is paid through the Alipay SDK on a worker
 * thread, and its result status is sent back to the game as aliPay. A mini program is opened
 * through an alipays link built from the JSON.
 */
package com.evvodor.app.EvvoDorApp.sdks;

import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.evvodor.app.EvvoDorApp.cordy.plus.ExternalInterfaceFunction;
import com.evvodor.app.EvvoDorApp.cordy.plus.Global;

import org.json.JSONObject;

import java.util.Map;

public class AlipaySDK {

    public static void pay(final String orderInfo) {
        // payV2 returns only when the payment flow ends, so it runs off the main thread. The
        // status, which may be null, is posted to the UI thread before it reaches the game.
        new Thread(() -> {
            Map<String, String> result = new PayTask(Global.activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            Global.activity.runOnUiThread(() -> ExternalInterfaceFunction.call("aliPay", status));
        }).start();
    }

    public static void miniProgramPay(String json) {
        try {
            JSONObject program = new JSONObject(json);
            Uri uri = Uri.parse("alipays://platformapi/startapp").buildUpon()
                    .appendQueryParameter("appId", program.getString("appId"))
                    .appendQueryParameter("page", program.getString("page"))
                    .build();
            Global.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception error) {
            // Any failure here, such as bad JSON or a missing appId or page, is reported with the
            // raw JSON rather than the exception.
            UMengSDK.reportError("alipayMiniProgramPay JSON Error:" + json, "JSON Error");
        }
    }
}
