// Stands for the nabinbhandari Android-Permissions library's entry point. check() runs the
// handler's onGranted() when every permission is already granted; otherwise, when the context is
// an Activity, it asks the system for the missing ones and onGranted() does not run.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
    // Not 100 (HomeActivity's own code, which finishes the activity on a denial) nor 1888.
    static final int REQUEST_CODE = 6739;

    /** Only the type is used by the app (it passes null); it carries no options here. */
    public static class Options {
    }

    public static void check(Context context, String[] permissions, String rationale,
                             Options options, PermissionHandler handler) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
        } else if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
