/*
 * Checks that onlineService with a service number opens the chat screen, whose first content view
 * reads "客服 " followed by that number.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

import org.junit.Test;

public class OnlineServiceTest extends GameTestBase {

    @Test
    public void onlineServiceOpensTheChatForTheServiceNumber() {
        game("onlineService", "kefu01");
        ChatActivity screen = launch(ChatActivity.class);
        TextView view = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("客服 kefu01", view.getText().toString());
    }
}
