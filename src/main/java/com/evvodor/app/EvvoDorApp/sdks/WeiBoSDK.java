/*
 * Opens the Weibo sign-in or share activity. Share data is handed over through
 * WeiBoShareActivity's static share field, set before the activity starts, rather than through the
 * Intent.
 */
package com.evvodor.app.EvvoDorApp.sdks;

import android.content.Intent;

import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.evvodor.app.EvvoDorApp.weibo.WeiBoAuthActivity;
import com.evvodor.app.EvvoDorApp.weibo.WeiBoShareActivity;

import org.json.JSONObject;

public class WeiBoSDK {

    public static void login() {
        Global.activity.startActivity(new Intent(Global.activity, WeiBoAuthActivity.class));
    }

    public static void share(JSONObject data) {
        WeiBoShareActivity.share = data;
        Global.activity.startActivity(new Intent(Global.activity, WeiBoShareActivity.class));
    }
}
