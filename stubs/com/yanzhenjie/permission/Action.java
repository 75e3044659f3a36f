// Stand-in for AndPermission (its AAR needs the Android Gradle build): the callback of a request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
