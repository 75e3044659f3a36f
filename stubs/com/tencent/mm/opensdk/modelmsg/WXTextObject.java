// Stand-in for the WeChat open SDK (a share service): shared text.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("wx_text", text);
    }
}
