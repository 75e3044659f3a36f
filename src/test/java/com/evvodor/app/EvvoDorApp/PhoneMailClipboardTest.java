/*
 * Checks the calls that hand work to other apps or system services: viewers for phone numbers and
 * URLs, a mail composer with a plain or HTML body, the clipboard, and the screen size report. When
 * no app can handle an intent, or the mail JSON is invalid, nothing is started and the app keeps
 * running.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import com.evvodor.app.EvvoDorApp.cordy.plus.ClipBoard;
import com.evvodor.app.EvvoDorApp.cordy.plus.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PhoneMailClipboardTest extends GameTestBase {

    @Test
    public void phoneCallAndOpenUrlOpenAViewer() {
        game("phoneCall", "10086");
        assertEquals("tel:10086", nextStarted().getDataString());
        game("openUrl", "https://a.b/");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://a.b/", view.getDataString());

        // With no app for them, nothing opens and the app goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        game("phoneCall", "10086");
        game("openUrl", "geo:0,0");
        // Null here means neither call started any activity.
        assertEquals(null, nextStarted());
    }

    @Test
    public void mailOpensAComposerWithPlainOrStyledBody() {
        game("sendMail", "{\"mailto\":\"a@b.c\",\"subject\":\"Hi\",\"body\":\"Text\"}");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.c", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", mail.getStringExtra(Intent.EXTRA_TEXT));

        game("sendHTMLMail", "{\"body\":\"<b>Bold</b>\"}");
        Intent html = nextStarted();
        // With only a body given, the composer is addressed to a bare "mailto:".
        assertEquals("mailto:", html.getDataString());
        CharSequence body = html.getCharSequenceExtra(Intent.EXTRA_TEXT);
        assertEquals("Bold", body.toString());
        // The HTML is turned into styled text: "<b>Bold</b>" reads as the 4 characters "Bold" with
        // at least one span over them.
        assertTrue(body instanceof Spanned && ((Spanned) body).getSpans(0, 4, Object.class).length > 0);

        // Text that is not JSON shows an error toast instead of opening a composer.
        game("sendMail", "not json");
        assertEquals("出现错误：分享失败。", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void setClipBoardCopiesTextAndTellsTheGame() {
        game("scriptReady", "");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newHtmlText("html", "plain", "<i>plain</i>"));
        // A clip holding HTML text must read back as an empty string from ClipBoard.getText.
        assertEquals("", ClipBoard.getText());

        game("setClipBoard", "hello");
        assertEquals("hello", ClipBoard.getText());
        // Besides copying, the app tells the game to show a tip.
        assertEquals(Collections.singletonList("showActionTip 已复制到剪切板"), sent());
    }

    @Test
    public void queryScreenSizeSendsWidthTimesHeight() {
        game("queryScreenSize", "");
        View root = Global.view.getRootView();
        assertTrue(root.getWidth() > 0 && root.getHeight() > 0);
        // The size comes from the root view's width and height, so a 320 by 470 root would send
        // "screenSize 320*470".
        assertEquals(Collections.singletonList("screenSize " + root.getWidth() + "*" + root.getHeight()), sent());
    }
}
