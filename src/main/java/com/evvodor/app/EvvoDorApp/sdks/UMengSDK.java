/*
 * Sends error reports and push aliases to UMeng, with Global.appMain as the context. Each report
 * is prefixed by its type, e.g. "[JSON Error] statService JSON Error:{...}". The outcome of each
 * alias call is logged under UMengSDK.
 */
package com.evvodor.app.EvvoDorApp.sdks;

import android.util.Log;

import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class UMengSDK {
    private static final String TAG = "UMengSDK";
    private static final String ALIAS_TYPE = "EVVODOR_USER";

    public static void reportError(Throwable error, String type) {
        // A throwable is sent as its full stack trace text.
        reportError(Log.getStackTraceString(error), type);
    }

    public static void reportError(String error, String type) {
        MobclickAgent.reportError(Global.appMain, "[" + type + "] " + error);
    }

    public static void setAlias(String alias) {
        PushAgent.getInstance(Global.appMain).setAlias(alias, ALIAS_TYPE, (isSuccess, message) ->
                Log.i(TAG, "setAlias " + alias + (isSuccess ? " ok: " : " failed: ") + message));
    }
}
