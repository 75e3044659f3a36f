/*
 * Holds the process-wide activity, Egret engine and root view in static fields that the other
 * helpers read, and works out screen-size values from the activity's content view. init must run
 * before any bridge traffic, because it stores the engine and then registers every script handler.
 * setView must run before a web page is shown, since the page is sized from view.
 */
package com.pelvilio.plus;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class Global {
    /**
     * 设计尺寸: 宽度
     */
    public static final int EGRET_DESIGN_WIDTH = 720;
    /**
     * 设计尺寸: 标题栏高度
     */
    public static final int EGRET_DESIGN_TITLE_BAR_HEIGHT = 96;

    public static Activity activity;
    public static Activity activityThis;
    public static EgretNativeAndroid engine;
    public static FrameLayout view;

    /**
     * Cached ratio of the screen width to the 720-unit design width; 0 means it has not been
     * worked out yet.
     */
    private static float scaleToEgretContent;

    public static void init(Activity _activity, Activity _activityThis, EgretNativeAndroid _engine) {
        activity = _activity;
        activityThis = _activityThis;
        engine = _engine;
        //增加js调用java方法
        ExternalInterfaceFunction.addInterface();
    }

    public static void setView(FrameLayout _view) {
        view = _view;
    }

    public static String getAppVersionName() {
        String versionName = "";
        try {
            // 获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // A null or empty versionName gives "error", while a lookup exception gives ""
            // instead, so callers can tell the two apart.
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            } else {
                // 如果获取不到版本号，则返回错误
                return "error";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String getScreenSize() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View mRootView = content.getChildAt(0).getRootView();
        int width = mRootView.getWidth();
        int height = mRootView.getHeight();
        // For example, a 1080 by 2340 root view gives "1080*2340".
        return width + "*" + height;
    }

    public static float getScaleToEgretContent() {
        // Worked out on first use from the root view width, for example 1080 / 720 = 1.5. If the
        // view is not laid out yet and the width is 0, the result stays 0 and is computed again on
        // the next call.
        if (scaleToEgretContent == 0) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            View mRootView = content.getChildAt(0).getRootView();
            int width = mRootView.getWidth();
            scaleToEgretContent = width * 1.f / EGRET_DESIGN_WIDTH;
        }
        return scaleToEgretContent;
    }
}
