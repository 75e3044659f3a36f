/*
 * Holds the activity, engine and root view that the bridge classes read statically. init must run
 * first, because it stores them and then registers every script callback. It also offers helpers
 * for the version name, the screen size, the scale from the 720-pixel design width, and
 * gzip+Base64 string compression.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.evvodor.app.EvvoDorApp.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class Global {
    public static Activity activityThis;
    public static Activity activity;
    public static App appMain;
    public static EgretNativeAndroid engine;
    public static final int EGRET_DESIGN_WIDTH = 720;
    public static final int EGRET_DESIGN_TITLE_BAR_HEIGHT = 96;
    public static FrameLayout view;

    /**
     * Computed lazily; 0 means not yet computed.
     */
    private static float scaleToEgretContent;

    public static final String APP_AUTHORITIES = "com.evvodor.app.EvvoDorApp.fileProvider";

    public static void init(Activity activitySetting, Activity activityExtends, EgretNativeAndroid engineSetting) {
        activity = activitySetting;
        activityThis = activityExtends;
        engine = engineSetting;
        // Runs last, because addCallBack uses the engine assigned just above.
        ExternalInterfaceFunction.addInterface();
    }

    public static void setView(FrameLayout frameLayout) {
        view = frameLayout;
    }

    public static String getAppVersionName() {
        String str = "";
        try {
            str = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // A null or empty versionName returns "error", while an exception during lookup
            // returns "".
            if (str == null || str.length() <= 0) {
                return "error";
            }
        } catch (Exception ignored) {
        }
        return str;
    }

    public static String getScreenSize() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View parent = content.getChildAt(0).getRootView();
        // Pixel size of the root view as "width*height", for example "1080*2340". It is 0*0 before
        // layout.
        return parent.getWidth() + "*" + parent.getHeight();
    }

    public static float getScaleToEgretContent() {
        if (scaleToEgretContent == 0) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            View parent = content.getChildAt(0).getRootView();
            int width = parent.getWidth();
            // For example, a width of 1080 gives 1080/720 = 1.5. A zero width before layout leaves
            // the cache at 0, so the next call retries.
            scaleToEgretContent = width * 1f / EGRET_DESIGN_WIDTH;
        }
        return scaleToEgretContent;
    }

    public static String compressString(String str) throws IOException {
        byte[] inBytes = str.getBytes("UTF-8");
        ByteArrayInputStream in = new ByteArrayInputStream(inBytes);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        GZIPOutputStream zipOut = new GZIPOutputStream(byteOut);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                zipOut.write(buffer, 0, len);
            }
        } finally {
            // Closing the gzip stream writes its trailer, so it must happen before toByteArray;
            // otherwise the output would be truncated.
            zipOut.close();
        }
        in.close();
        byteOut.close();
        // Base64.DEFAULT inserts line breaks, so the receiver must tolerate newlines when
        // decoding.
        return Base64.encodeToString(byteOut.toByteArray(), Base64.DEFAULT);
    }
}
