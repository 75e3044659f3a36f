/*
 * Keeps the Application in Global.appMain when the process starts, so code without an activity
 * still has an app context.
 */
package com.evvodor.app.EvvoDorApp;

import android.app.Application;

import com.evvodor.app.EvvoDorApp.cordy.plus.Global;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Global.appMain = this;
    }
}
