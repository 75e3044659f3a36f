// Stand-in for the Alipay SDK (a billing service; its AAR needs the Android Gradle build). payV2
// hands the order to the Alipay app (package ALIPAY_PACKAGE) as an Intent and answers unpaid:
// resultStatus 6001 (cancelled), unless a test has set another answer with answerForTest.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String ACTION_PAY = "com.alipay.sdk.action.PAY";
    private static final String UNPAID = "6001";
    private static String answer = UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus the next payments answer with; null restores unpaid. */
    public static void answerForTest(String resultStatus) {
        answer = resultStatus == null ? UNPAID : resultStatus;
    }

    /**
     * Returns at once, unlike Alipay's payV2, which blocks until the payment ends and so runs off
     * the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        try {
            activity.startActivity(new Intent(ACTION_PAY).setPackage(ALIPAY_PACKAGE).putExtra("alipay_order", orderInfo));
            result.put("resultStatus", answer);
        } catch (ActivityNotFoundException e) {
            result.put("resultStatus", UNPAID);
        }
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
