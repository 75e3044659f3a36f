// Stand-in for the WeChat open SDK (a share service): the content of a shared message.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXMediaMessage {
    public interface IMediaObject {
        void toBundle(Bundle bundle);
    }

    public IMediaObject mediaObject;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    void toBundle(Bundle bundle) {
        bundle.putString("wx_message_description", description);
        bundle.putByteArray("wx_message_thumb", thumbData);
        mediaObject.toBundle(bundle);
    }
}
