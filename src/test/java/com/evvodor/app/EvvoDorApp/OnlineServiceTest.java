package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnlineServiceTest extends GameTestBase {

    @Test
    public void onlineServiceOpensTheChatForTheServiceNumber() {
        game("onlineService", "kefu01");
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        TextView view = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("客服 kefu01", view.getText().toString());
    }
}
