/*
 * Connects the Egret native engine and the script layer in both directions. addInterface registers
 * named handlers that the script invokes; each one parses its string argument, often as JSON, and
 * hands it to a native helper. call sends messages back to the script, but until the first
 * "scriptReady" it only appends them to cmdList. That handler flips canCall and replays the queue
 * in order. Global.engine must already be set, because every registration and send goes through
 * it.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
import com.umeng.ut.device.UTDevice;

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
     * FIFO of calls made before the script was ready. It is set to null once flushed and is never
     * read again, because canCall stays true.
     */
    private static ArrayList<ExternalInterfaceCommand> cmdList = new ArrayList<>();
    /**
     * False until the first "scriptReady"; it decides whether call sends or queues.
     */
    private static Boolean canCall = false;

    public static void addInterface() {
        // Only logs the engine state. Unparseable input is reported along with the raw message.
        addCallBack("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String state = jsonObject.getString("state");
                    if (state.equals("starting")) {
                        Log.i(TAG, "engine starting");
                    } else if (state.equals("running")) {
                        Log.i(TAG, "engine running");
                    }
                } catch (JSONException e) {
                    UMengSDK.reportError("@onState JSON Error:" + message, "JSON Error");
                }
            }
        });
        // Logs the two known error kinds. Every error value, including unknown ones, is reported
        // as "EgretEngineError".
        addCallBack("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String error = jsonObject.getString("error");
                    if (error.equals("load")) {
                        Log.i(TAG, "load index error");
                    } else if (error.equals("start")) {
                        Log.i(TAG, "load js error");
                    }
                    UMengSDK.reportError("engine error:" + error, "EgretEngineError");
                } catch (JSONException e) {
                    UMengSDK.reportError("@onError JSON Error:" + message, "JSON Error");
                }
            }
        });
        // Reports the script error, then restarts the app by scheduling the package's launch
        // intent one second ahead and killing the process. The alarm is held by the system, so it
        // still fires after System.exit.
        addCallBack("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                message = "Native get onJSError message: " + message;
                UMengSDK.reportError(message, "EgretJSError");
                Log.e(TAG, message);
                Toast.makeText(Global.activity, "出现错误，App将自动重启。", Toast.LENGTH_LONG).show();
                Intent mStartActivity = Global.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(Global.activity.getBaseContext().getPackageName());
                PendingIntent mPendingIntent = PendingIntent.getActivity(Global.activity.getApplicationContext(), 0, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) Global.activity.getSystemService(Context.ALARM_SERVICE);
                // RTC counts wall-clock time and does not wake a sleeping device, so the relaunch
                // can be delayed until the device wakes.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
                System.exit(0);
            }
        });
        addCallBack("@egretGameStarted", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });
        // The cast requires Global.activity to be an EvvoDorApp; any other activity type throws
        // ClassCastException here.
        addCallBack("onSplashShow", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ((EvvoDorApp) Global.activity).hideLoadingView();
            }
        });
        addCallBack("scriptReady", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The guard makes the flush happen once; a repeated "scriptReady" does nothing.
                // canCall is set before the loop, so each replayed call is sent directly instead
                // of being queued again.
                if (!canCall) {
                    canCall = true;
                    for (ExternalInterfaceCommand cmd : cmdList) {
                        call(cmd.name, cmd.arg);
                    }
                    cmdList = null;
                }
            }
        });
        // Unlike "exitApp", this handler also kills the process after finishing the activity.
        addCallBack("appClose", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Global.engine.exitGame();
                Global.activity.finish();
                System.exit(0);
            }
        });
        addCallBack("queryVersion", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // These replies pass skipCallNow as true, so they go straight to the engine even
                // before "scriptReady".
                call("appSecurityCode", UTDevice.getUtdid(Global.activity), true);
                call("appVersion", Global.getAppVersionName(), true);
            }
        });
        addCallBack("showBrowser", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                GlobalWebView.browser(message);
            }
        });
        addCallBack("closeBrowser", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                GlobalWebView.destory();
            }
        });
        addCallBack("phoneCall", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                //启动
                GlobalWebView.dealActionUrl("tel:" + message);
            }
        });
        addCallBack("sendMail", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Email.send(message);
            }
        });
        addCallBack("openUrl", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                GlobalWebView.dealActionUrl(message);
            }
        });
        addCallBack("sendHTMLMail", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Email.sendHtml(message);
            }
        });
        addCallBack("takePhoto", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ImageManager.takePhoto();
            }
        });
        addCallBack("selectImage", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ImageManager.selectImage();
            }
        });
        addCallBack("selectMultiImage", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message must be a decimal integer. Otherwise parseInt throws, and this
                // handler does not catch it.
                ImageManager.selectMutiImage(Integer.parseInt(message));
            }
        });
        addCallBack("weixinPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                WeiXinSDK.pay(message);
            }
        });
        addCallBack("aliPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                AlipaySDK.pay(message);
            }
        });
        addCallBack("wechatMiniProgramPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                WeiXinSDK.miniProgramPay(message);
            }
        });
        addCallBack("alipayMiniProgramPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                AlipaySDK.miniProgramPay(message);
            }
        });
        addCallBack("sdkLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Matching is exact and case-sensitive; any other provider name is ignored.
                if (message.equals("wechat")) {
                    WeiXinSDK.login();
                } else if (message.equals("qq")) {
                    QQSDK.login();
                } else if (message.equals("weibo")) {
                    WeiBoSDK.login();
                }
            }
        });
        addCallBack("deleteCacheFile", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                FileManager.deleteCacheFile(message);
            }
        });
        addCallBack("countCacheSize", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                FileManager.countCacheSize();
            }
        });
        addCallBack("cleanCache", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                FileManager.cleanCache();
            }
        });
        addCallBack("appEvent", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String event) {
                event.equals("splashEnd");
            }
        });
        addCallBack("onLoginUser", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // TextUtils.isEmpty treats both null and "" as sign-off. A non-empty account signs
                // the profile in and also sets it as the push alias.
                if (TextUtils.isEmpty(message)) {
                    MobclickAgent.onProfileSignOff();
                } else {
                    Log.w("Push", "bind account:" + message);
                    MobclickAgent.onProfileSignIn(message);
                    UMengSDK.setAlias(message);
                }
            }
        });
        addCallBack("onlineService", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String id) {
                HuanXinSDK.connectOnlineService(id);
            }
        });
        addCallBack("setClipBoard", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String text) {
                ClipBoard.setText(text);
            }
        });
        addCallBack("sdkShare", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                // "type" is required. Unknown types are ignored, and the catch also catches
                // exceptions thrown by the share calls, which are reported as "JSON Error".
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String type = jsonObject.getString("type");
                    if (type.equals("weibo")) {
                        WeiBoSDK.share(jsonObject);
                    } else if (type.equals("wechat") || type.equals("friend")) {
                        WeiXinSDK.share(jsonObject);
                    } else if (type.equals("qq") || type.equals("qzone")) {
                        QQSDK.share(jsonObject);
                    }
                } catch (Exception error) {
                    UMengSDK.reportError("sdkShare JSON Error:" + json, "JSON Error");
                }

            }
        });
        // Ends the game and the activity but, unlike "appClose", leaves the process running.
        addCallBack("exitApp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Global.engine.exitGame();
                Global.activity.finish();
            }
        });
        addCallBack("statService", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String event = jsonObject.getString("event");
                    Map<String, Object> values = new HashMap<>();
                    if (jsonObject.has("values")) {
                        JSONObject dict = jsonObject.getJSONObject("values");
                        // Every value is flattened with optString. For example,
                        // {"event":"buy","values":{"n":3}} records "buy" with {"n":"3"}.
                        Iterator it = dict.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            values.put(key, dict.optString(key));
                        }
                    }
                    // An absent or empty "values" object records a plain event with no attributes.
                    if (values.isEmpty()) {
                        MobclickAgent.onEvent(Global.activity, event);
                    } else {
                        MobclickAgent.onEventObject(Global.activity, event, values);
                    }
                } catch (Exception error) {
                    UMengSDK.reportError("statService JSON Error:" + json, "JSON Error");
                }
            }
        });
        addCallBack("onResize", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });
        // Sends immediately with skipCallNow, bypassing the readiness queue.
        addCallBack("queryScreenSize", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Send screen size to egret end
                call("screenSize", Global.getScreenSize(), true);
            }
        });
        addCallBack("createQRCode", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // "code" is required, and "size" must be an integer.
                    ImageManager.createQRCode(jsonObject.getString("code"), jsonObject.getInt("size"));
                } catch (Exception error) {
                    UMengSDK.reportError("createQRCode JSON Error:" + json, "JSON Error");
                }
            }
        });
        addCallBack("showMap", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    double lat = jsonObject.getDouble("lat");
                    double lng = jsonObject.getDouble("lng");
                    int zoomLevel = jsonObject.getInt("zoom_level");
                    // "lat", "lng" and "zoom_level" are required. The address defaults to null,
                    // the name to a fixed label, and show_name to false.
                    String address = jsonObject.has("address") ? jsonObject.getString("address") : null;
                    String name = jsonObject.has("name") ? jsonObject.getString("name") : "地址";
                    boolean showName = jsonObject.has("show_name") ? jsonObject.getBoolean("show_name") : false;
                    LocationShowActivity.showMap(lat, lng, zoomLevel, name, showName, address);
                } catch (Exception error) {
                    UMengSDK.reportError("showMap JSON Error:" + json, "JSON Error");
                }
            }
        });
        // 报告错误
        addCallBack("reportError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String error = jsonObject.getString("error");
                    String type = jsonObject.getString("type");
                    // Both "error" and "type" are required; if either is missing, the raw JSON is
                    // reported instead.
                    UMengSDK.reportError(error, type);
                } catch (Exception error) {
                    UMengSDK.reportError("reportError JSON Error:" + json, "JSON Error");
                }
            }
        });
        // 获取网页源代码
        addCallBack("getUrlSource", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String url = jsonObject.getString("url");
                    // The whole request object is passed as the header source, so a "cookies"
                    // field sitting next to "url" is used by the fetch.
                    GetUrlSource.get(url, jsonObject);
                } catch (Exception error) {
                    UMengSDK.reportError("getUrlSource JSON Error:" + json, "JSON Error");
                }
            }
        });
        // 压缩字符串
        addCallBack("compressString", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String key = jsonObject.getString("key");
                    // The reply echoes "key" unchanged so the script can match it to its request.
                    // "value" is the gzip+Base64 form of the input, and the reply is queued like
                    // any other call.
                    String value = Global.compressString(jsonObject.getString("value"));
                    JSONObject result = new JSONObject();
                    result.put("key", key);
                    result.put("value", value);
                    call("onCompressString", result.toString());
                } catch (Exception error) {
                    UMengSDK.reportError("compressString JSON Error:" + json, "JSON Error");
                }
            }
        });
    }

    /**
     * Registration goes straight to the engine, so Global.engine must be non-null when this runs.
     */
    public static void addCallBack(String name, INativePlayer.INativeInterface callback) {
        Global.engine.setExternalInterface(name, callback);
    }

    /**
     * Before "scriptReady", the call is stored with its argument and sent later in arrival order.
     */
    public static void call(String name, String arg) {
        if (!canCall) {
            cmdList.add(new ExternalInterfaceCommand(name, arg));
            return;
        }
        Global.engine.callExternalInterface(name, arg);
    }

    public static void call(String name) {
        if (!canCall) {
            cmdList.add(new ExternalInterfaceCommand(name, ""));
            return;
        }
        // The no-argument form sends "" as the argument, both when queued and when sent.
        Global.engine.callExternalInterface(name, "");
    }

    /**
     * A true skipCallNow always sends immediately, whatever the readiness state; a false one
     * behaves like call(name, arg).
     */
    public static void call(String name, String arg, boolean skipCallNow) {
        if (!skipCallNow) {
            call(name, arg);
        } else {
            Global.engine.callExternalInterface(name, arg);
        }
    }
}
