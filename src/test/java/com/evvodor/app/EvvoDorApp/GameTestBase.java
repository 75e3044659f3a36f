package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.evvodor.app.EvvoDorApp.cordy.plus.ExternalInterfaceFunction;
import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Starts EvvoDorApp under Robolectric for each test and plays the game's side through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<EvvoDorApp> controller;
    protected EvvoDorApp activity;

    @Before
    public void startApp() throws Exception {
        // The call queue lives in statics, which outlive one test in Robolectric's shared sandbox.
        setStatic("canCall", false);
        setStatic("cmdList", new ArrayList<>());
        // setup runs onCreate through resume, so Global points at this test's activity.
        controller = Robolectric.buildActivity(EvvoDorApp.class).setup();
        activity = controller.get();
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = ExternalInterfaceFunction.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** One call of the game's JavaScript, then the main looper runs. */
    protected void game(String name, String message) {
        // Fails with the handler name when the engine does not take the call.
        assertTrue(name, Global.engine.callFromGame(name, message));
        idle();
    }

    protected static void idle() {
        // Work posted to the main thread, such as runOnUiThread callbacks, runs only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the app sent to the game, "name message" each. */
    protected static List<String> sent() {
        // The engine logs each call to the game under its TAG, so the log is the record of what
        // was sent.
        return logs(EgretNativeAndroid.TAG);
    }

    /** Runs the main looper until the app has sent at least count calls to the game, or two seconds pass. */
    protected static List<String> awaitSent(int count) throws InterruptedException {
        // 100 rounds of 20 ms make the two seconds; this is for calls made from other threads that
        // reach the main looper later.
        for (int i = 0; i < 100 && sent().size() < count; i++) {
            Thread.sleep(20);
            idle();
        }
        return sent();
    }

    /** Writes a blank PNG of that size into the app's cache. */
    protected File writeCacheImage(String name, int width, int height) throws IOException {
        // This is the same directory that FileManager.getCacheFile resolves names against.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the activity the app started next, which must be of that type. */
    protected static <T extends Activity> T launch(Class<T> type) {
        Intent intent = nextStarted();
        // Fails unless the started intent names that class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** WeChat starts that entry activity of the app with its answer. */
    protected static void wechatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Bundle answer = new Bundle();
        // The answer travels as intent extras, the way the entry activity's handleIntent reads it.
        resp.toBundle(answer);
        Robolectric.buildActivity(entry, new Intent().putExtras(answer)).setup();
    }
}
