// Stand-in for AndPermission (its AAR needs the Android Gradle build). start() checks each
// permission on the activity: all granted runs onGranted, otherwise onDenied, each with the list
// of permissions. The system's permission dialog is not rebuilt.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Activity activity;
    private String[] permissions = new String[0];
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action<List<String>> action) {
        granted = action;
        return this;
    }

    public AndPermission onDenied(Action<List<String>> action) {
        denied = action;
        return this;
    }

    public void start() {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (denied != null) {
                    // Passes every requested permission, unlike AndPermission, which gives
                    // onDenied only the denied ones.
                    denied.onAction(Arrays.asList(permissions));
                }
                return;
            }
        }
        if (granted != null) {
            granted.onAction(Arrays.asList(permissions));
        }
    }
}
