// Stands for the nabinbhandari Android-Permissions library's entry point. check() runs the
// handler's onGranted() when every permission is already granted; otherwise it starts
// PermissionsActivity, which asks the system for the missing ones and runs onGranted() once the
// user has granted them all.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
    // PermissionsActivity's request; not 100 (HomeActivity's own code) nor 1888.
    static final int REQUEST_CODE = 6739;

    /** Only the type is used by the app (it passes null); it carries no options here. */
    public static class Options {
    }

    /**
     * The rationale is ignored here; the library can show it in a dialog before asking.
     */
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
        } else {
            PermissionsActivity.handler = handler;
            context.startActivity(new Intent(context, PermissionsActivity.class)
                    .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0])));
        }
    }
}
