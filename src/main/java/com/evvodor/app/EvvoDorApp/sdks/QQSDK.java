/*
 * Wraps the QQ SDK for sign-in and for sharing to QQ or Qzone. Two fixed listeners turn SDK
 * callbacks into game calls, error reports or log lines. A new Tencent instance is made from
 * APP_ID and Global.activity for each call. QQ returns its answers through the activity's
 * onActivityResult, which EvvoDorApp forwards here so each answer reaches the matching listener.
 */
package com.evvodor.app.EvvoDorApp.sdks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evvodor.app.EvvoDorApp.cordy.plus.ExternalInterfaceFunction;
import com.evvodor.app.EvvoDorApp.cordy.plus.FileManager;
import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.ArrayList;

public class QQSDK {
    public static final String APP_ID = "evvodor_qq_app";
    private static final String TAG = "qq";

    private static final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            try {
                JSONObject json = (JSONObject) response;
                // The sdkLogin message is "1," followed by openid and access token joined by "|".
                // WXEntryActivity sends "0," followed by a code instead, so the leading digit
                // tells the two platforms apart.
                ExternalInterfaceFunction.call("sdkLogin", "1," + json.getString("openid") + "|" + json.getString("access_token"));
            } catch (Exception error) {
                // A response that is not a JSONObject, or one missing either key, ends up here; it
                // is reported and the game hears nothing.
                UMengSDK.reportError(error, "QQLoginError");
            }
        }

        @Override
        public void onError(UiError error) {
            Log.w(TAG, "用户登录出错了:" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.w(TAG, "用户取消了登录");
        }
    };

    private static final IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Log.w(TAG, "分享到QQ成功");
        }

        @Override
        public void onError(UiError error) {
            Log.w(TAG, "分享到QQ失败:" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.w(TAG, "分享到QQ取消");
        }
    };

    private static Tencent getTencent() {
        return Tencent.createInstance(APP_ID, Global.activity);
    }

    public static void login() {
        getTencent().login(Global.activity, "all", loginListener);
    }

    public static void share(JSONObject data) {
        try {
            String msg = data.getString("msg");
            // image names a file in the cache directory, and only its absolute path is passed to
            // the SDK.
            String image = data.has("image") ? FileManager.getCacheFile(data.getString("image")).getAbsolutePath() : null;
            Bundle params = new Bundle();
            // Any type other than qzone shares to QQ. A missing type or msg throws and is reported
            // as QQShareError.
            if (data.getString("type").equals("qzone")) {
                params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                // The one message fills both the title and the summary.
                params.putString(QzoneShare.SHARE_TO_QQ_TITLE, msg);
                params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, msg);
                ArrayList<String> images = new ArrayList<>();
                // The image list is put into the params even when it is empty.
                if (image != null) {
                    images.add(image);
                }
                params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
                getTencent().shareToQzone(Global.activity, params, shareListener);
            } else {
                // With a cached image the share is image-only; without one, the default kind is
                // used.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, image != null ? QQShare.SHARE_TO_QQ_TYPE_IMAGE : QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, msg);
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, msg);
                if (image != null) {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, image);
                }
                getTencent().shareToQQ(Global.activity, params, shareListener);
            }
        } catch (Exception error) {
            UMengSDK.reportError(error, "QQShareError");
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_LOGIN is paired with loginListener. Every other request code, including
        // codes not started by QQ, is handed over with shareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                requestCode == Tencent.REQUEST_LOGIN ? loginListener : shareListener);
    }
}
