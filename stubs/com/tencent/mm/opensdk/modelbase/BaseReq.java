// Stand-in for the WeChat open SDK (a sign-in and billing service): a request to the WeChat app,
// carried as Intent extras.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(BaseResp.KEY_TYPE, getType());
        bundle.putString("wx_transaction", transaction);
    }
}
