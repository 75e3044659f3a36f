// Stand-in for the Weibo SDK (a sign-in service, its API here not served). authorize hands the
// sign-in to the Weibo app (package WEIBO_PACKAGE) as an Intent started for REQUEST_AUTH; Weibo
// answers through the activity's onActivityResult, which hands the answer to authorizeCallBack:
// RESULT_OK with KEY_UID, KEY_TOKEN and KEY_EXPIRES_IN (seconds) is a success, RESULT_OK with
// KEY_ERROR_CODE a failure, RESULT_CANCELED a cancel.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_AUTH = "com.sina.weibo.sdk.action.AUTH";
    public static final int REQUEST_AUTH = 32973;
    public static final String KEY_UID = "weibo_uid";
    public static final String KEY_TOKEN = "weibo_access_token";
    public static final String KEY_EXPIRES_IN = "weibo_expires_in";
    public static final String KEY_ERROR_CODE = "weibo_error_code";
    public static final String KEY_ERROR_MESSAGE = "weibo_error_message";

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION_AUTH).setPackage(WEIBO_PACKAGE).putExtra("weibo_caller", activity.getPackageName());
        try {
            activity.startActivityForResult(intent, REQUEST_AUTH);
        } catch (ActivityNotFoundException e) {
            // Without the Weibo app this fails at once; Weibo's SsoHandler falls back to a web
            // sign-in page.
            listener.onFailure(new WbConnectErrorMessage("-1", "Weibo is not installed"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.cancel();
        } else if (data.hasExtra(KEY_ERROR_CODE)) {
            listener.onFailure(new WbConnectErrorMessage(data.getStringExtra(KEY_ERROR_CODE), data.getStringExtra(KEY_ERROR_MESSAGE)));
        } else {
            listener.onSuccess(new Oauth2AccessToken(data.getStringExtra(KEY_UID), data.getStringExtra(KEY_TOKEN), data.getLongExtra(KEY_EXPIRES_IN, 0)));
        }
    }
}
