// Stand-in for UMeng push (its servers can't be reached): the callback type of PushAgent.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
