/*
 * Checks how EvvoDorApp starts its engine bridge. Handler names are registered in the engine's
 * handlers map, which is read by reflection. Calls to the game wait until scriptReady and are then
 * sent in order. The loading image goes on onSplashShow, and engine errors and bad JSON are
 * reported. The test also covers exitApp, the back key closing the browser and the keyboard height
 * sent on layout changes.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvodor.app.EvvoDorApp.cordy.plus.ExternalInterfaceFunction;
import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.evvodor.app.EvvoDorApp.cordy.plus.InputKeyBoardHelper;
import com.umeng.analytics.MobclickAgent;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class StartTest extends GameTestBase {

    private int contentChildren() {
        return ((FrameLayout) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> handlers() {
        try {
            Field field = EgretNativeAndroid.class.getDeclaredField("handlers");
            field.setAccessible(true);
            return (Map<String, ?>) field.get(Global.engine);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startsTheGameQueuesCallsUntilScriptReadyAndHidesTheLoadingView() {
        for (String name : ("@onState @onError @onJSError @egretGameStarted onSplashShow scriptReady appClose queryVersion "
                + "showBrowser closeBrowser phoneCall sendMail openUrl sendHTMLMail takePhoto selectImage selectMultiImage "
                + "weixinPay aliPay wechatMiniProgramPay alipayMiniProgramPay sdkLogin deleteCacheFile countCacheSize "
                + "cleanCache appEvent onLoginUser onlineService setClipBoard sdkShare exitApp statService onResize "
                + "queryScreenSize createQRCode showMap reportError getUrlSource compressString").split(" ")) {
            // The name is the assertion message, so a failure shows which handler is missing.
            assertTrue(name, handlers().containsKey(name));
        }
        // callFromGame returns true for a registered name and false for an unknown one.
        assertTrue(Global.engine.callFromGame("appEvent", "splashEnd"));
        assertFalse(Global.engine.callFromGame("noSuchHandler", ""));
        // At start the content frame holds two views, with the loading ImageView as child 1.
        assertEquals(2, contentChildren());
        assertTrue(((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(1) instanceof ImageView);

        ExternalInterfaceFunction.call("first", "1");
        ExternalInterfaceFunction.call("second");
        // Before scriptReady nothing is sent; afterwards the held calls go out in their order, a
        // missing message gives "second " with a trailing space, and the second scriptReady does
        // not send them again.
        assertEquals(Collections.emptyList(), sent());
        game("scriptReady", "");
        game("scriptReady", "");
        ExternalInterfaceFunction.call("third", "3");
        assertEquals(Arrays.asList("first 1", "second ", "third 3"), sent());

        game("onSplashShow", "");
        assertEquals(1, contentChildren());
        // Calling onSplashShow again leaves one child, so repeating it is harmless.
        game("onSplashShow", "");
        assertEquals(1, contentChildren());
    }

    @Test
    public void engineEventsReportErrorsAndBadJson() {
        // A "running" state reports nothing. An error "load" becomes "engine error:load", while
        // text that is not JSON or has no error field is reported as a JSON error with the handler
        // name and the raw message, in call order.
        game("@onState", "{\"state\":\"running\"}");
        game("@onError", "{\"error\":\"load\"}");
        game("@onState", "not json");
        game("@onError", "{}");
        assertEquals(Arrays.asList("reportError [EgretEngineError] engine error:load",
                "reportError [JSON Error] @onState JSON Error:not json",
                "reportError [JSON Error] @onError JSON Error:{}"), logs(MobclickAgent.TAG));
    }

    @Test
    public void exitAppFinishesTheActivity() {
        game("exitApp", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyClosesTheBrowserFirst() {
        game("scriptReady", "");
        game("showBrowser", "https://a.b/");
        int withBrowser = contentChildren();
        // Back is consumed (true) and removes only the browser view; it sends "closeBrowser " and
        // does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(withBrowser - 1, contentChildren());
        assertEquals(Collections.singletonList("closeBrowser "), sent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keyboardHeightReachesTheGameWhenTheVisibleFrameShrinksByAQuarter() {
        game("scriptReady", "");
        // Held in an array so the anonymous frame below reads each new value.
        int[] visibleBottom = {470};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The overridden visible frame is 320 wide and ends at visibleBottom, which stands for the
        // part of the window left above the keyboard.
        FrameLayout frame = new FrameLayout(host) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                outRect.set(0, 0, 320, visibleBottom[0]);
            }
        };
        host.setContentView(frame);
        idle();
        Global.activity = host;
        InputKeyBoardHelper.assistActivity(host);
        float scale = Global.getScaleToEgretContent();

        visibleBottom[0] = 400;
        frame.getViewTreeObserver().dispatchOnGlobalLayout();
        // Going from 470 to 400 sends nothing.
        assertEquals(Collections.emptyList(), sent());
        visibleBottom[0] = 200;
        frame.getViewTreeObserver().dispatchOnGlobalLayout();
        visibleBottom[0] = 470;
        frame.getViewTreeObserver().dispatchOnGlobalLayout();
        // Dropping to 200 sends (int)(200 / scale), which is 400 for a scale of 0.5; going back to
        // 470 sends 0.
        assertEquals(Arrays.asList("inputKeyboardChange " + (int) (200 / scale), "inputKeyboardChange 0"), sent());
    }
}
