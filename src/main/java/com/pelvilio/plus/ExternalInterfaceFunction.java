/*
 * Bridges the Egret game script and native Android. addInterface registers a named handler on
 * Global.engine for each message the script can send, and each handler parses its String argument
 * and passes it to the image, payment, login, share, browser, analytics, clipboard or file
 * helpers. Messages going the other way pass through call, which holds them in cmdList until the
 * script sends scriptReady, then replays them in order and sends later ones at once. The
 * three-argument call with blocker true skips that queue. Global.engine and Global.activity must
 * be set before addInterface runs, and Global.init does this.
 */
package com.pelvilio.plus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evvodor.app.EvvoDorApp.EvvoDorApp;
import com.evvodor.app.EvvoDorApp.sdks.AlipaySDK;
import com.evvodor.app.EvvoDorApp.sdks.HuanXinSDK;
import com.evvodor.app.EvvoDorApp.sdks.QQSDK;
import com.evvodor.app.EvvoDorApp.sdks.UMengSDK;
import com.evvodor.app.EvvoDorApp.sdks.WeiBoSDK;
import com.evvodor.app.EvvoDorApp.sdks.WeiXinSDK;
import com.evvodor.app.EvvoDorApp.tools.LocationShowActivity;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalInterfaceFunction {
    private static final String TAG = "EgretExternal";
    /**
     * Commands sent to the script before scriptReady arrives, kept in call order; the scriptReady
     * handler sets this to null after replaying it.
     */
    private static ArrayList<ExternalInterfaceCommand> cmdList = new ArrayList<>();
    /**
     * Flips from false to true once, on the first scriptReady, and never goes back.
     */
    private static Boolean canCall = false;

    /**
     * Each handler below receives the raw String the script passed, and it is registered under the
     * exact name the script uses to invoke it.
     */
    public static void addInterface() {
        //引擎状态监听
        INativePlayer.INativeInterface onState = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try{
                    JSONObject jsonObject = new JSONObject(message);

                    // getString throws JSONException when "state" is missing, and the catch below
                    // only logs it; states other than "starting" and "running" are accepted and
                    // ignored.
                    String state = jsonObject.getString("state");

                    if(state.equals("starting")) {
                        Log.i(TAG, "engine starting");

                    } else if(state.equals("running")) {
                        Log.i(TAG, "engine running");

                    }
                }catch (JSONException e){
                    Log.e(TAG, "receive state message error.");
                }
            }

        };
        addCallBack("@onState", onState);

        //引擎加载错误监听
        INativePlayer.INativeInterface onError = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try{
                    JSONObject jsonObject = new JSONObject(message);

                    String error = jsonObject.getString("error");

                    if(error.equals("load")) {
                        Log.i(TAG, "load index error");

                    } else if(error.equals("start")) {
                        Log.i(TAG, "load js error");

                    }

                    // Every parsed error value is reported, including ones other than "load" and
                    // "start"; a message without an "error" key fails in getString and is never
                    // reported.
                    MobclickAgent.reportError(Global.activity, "engine error:" + error);
                }catch (JSONException e){
                    Log.e(TAG, "receive onError message error.");
                }
            }
        };
        addCallBack("@onError", onError);

        //JS错误监听
        INativePlayer.INativeInterface onJSError = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String error_message = "Native get onJSError message: " + message;
                MobclickAgent.reportError(Global.activity, error_message);
                Log.e(TAG, error_message);

                Toast.makeText(Global.activity, "出现错误，App将自动重启。", Toast.LENGTH_LONG).show();

                // Builds the launch Intent for this package and wraps it in a one-shot
                // PendingIntent, so the app can be started again after the process ends.
                Intent mStartActivity = Global.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(Global.activity.getBaseContext().getPackageName());

                PendingIntent mPendingIntent = PendingIntent.getActivity(Global.activity.getApplicationContext(), 0, mStartActivity, PendingIntent.FLAG_ONE_SHOT);

                AlarmManager mgr = (AlarmManager) Global.activity.getSystemService(Context.ALARM_SERVICE);

                // The alarm must be set before System.exit below: it fires about 1000 ms after now
                // on the wall clock and relaunches the app once the current process is gone.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);

                System.exit(0);
            }
        };
        addCallBack("@onJSError", onJSError);

        //主游戏场景开始启动监听
        INativePlayer.INativeInterface egretGameStarted = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        };
        addCallBack("@egretGameStarted", egretGameStarted);

        INativePlayer.INativeInterface onSplashShow = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ((EvvoDorApp)Global.activity).hideLoadingView();
            }
        };
        addCallBack("onSplashShow", onSplashShow);

        INativePlayer.INativeInterface scriptReady = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The guard makes later scriptReady messages do nothing, so the queue is replayed
                // only once.
                if (!canCall) {
                    // canCall is set before the loop so each replayed call goes straight to the
                    // engine; if it were still false, call would add to cmdList while the loop
                    // iterates over it.
                    canCall = true;
                    for (ExternalInterfaceCommand cmd : cmdList) {
                        call(cmd.name, cmd.arg);
                    }
                    cmdList = null;
                }
            }
        };
        addCallBack("scriptReady", scriptReady);

        INativePlayer.INativeInterface appClose = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                // Unlike the exitApp handler, this one also ends the process after stopping the
                // engine and finishing the activity.
                Global.engine.exitGame();
                Global.activity.finish();
                System.exit(0);
            }
        };
        addCallBack("appClose", appClose);

        INativePlayer.INativeInterface queryVersion = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                // Both replies pass blocker true, so they reach the engine at once, even if
                // scriptReady has not yet arrived.
                call("appSecurityCode", UTDevice.getUtdid(Global.activity), true);

                call("appVersion", Global.getAppVersionName(), true);
            }
        };
        addCallBack("queryVersion", queryVersion);

        INativePlayer.INativeInterface showBrowser = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is the URL to load; browser first removes any page that is already
                // open.
                GlobalWebView.browser(message);
            }
        };
        addCallBack("showBrowser", showBrowser);

        INativePlayer.INativeInterface closeBrowser = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                GlobalWebView.destory();
            }
        };
        addCallBack("closeBrowser", closeBrowser);

        INativePlayer.INativeInterface phoneCall = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is prefixed with "tel:", so "123456" becomes tel:123456 and opens
                // the dialer; with no app for that Intent, the failure is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+ message));
                try {
                    Global.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "no app for tel:" + message);
                }
            }
        };
        addCallBack("phoneCall", phoneCall);

        INativePlayer.INativeInterface sendMail = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Email.send(message);
            }
        };
        addCallBack("sendMail", sendMail);

        INativePlayer.INativeInterface openUrl = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message must be a full URI; it opens in whichever external app handles it,
                // and a missing handler is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
                try {
                    Global.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "no app for " + message);
                }
            }
        };
        addCallBack("openUrl", openUrl);

        INativePlayer.INativeInterface sendHTMLMail = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Email.sendHtml(message);
            }
        };
        addCallBack("sendHTMLMail", sendHTMLMail);

        INativePlayer.INativeInterface takePhoto = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                ImageManager.takePhoto();
            }
        };
        addCallBack("takePhoto", takePhoto);

        INativePlayer.INativeInterface selectImage = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ImageManager.selectImage();
            }
        };
        addCallBack("selectImage", selectImage);

        INativePlayer.INativeInterface selectMultiImage = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message is the maximum number of images; a non-numeric value makes parseInt
                // throw NumberFormatException, which this handler does not catch.
                ImageManager.selectMutiImage(Integer.parseInt(message));
            }
        };
        addCallBack("selectMultiImage", selectMultiImage);

        INativePlayer.INativeInterface weixinPay = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                WeiXinSDK.pay(message);
            }
        };
        addCallBack("weixinPay", weixinPay);

        INativePlayer.INativeInterface aliPay = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                AlipaySDK.pay(message);
            }
        };
        addCallBack("aliPay", aliPay);

        INativePlayer.INativeInterface weChatMiniProgramPay = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                WeiXinSDK.miniProgramPay(message);
            }
        };
        addCallBack("wechatMiniProgramPay", weChatMiniProgramPay);

        INativePlayer.INativeInterface aliPayMiniProgramPay = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                AlipaySDK.miniProgramPay(message);
            }
        };
        addCallBack("alipayMiniProgramPay", aliPayMiniProgramPay);

        INativePlayer.INativeInterface sdkLogin = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Only the exact strings "wechat", "qq" and "weibo" start a login; any other value
                // does nothing.
                if (message.equals("wechat")) {
                    WeiXinSDK.login();
                } else if (message.equals("qq")) {
                    QQSDK.login();
                } else if (message.equals("weibo")) {
                    WeiBoSDK.login();
                }
            }
        };
        addCallBack("sdkLogin", sdkLogin);

        INativePlayer.INativeInterface deleteCacheFile = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                FileManager.deleteCacheFile(message);
            }
        };
        addCallBack("deleteCacheFile", deleteCacheFile);

        INativePlayer.INativeInterface countCacheSize = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                FileManager.countCacheSize();
            }
        };
        addCallBack("countCacheSize", countCacheSize);

        INativePlayer.INativeInterface cleanCache = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                FileManager.cleanCache();
            }
        };
        addCallBack("cleanCache", cleanCache);

        INativePlayer.INativeInterface appEvent = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                if (message.equals("splashEnd")) {
                }
            }
        };
        addCallBack("appEvent", appEvent);

        INativePlayer.INativeInterface onLoginUser = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // TextUtils.isEmpty is true for both null and "", and either one signs the
                // analytics profile off; any other value signs in and sets it as the push alias.
                if (TextUtils.isEmpty(message)) {
                    MobclickAgent.onProfileSignOff();
                } else {
                    Log.w("Push", "bind account:" + message);
                    MobclickAgent.onProfileSignIn(message);
                    UMengSDK.setAlias(message);
                }
            }
        };
        addCallBack("onLoginUser", onLoginUser);

        INativePlayer.INativeInterface onlineService = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String group) {
                HuanXinSDK.connectOnlineService(group);
            }
        };
        addCallBack("onlineService", onlineService);

        INativePlayer.INativeInterface setClipBoard = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                ClipBoard.setText(message);
            }
        };
        addCallBack("setClipBoard", setClipBoard);

        INativePlayer.INativeInterface sdkShare = new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                // Expects JSON with a "type" key: "weibo" goes to WeiBoSDK, "wechat" or "friend"
                // to WeiXinSDK, "qq" or "qzone" to QQSDK, and any other type is ignored.
                try {
                    JSONObject data = new JSONObject(message);
                    String shareToType = data.getString("type");
                    if (shareToType.equals("weibo")) {
                        WeiBoSDK.share(data);
                    }
                    else if (shareToType.equals("wechat") || shareToType.equals("friend")) {
                        WeiXinSDK.share(data);
                    } else if(shareToType.equals("qq") || shareToType.equals("qzone")){
                        QQSDK.share(data);
                    }
                } catch (Exception ignored) {

                }
            }
        };
        addCallBack("sdkShare", sdkShare);

        INativePlayer.INativeInterface nativeExit = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                // Finishes the activity without calling System.exit, unlike appClose.
                Global.engine.exitGame();
                Global.activity.finish();
            }
        };
        addCallBack("exitApp", nativeExit);

        INativePlayer.INativeInterface statService = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    // Expects {"event": name, "values": {...}}, where "values" is optional; with
                    // no values the event is sent with an empty map.
                    JSONObject _message = new JSONObject(message);
                    String event = _message.getString("event");
                    Log.w("[统计]", message);
                    Map<String, Object> map = new HashMap<>();
                    if (_message.has("values")) {
                        JSONObject values = _message.getJSONObject("values");
                        Iterator valueKeys = values.keys();
                        while (valueKeys.hasNext()) {
                            String key = valueKeys.next().toString();
                            // optString turns every value into a string, so {"count":3} becomes
                            // count="3".
                            map.put(key, values.optString(key));
                        }
                    }
                    MobclickAgent.onEventObject(Global.activity, event, map);
                } catch (Exception e) {
                    Log.w("[统计]", "出错:" + e.toString());
                }
            }
        };
        addCallBack("statService", statService);

        INativePlayer.INativeInterface screenResize = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        };
        addCallBack("onResize", screenResize);

        INativePlayer.INativeInterface queryScreenSize = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Answers with the "width*height" string from Global.getScreenSize and bypasses
                // the queue.
                call("screenSize", Global.getScreenSize(), true);
            }
        };
        addCallBack("queryScreenSize", queryScreenSize);

        INativePlayer.INativeInterface createQrCode = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject _message = new JSONObject(message);
                    String code = _message.getString("code");
                    // Both "code" and "size" are required; a missing or non-integer size throws,
                    // and the exception is only logged.
                    int size = _message.getInt("size");
                    ImageManager.createQRCode(code, size);
                } catch (Exception e) {
                    Log.w("[QR_CODE]", "出错:" + e.toString());
                }
            }
        };
        addCallBack("createQRCode", createQrCode);

        INativePlayer.INativeInterface showMap = new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject _message = new JSONObject(message);
                    // "lat", "lng" and "zoom_level" are required; the other keys are optional,
                    // with defaults of null for address, "地址" for the mark name and false for
                    // show_name.
                    double lat = _message.getDouble("lat");
                    double lng = _message.getDouble("lng");
                    int zoomLevel = _message.getInt("zoom_level");
                    String address = null;
                    if (_message.has("address")) {
                        address = _message.getString("address");
                    }
                    String markName = "地址";
                    if (_message.has("name")) {
                        markName = _message.getString("name");
                    }

                    boolean showName = false;
                    if (_message.has("show_name")) {
                        showName = _message.getBoolean("show_name");
                    }
                    LocationShowActivity.showMap(lat, lng, zoomLevel, markName, showName, address);
                } catch (Exception e) {
                    Log.w("[SHOW_MAP]", "出错:" + e.toString());
                }
            }
        };
        addCallBack("showMap", showMap);
    }

    /**
     * Thin wrapper, so every registration above goes through the engine held in Global.
     */
    public static void addCallBack(String name, INativePlayer.INativeInterface callBack) {
        Global.engine.setExternalInterface(name, callBack);
    }

    /**
     * Before scriptReady the command is queued and later replayed in the order it was added; after
     * that it goes straight to the engine.
     */
    public static void call(String name, String message) {
        if(!canCall) {
            cmdList.add(new ExternalInterfaceCommand(name, message));
            return;
        }
        Global.engine.callExternalInterface(name, message);
    }

    /**
     * Same as the two-argument form, with an empty string as the argument.
     */
    public static void call(String name) {
        if(!canCall) {
            cmdList.add(new ExternalInterfaceCommand(name, ""));
            return;
        }
        Global.engine.callExternalInterface(name, "");
    }

    /**
     * blocker true sends at once whatever the readiness state; false takes the queueing path in
     * call(name, message).
     */
    public static void call(String name, String message, boolean blocker) {
        if (blocker) {
            Global.engine.callExternalInterface(name, message);
        } else {
            call(name, message);
        }
    }
}
