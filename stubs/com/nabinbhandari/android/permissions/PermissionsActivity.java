// Stands for the nabinbhandari Android-Permissions library's own activity, declared in the app's
// manifest as the library's would be merged into it: it asks the system for the permissions that
// Permissions.check found missing and finishes with the answer, running the handler's onGranted()
// only when every one of them is granted.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionsActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    // The handler of the check that started this activity.
    static PermissionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), Permissions.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        PermissionHandler asked = handler;
        handler = null;
        // A cancel or any denial runs no callback here; the library calls onDenied.
        if (grantResults.length == 0) return; // the request was cancelled
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        asked.onGranted();
    }
}
