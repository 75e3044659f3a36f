// Stand-in for UMeng push (its servers can't be reached): the alias is kept in the app's
// preferences, one per alias type, and the callback is told the outcome.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

public class PushAgent {
    private static final String PREFS = "umeng_push";
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            callBack.onMessage(false, "alias or type is empty");
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(type, alias).apply();
        callBack.onMessage(true, "alias " + alias + " set for " + type);
    }
}
