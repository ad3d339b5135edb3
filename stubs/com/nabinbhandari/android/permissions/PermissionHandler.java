// Stands for the nabinbhandari Android-Permissions library's callback: onGranted() runs when
// Permissions.check finds every asked permission granted.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    /**
     * The library's handler also has onDenied and onBlocked callbacks.
     */
    public abstract void onGranted();
}
