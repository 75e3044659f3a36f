// Stand-in for the Egret Native engine (a whole engine, not served). It renders nothing; it plays
// the game's JavaScript side of the bridge:
// - the handlers the app registers with setExternalInterface are kept by name;
// - callFromGame(name, message) is the one way the game's side calls a handler, as the game's
//   JavaScript would; it returns false when no handler has that name;
// - every callExternalInterface(name, message) the app sends to the game is logged under the tag
//   TAG as "name message".
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    public static final String TAG = "EgretNative";

    private final Map<String, INativePlayer.INativeInterface> handlers = new HashMap<>();
    private final FrameLayout rootLayout;
    private String gameUrl;

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
    }

    public boolean initialize(String url) {
        gameUrl = url;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        handlers.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + " " + message);
    }

    public boolean callFromGame(String name, String message) {
        INativePlayer.INativeInterface handler = handlers.get(name);
        if (handler == null) {
            return false;
        }
        handler.callback(message);
        return true;
    }

    public void exitGame() {
        gameUrl = null;
    }
}
