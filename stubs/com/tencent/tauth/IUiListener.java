// Stand-in for the QQ open SDK (a sign-in and share service): how a request's outcome is told.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
