// Stand-in for the Weibo SDK (a share service, its API here not served). shareMessage hands the
// message to the Weibo app (package SsoHandler.WEIBO_PACKAGE) as an Intent started for
// REQUEST_SHARE; Weibo answers through the activity's onActivityResult, which hands the answer to
// doResultIntent: KEY_RESULT 0 is a success, 1 a cancel, anything else (or no answer) a failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WbShareHandler {
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final int REQUEST_SHARE = 32974;
    public static final String KEY_RESULT = "weibo_share_result";

    private final Activity activity;
    private boolean registered;
    private int progressColor;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    /**
     * clientOnly is ignored and a missing Weibo app throws here; Weibo's handler can share through
     * a web page instead.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(SsoHandler.WEIBO_PACKAGE);
        intent.putExtra("weibo_registered", registered).putExtra("weibo_progress_color", progressColor);
        intent.putExtra("weibo_text", message.textObject.text);
        if (message.imageObject != null) {
            intent.putExtra("weibo_image", message.imageObject.imageData);
        }
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        int result = data == null ? -1 : data.getIntExtra(KEY_RESULT, -1);
        if (result == 0) {
            callback.onWbShareSuccess();
        } else if (result == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
