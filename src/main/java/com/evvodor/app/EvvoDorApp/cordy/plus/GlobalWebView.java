/*
 * Embeds a single web browser view into the activity below a title-bar area and reports page
 * progress and titles back through ExternalInterfaceFunction.call. The one static webview is
 * shared by every method. browser replaces any existing view through destory, resize and goBack
 * act only while it is non-null, and close tears it down and reports closeBrowser. Each link a
 * page follows passes through dealUrl, which reloads http and https links in the same view and
 * hands other schemes to external apps through intents, logging when no app can take them.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evvodor.app.EvvoDorApp.tools.CommonJSInterface;

import java.net.URISyntaxException;

public class GlobalWebView {

    /**
     * Only one view exists at a time; null means no browser is open, which turns resize into a
     * no-op and makes goBack return false.
     */
    private static WebView webview;
    private static FrameLayout.LayoutParams layoutParams;

    public static void browser(String url) {
        // Tearing down any previous view first keeps one view attached, so calling browser twice
        // replaces the page instead of stacking views.
        destory();
        webview = new WebView(Global.activity);
        webview.clearHistory();
        webview.clearCache(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is sent as a decimal string; for example 42 becomes "42".
                ExternalInterfaceFunction.call("pageProgress", "" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                ExternalInterfaceFunction.call("setPageTitle", title);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return dealUrl(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is sent again once loading ends, so setPageTitle can arrive twice for
                // one page.
                ExternalInterfaceFunction.call("setPageTitle", view.getTitle());
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);   //支持javascript
        webview.getSettings().setSupportZoom(true);     //支持缩放
        webview.getSettings().setBuiltInZoomControls(true);   //显示放大缩小按钮
        webview.getSettings().setDisplayZoomControls(false);    //隐藏放大缩小按钮

        webview.getSettings().setDomStorageEnabled(true);       //开启 DOM storage API 功能（可用于H5 本地存储）

        // Page scripts reach CommonJSInterface under the global name BlingApp; this relies on
        // JavaScript being enabled above.
        webview.addJavascriptInterface(new CommonJSInterface(), "BlingApp");

        webview.loadUrl(url);

        View view = Global.view;
        // The height leaves room for the scaled title bar plus one pixel. For example, with a view
        // height of 1920, a bar of 88 and a scale of 1.5, the height is 1920 - 132 - 1 = 1787.
        // Gravity.BOTTOM pins the view under the bar.
        layoutParams = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight() - (int) (Global.EGRET_DESIGN_TITLE_BAR_HEIGHT * Global.getScaleToEgretContent()) - 1);
        layoutParams.gravity = Gravity.BOTTOM;
        Global.activity.addContentView(webview, layoutParams);
    }

    public static void resize() {
        if (webview != null) {
            // The cast holds because browser attached the view with FrameLayout.LayoutParams; the
            // same sizing formula is then applied to the current size of Global.view.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webview.getLayoutParams();
            View view = Global.view;
            lp.width = view.getWidth();
            lp.height = view.getHeight() - (int) (Global.EGRET_DESIGN_TITLE_BAR_HEIGHT * Global.getScaleToEgretContent()) - 1;
            lp.gravity = Gravity.BOTTOM;
            webview.setLayoutParams(lp);
        }
    }

    /**
     * Returns true when the browser used the back press, by stepping back in history or by closing
     * on its first page. Returns false when no browser is open, leaving the press to the caller.
     */
    public static boolean goBack() {
        if (webview != null) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                close();
            }
            return true;
        }
        return false;
    }

    /**
     * Detaches the view from its parent before destroying it, and does nothing when no view
     * exists.
     */
    public static void destory() {
        if (webview != null) {
            ViewGroup parentView = (ViewGroup) webview.getParent();
            if (parentView != null) {
                parentView.removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
    }

    public static void close() {

        destory();
        ExternalInterfaceFunction.call("closeBrowser");
    }

    public static boolean dealUrl(WebView view, String url) {
        //处理intent协议
        if (url.startsWith("intent:")) {
            dealIntentUrl(url);
        }
        //处理geo、tel协议
        else if (url.startsWith("geo:") || url.startsWith("tel:")) {
            dealActionUrl(url);
        }
        //处理邮件
        else if (url.startsWith("mailto:")) {
            dealEmailUrl(url);
        }
        //以上规则都不匹配，再判断一下是否是http请求
        else if (!url.startsWith("http:") && !url.startsWith("https:")) {
            dealSchemeUrl(url);
        }
        else {
            view.loadUrl(url);
        }

        return true;
    }

    /**
     * 处理电子邮箱地址
     */
    public static void dealEmailUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(url));
        intent.putExtra(Intent.EXTRA_SUBJECT, "反馈邮件"); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, "");        // 正文
        try {
            Global.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("[WebView]", "没有邮件应用" + url);
        }
    }

    /**
     * 处理以特殊URI&intent开头的url
     */
    public static void dealIntentUrl(String url) {
        Log.i("[WebView]", "处理自定义intent-->" + url);
        Intent intent = null;
        try {
            // parseUri turns the intent: URL into an Intent. Clearing the component and selector
            // leaves resolution to intent filters, and CATEGORY_BROWSABLE limits matches to
            // activities that accept being opened from a browser.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            // setSelector only exists from API 15 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            //只有存在能处理该intent的应用时才启动
            if (Global.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                // A request code of -1 asks for no result. When no activity matches, the link is
                // silently dropped, and a malformed URI only prints a stack trace.
                Global.activity.startActivityIfNeeded(intent, -1);
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理以其他scheme协议开头的url
     */
    public static void dealSchemeUrl(String url) {
        Log.i("[WebView]", "处理自定义scheme-->" + url);
        try {
            Intent intentFullUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The catch of Exception also covers ActivityNotFoundException, thrown when no
            // installed app registers the scheme.
            intentFullUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Global.activity.startActivity(intentFullUrl);
        } catch (Exception e) {
            Log.e("[WebView]", "第三方App未安装" + url);
            e.printStackTrace();
        }


    }

    /**
     * 打开地图、拨打电话
     * geo:
     * tel:
     */
    public static void dealActionUrl(String url) {
        // Each geo: or tel: URI is opened as ACTION_VIEW by whichever app handles it; when none
        // does, the failure is only logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            Global.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("[WebView]", "第三方App未安装" + url);
        }
    }

}
