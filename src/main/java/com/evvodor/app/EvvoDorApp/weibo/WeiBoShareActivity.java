/*
 * Posts to Weibo the message held in the static share JSON, which must be assigned before this
 * activity starts. onCreate registers with the SDK and calls sendMultiMessage straight away. The
 * SDK's result comes back through onActivityResult to doResultIntent, which calls one of the three
 * WbShareCallback methods. Each of those methods finishes the activity.
 */
package com.evvodor.app.EvvoDorApp.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.evvodor.app.EvvoDorApp.cordy.plus.FileManager;
import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class WeiBoShareActivity extends Activity implements WbShareCallback {

    private WbShareHandler shareHandler;
    private static final String TAG = "weibo";
    /**
     * Read once in sendMultiMessage; it needs a "msg" key and may have an "image" key.
     */
    public static JSONObject share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHandler = new WbShareHandler(WeiBoShareActivity.this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33B5E5);

        sendMultiMessage(); // 发送多媒体消息
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shareHandler.doResultIntent(data, this);
    }

    private void sendMultiMessage() {

        try {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); //初始化微博的分享消息
            // 用户可以分享其中的一种，也可以分享文本、图片以及其它三种的组合
            weiboMessage.textObject = new TextObject();
            // getString throws when "msg" is absent, which sends control to the catch and ends the
            // share.
            weiboMessage.textObject.text = share.getString("msg");

            if (share.has("image")) {
                ImageObject imageObject = new ImageObject(); // 初始化一个 ImageObject 对象
                // The image value is passed to FileManager.getCacheBitmap; if that returns null,
                // the image object is still attached but holds no picture.
                Bitmap bitmap = FileManager.getCacheBitmap(share.getString("image")); // 设置 Bitmap 类型的图片到图片对象里。
                if (bitmap != null) {
                    imageObject.setImageObject(bitmap);
                }
                weiboMessage.imageObject = imageObject;
            }


            // 第二个参数为是否强制发参微博，true：强制安装微博
            shareHandler.shareMessage(weiboMessage, false);

        } catch (Exception e) {
            MobclickAgent.reportError(Global.activity, "weibo share error:" + e.toString());
            // On this error path none of the share callbacks fires, so the activity finishes here.
            Toast.makeText(Global.activity, "出现错误：分享失败。", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    @Override
    public void onWbShareSuccess() {
        Log.w(TAG, "分享到微博成功");
        this.finish();
    }

    @Override
    public void onWbShareFail() {
        Log.w(TAG, "分享到微博失败");
        this.finish();
    }

    @Override
    public void onWbShareCancel() {
        Log.w(TAG, "分享到微博取消");
        this.finish();
    }
}
