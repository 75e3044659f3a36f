// Stand-in for the Easemob customer-service UI (a chat server and its screens, not served): the
// chat screen only shows which service number it talks to.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    public static final String EXTRA_SERVICE_IM_NUMBER = "serviceIMNumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("客服 " + getIntent().getStringExtra(EXTRA_SERVICE_IM_NUMBER));
        setContentView(view);
    }
}
