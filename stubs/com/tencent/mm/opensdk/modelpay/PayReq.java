// Stand-in for the WeChat open SDK (a billing service): an order to pay.
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return PayResp.TYPE;
    }

    /**
     * Fields go out unchecked here; the WeChat SDK's PayReq rejects missing fields before sending.
     */
    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("wx_pay_appid", appId);
        bundle.putString("wx_pay_partnerid", partnerId);
        bundle.putString("wx_pay_prepayid", prepayId);
        bundle.putString("wx_pay_package", packageValue);
        bundle.putString("wx_pay_noncestr", nonceStr);
        bundle.putString("wx_pay_timestamp", timeStamp);
        bundle.putString("wx_pay_sign", sign);
    }
}
