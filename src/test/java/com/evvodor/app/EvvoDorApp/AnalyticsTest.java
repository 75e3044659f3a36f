/*
 * Checks the game calls that reach UMeng: sign-in and sign-off with the push alias, events, error
 * reports and the version query. Each test calls the game side, then reads the MobclickAgent,
 * UMengSDK and engine logs.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AnalyticsTest extends GameTestBase {

    @Test
    public void onLoginUserSignsInAndBindsThePushAliasThenSignsOff() {
        game("onLoginUser", "u1");
        // An empty user id signs the profile off.
        game("onLoginUser", "");
        assertEquals(Arrays.asList("onProfileSignIn u1", "onProfileSignOff"), logs(MobclickAgent.TAG));
        assertTrue(logs("UMengSDK").get(0).startsWith("setAlias u1 ok"));
        // The alias bound for u1 is the only value stored in the umeng_push preferences.
        assertEquals("u1", activity.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getAll().values().iterator().next());
    }

    @Test
    public void statServiceSendsEventsWithOrWithoutValues() {
        game("statService", "{\"event\":\"open\"}");
        game("statService", "{\"event\":\"buy\",\"values\":{\"n\":2}}");
        // A message without an event is reported as a JSON Error carrying the raw message.
        game("statService", "{\"values\":{}}");
        assertEquals(Arrays.asList("onEvent open", "onEventObject buy {n=2}",
                "reportError [JSON Error] statService JSON Error:{\"values\":{}}"), logs(MobclickAgent.TAG));
    }

    @Test
    public void reportErrorReportsWithItsType() {
        game("reportError", "{\"error\":\"boom\",\"type\":\"JS\"}");
        game("reportError", "{\"error\":\"boom\"}");
        assertEquals(Arrays.asList("reportError [JS] boom",
                "reportError [JSON Error] reportError JSON Error:{\"error\":\"boom\"}"), logs(MobclickAgent.TAG));
    }

    @Test
    public void queryVersionAnswersAtOnceWithAStableDeviceId() {
        game("queryVersion", "");
        game("queryVersion", "");
        List<String> sent = sent();
        // Each query sends two messages at once, so two queries give four. The security code is 32
        // lower-case hex digits and is the same both times.
        assertEquals(4, sent.size());
        assertTrue(sent.get(0).matches("appSecurityCode [0-9a-f]{32}"));
        assertEquals("appVersion 1.0.0", sent.get(1));
        assertEquals(sent.get(0), sent.get(2));
    }
}
