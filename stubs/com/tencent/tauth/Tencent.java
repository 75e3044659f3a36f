// Stand-in for the QQ open SDK (a sign-in and share service, not served). Each request is handed
// to the QQ app (package QQ_PACKAGE) as an Intent started for a result, with the request's
// parameters as extras. QQ answers through the activity's onActivityResult, which hands the answer
// to onActivityResultData: RESULT_OK with the JSON text KEY_RESPONSE is a success, RESULT_OK with
// KEY_ERROR_CODE and KEY_ERROR_MESSAGE a failure, RESULT_CANCELED a cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_REQUEST = "com.tencent.open.REQUEST";
    public static final String KEY_RESPONSE = "qq_response";
    public static final String KEY_ERROR_CODE = "qq_error_code";
    public static final String KEY_ERROR_MESSAGE = "qq_error_message";
    public static final int REQUEST_LOGIN = 11001;
    public static final int REQUEST_QQ_SHARE = 11002;
    public static final int REQUEST_QZONE_SHARE = 11003;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, android.content.Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        request(activity, "login", params, REQUEST_LOGIN, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        request(activity, "shareToQQ", params, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        request(activity, "shareToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    private void request(Activity activity, String method, Bundle params, int requestCode, IUiListener listener) {
        Intent intent = new Intent(ACTION_REQUEST).setPackage(QQ_PACKAGE).putExtras(params);
        intent.putExtra("qq_method", method).putExtra("qq_appid", appId);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Without the QQ app this reports an error at once; the QQ SDK can fall back to a web
            // page for sign-in.
            listener.onError(new UiError(-1, "QQ is not installed"));
        }
    }

    /** Returns false when the result is not an answer to one of this SDK's requests. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.hasExtra(KEY_RESPONSE)) {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response: " + e.getMessage()));
            }
        } else {
            listener.onError(new UiError(data.getIntExtra(KEY_ERROR_CODE, -6), data.getStringExtra(KEY_ERROR_MESSAGE)));
        }
        return true;
    }
}
