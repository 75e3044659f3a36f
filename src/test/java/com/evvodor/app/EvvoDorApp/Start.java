package com.evvodor.app.EvvoDorApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evvodor.app.EvvoDorApp.cordy.plus.Global;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's start command (not a test): runs EvvoDorApp under Robolectric and plays the game's
 * side. Each line of standard input is one call of the game, "name message" (the message may be
 * empty); after each, it prints what the app sent to the game ("name message"), each activity it
 * started ("start: …"; the app's own activities are then run) and each toast ("toast: …").
 */
public class Start {

    public static void main(String[] args) {
        // Running through JUnit lets the Robolectric runner build the Android environment before
        // run() starts.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when run() ended without failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        private int sent;
        private int toasts;

        @Test
        public void run() throws Exception {
            // The user accepts the system's permission dialog: every permission the manifest asks for.
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // setup() creates, starts and resumes the activity. The loop below relies on
            // Global.engine being set by then.
            Robolectric.buildActivity(EvvoDorApp.class).setup();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                int space = line.indexOf(' ');
                String name = space < 0 ? line : line.substring(0, space);
                // callFromGame returns false when no handler has that name.
                if (!Global.engine.callFromGame(name, space < 0 ? "" : line.substring(space + 1))) {
                    System.out.println("no handler: " + name);
                }
                settle();
            }
        }

        /** Runs the main looper until the app has been quiet for half a second. */
        private void settle() throws Exception {
            // Ten quiet rounds of 50 ms make half a second. Any output resets the count, so an app
            // that keeps reporting keeps this loop running.
            for (int quiet = 0; quiet < 10; quiet++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (report()) {
                    quiet = 0;
                }
                Thread.sleep(50);
            }
        }

        private boolean report() throws Exception {
            boolean any = false;
            List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag(EgretNativeAndroid.TAG);
            // sent and toasts are cursors into lists that only grow, so each item prints once
            // across all input lines.
            for (; sent < calls.size(); sent++, any = true) {
                System.out.println(calls.get(sent).msg);
            }
            for (; toasts < ShadowToast.shownToastCount(); toasts++, any = true) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent intent;
            // Drains every pending start, including those made by activities built in this same
            // loop.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                any = true;
                System.out.println("start: action=" + intent.getAction() + " data=" + intent.getData()
                        + " component=" + intent.getComponent() + " extras=" + intent.getExtras());
                // Only the app's own activities are built and run. Intents for other apps are only
                // printed.
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    Robolectric.buildActivity(activity, intent).setup();
                }
            }
            return any;
        }
    }
}
