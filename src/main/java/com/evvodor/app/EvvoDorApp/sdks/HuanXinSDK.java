/*
 * Opens the helpdesk chat screen for the given service IM number, started from the game's
 * activity.
 */
package com.evvodor.app.EvvoDorApp.sdks;

import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class HuanXinSDK {

    public static void connectOnlineService(String id) {
        Global.activity.startActivity(new IntentBuilder(Global.activity).setServiceIMNumber(id).build());
    }
}
