// Stand-in for the Weibo SDK (a share service): how a share's outcome is told.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
