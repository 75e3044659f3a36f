/*
 * Runs Weibo single sign-on as soon as the activity is created, with no layout of its own.
 * onCreate builds the SsoHandler and starts authorize. When the SDK's screen returns,
 * onActivityResult passes the result to the handler, which calls the listener, and then the
 * activity finishes. A valid token is forwarded to the host as a "sdkLogin" call through
 * ExternalInterfaceFunction.
 */
package com.evvodor.app.EvvoDorApp.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evvodor.app.EvvoDorApp.cordy.plus.ExternalInterfaceFunction;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiBoAuthActivity extends Activity {
    /**
     * 微博 SSO 授权信息实例
     */
    private SsoHandler mSsoHandler;
    /**
     * 授权后获得的 AccessToken
     */
    private Oauth2AccessToken mAccessToken;
    private static final String TAG = "weibo";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSsoHandler = new SsoHandler(WeiBoAuthActivity.this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Runs after authorizeCallBack whether the login succeeded, failed or was cancelled; none
        // of the listener methods finish the activity themselves.
        this.finish();
    }

    /**
     * 微博认证授权回调类。
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            Log.w(TAG, "用户登录成功");
            mAccessToken = token;
            // Only a token with a valid session is reported; any other result is just logged.
            if (mAccessToken.isSessionValid()) {
                authSuccess();
            }
        }

        @Override
        public void cancel() {
            Log.w(TAG, "用户取消了登录");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Log.w(TAG, "用户登录出错了:" + errorMessage.getErrorMessage());
        }
    }

    private void authSuccess() {
        // The argument has the form "2,<uid>|<token>"; for example, uid 123 and token abc give
        // "2,123|abc".
        ExternalInterfaceFunction.call("sdkLogin", "2," + mAccessToken.getUid() + "|" + mAccessToken.getToken());
    }
}
