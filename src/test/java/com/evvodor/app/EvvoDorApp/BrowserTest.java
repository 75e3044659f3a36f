/*
 * Checks the in-app browser that the game opens with showBrowser. It covers the browser's size
 * below the title bar, the progress and title sent to the game, routing of links by scheme, and
 * how back steps through history and then closes the page. Each test takes the browser as the last
 * child of the activity's content frame, so a closed browser reads as null.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.evvodor.app.EvvoDorApp.cordy.plus.GlobalWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;

public class BrowserTest extends GameTestBase {

    private WebView browser() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // While it is open, the browser is expected to be the top child of the content frame.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof WebView ? (WebView) last : null;
    }

    @Test
    public void showBrowserOpensThePageBelowTheTitleBarAndReportsProgressAndTitle() {
        game("scriptReady", "");
        game("showBrowser", "https://a.b/page");
        WebView webView = browser();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://a.b/page", shadow.getLastLoadedUrl());
        // The title bar height is the design height times the scale to the game content, cut to an
        // int. The browser fills the remaining height minus one pixel.
        int titleBar = (int) (Global.EGRET_DESIGN_TITLE_BAR_HEIGHT * Global.getScaleToEgretContent());
        assertEquals(Global.view.getHeight() - titleBar - 1, webView.getLayoutParams().height);

        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        shadow.getWebChromeClient().onReceivedTitle(webView, "Shop");
        assertEquals(Arrays.asList("pageProgress 40", "setPageTitle Shop"), sent());

        // The new 320x300 layout changes the view's size, so EvvoDorApp's layout listener resizes
        // the browser to 300 minus the bar minus one.
        Global.view.layout(0, 0, 320, 300);
        assertEquals(300 - titleBar - 1, webView.getLayoutParams().height);

        game("closeBrowser", "");
        assertNull(browser());
        // Closing at the game's request sends nothing back; only the two earlier messages remain.
        assertEquals(2, sent().size());
    }

    @Test
    public void linksRouteByScheme() {
        game("showBrowser", "https://a.b/");
        WebView webView = browser();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An https link loads inside the same view and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://a.b/next"));
        assertEquals("https://a.b/next", shadowOf(webView).getLastLoadedUrl());
        assertNull(nextStarted());

        client.shouldOverrideUrlLoading(webView, "tel:10086");
        Intent tel = nextStarted();
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals(Uri.parse("tel:10086"), tel.getData());

        client.shouldOverrideUrlLoading(webView, "mailto:a@b.c");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.c", mail.getDataString());

        client.shouldOverrideUrlLoading(webView, "weixin://dl/scan");
        Intent scheme = nextStarted();
        assertEquals("weixin://dl/scan", scheme.getDataString());
        // Other schemes are started with NEW_TASK set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, scheme.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Nothing here handles the intent, so nothing starts.
        client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end");
        assertNull(nextStarted());
    }

    @Test
    public void mapPhoneAndMailLinksWithNoAppForThemLeaveThePageOpen() {
        // From here Robolectric refuses to start an activity that nothing resolves, as on a device
        // with no map or mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        game("showBrowser", "https://a.b/");
        WebView webView = browser();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "geo:0,0"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@b.c"));
        // Both links are still consumed and the page stays open.
        assertEquals(webView, browser());
    }

    @Test
    public void backGoesBackInThePageThenClosesIt() {
        game("scriptReady", "");
        game("showBrowser", "https://a.b/1");
        WebView webView = browser();
        shadowOf(webView).pushEntryToHistory("https://a.b/1");
        shadowOf(webView).pushEntryToHistory("https://a.b/2");

        // The first back steps back in the page's history. The next back closes the page and sends
        // closeBrowser with an empty message.
        assertTrue(GlobalWebView.goBack());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(webView, browser());
        assertTrue(GlobalWebView.goBack());
        assertNull(browser());
        assertEquals(Collections.singletonList("closeBrowser "), sent());
        // With no browser open, goBack is false, so back falls to the activity.
        assertTrue(!GlobalWebView.goBack());
    }
}
