/*
 * Hosts the Egret game. It builds the engine on the game page in the assets and shows the engine's
 * root layout with a full-screen loading image on top. It then passes activity results and key
 * presses on to helpers. Global gets the activity and engine before the engine loads the page, and
 * gets the root view right after it becomes the content view. Size changes of that view resize the
 * in-app browser. Photo-picker results go to ImageManager, and every other activity result goes to
 * QQSDK.
 */
package com.evvodor.app.EvvoDorApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.evvodor.app.EvvoDorApp.cordy.plus.GlobalWebView;
import com.evvodor.app.EvvoDorApp.cordy.plus.ImageManager;
import com.evvodor.app.EvvoDorApp.cordy.plus.InputKeyBoardHelper;
import com.evvodor.app.EvvoDorApp.sdks.QQSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class EvvoDorApp extends Activity {

    private static final String GAME_URL = "file:///android_asset/game/index.html";

    private EgretNativeAndroid nativeAndroid;
    private ImageView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        Global.init(this, this, nativeAndroid);
        nativeAndroid.initialize(GAME_URL);

        FrameLayout rootLayout = nativeAndroid.getRootFrameLayout();
        setContentView(rootLayout);
        Global.setView(rootLayout);
        rootLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a change of width or height resizes the browser; a layout that moves the view
            // but keeps its size does not. BrowserTest relies on this when a new 320x300 layout
            // shrinks the browser.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                GlobalWebView.resize();
            }
        });

        loadingView = new ImageView(this);
        loadingView.setImageResource(R.drawable.loading);
        loadingView.setScaleType(ImageView.ScaleType.CENTER);
        loadingView.setBackgroundColor(Color.rgb(30, 90, 168));
        // Added after the content view, so it covers the game until hideLoadingView takes it out.
        addContentView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        InputKeyBoardHelper.assistActivity(this);
    }

    public void hideLoadingView() {
        // The field is set to null after removal, so a second call does nothing.
        if (loadingView != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An IMAGE_RESULT that was cancelled does not match this test and goes to QQSDK in the
        // else branch.
        if (requestCode == ImageManager.IMAGE_RESULT && resultCode == RESULT_OK) {
            ImageManager.getImageData(data);
        } else {
            QQSDK.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack is true while an in-app page is open, because it either steps back in it or
        // closes it, so back is consumed here. With no page open, back falls through to Activity's
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && GlobalWebView.goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
