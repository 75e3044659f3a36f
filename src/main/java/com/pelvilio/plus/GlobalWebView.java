/*
 * Shows one in-app web page on top of the game, below a title-bar band, and reports its load
 * progress and title back to the script through ExternalInterfaceFunction.call. browser replaces
 * any page that is already open, resize fits it to Global.view again, goBack steps back in history
 * or closes the page, and close tears it down and tells the script with closeBrowser. destory
 * removes the view without telling the script, and the script's own closeBrowser request uses it,
 * so no message loops back.
 */
package com.pelvilio.plus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class GlobalWebView {
    private static FrameLayout.LayoutParams layoutParams;
    private static WebView webview;

    public static void browser(String url) {
        // Removing any earlier page first keeps at most one WebView on screen, referenced by the
        // static field.
        destory();
        webview = new WebView(Global.activity);
        webview.setWebChromeClient(new WebChromeClient() {
            //载入进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is sent as its decimal string, for example "42"; like the title
                // messages, it is queued if the script is not ready yet.
                ExternalInterfaceFunction.call("pageProgress", newProgress + "");
            }

            //网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ExternalInterfaceFunction.call("setPageTitle", title);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // geo: and tel: links open in an external app, and mailto: opens a compose screen
                // with a preset subject; every other URL loads in this same WebView.
                if (url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        Global.activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("[WebView]", "第三方App未安装" + url);
                    }
                } else if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "反馈邮件");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    try {
                        Global.activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("[WebView]", "没有邮件应用" + url);
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true in every branch means this method handles all navigation itself
                // rather than letting the WebView follow links on its own.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ExternalInterfaceFunction.call("setPageTitle", view.getTitle());
            }
        });
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //网页内容的宽度是否可大 (一般情况下不设置该属性都不能出现横向滚动条)
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webview.loadUrl(url);
        // The title band is the 96-unit design height scaled to the screen; at a scale of 1.5 it
        // is 144 px.
        int designTitleBarHeight = (int) (Global.EGRET_DESIGN_TITLE_BAR_HEIGHT * Global.getScaleToEgretContent());

        final View view = Global.view;// 最顶层View
        layoutParams = new FrameLayout.LayoutParams(
                view.getWidth(), view.getHeight() - designTitleBarHeight - 1);
        // With bottom gravity and a height of view height minus the band minus 1 px (for example
        // 2340 - 144 - 1 = 2195), the page leaves the title band at the top visible.
        layoutParams.gravity = Gravity.BOTTOM;

        Global.activity.addContentView(webview, layoutParams);

    }

    public static void resize() {
        if (webview != null) {
            // Reuses the WebView's current params and recomputes the same width, height and
            // gravity as browser, so it must be called after Global.view has its new size.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webview.getLayoutParams();
            int designTitleBarHeight = (int) (Global.EGRET_DESIGN_TITLE_BAR_HEIGHT * Global.getScaleToEgretContent());
            final View view = Global.view;// 最顶层View
            layoutParams.width = view.getWidth();
            layoutParams.height = view.getHeight() - designTitleBarHeight - 1;
            layoutParams.gravity = Gravity.BOTTOM;
            webview.setLayoutParams(layoutParams);
        }
    }


    public static boolean goBack() {
        if (webview != null) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                close();
            }
            // Returns true when a page was showing, so the caller treats the back press as
            // handled; false lets the caller deal with it.
            return true;
        } else {
            return false;
        }
    }

    public static void destory() {
        if (webview != null) {
            // Detaches the view from its parent before destroying it, then clears the field so the
            // page can be opened again and the other methods see no page.
            ViewGroup group = (ViewGroup) webview.getParent();
            if (group != null) {
                group.removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
    }

    public static void close() {
        destory();
        //通知js
        ExternalInterfaceFunction.call("closeBrowser");
    }
}
