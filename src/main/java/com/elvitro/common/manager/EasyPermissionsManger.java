/*
 * A plain holder for a success flag and a PermissionCallbacks listener whose single method reports
 * granted permissions.
 */
package com.elvitro.common.manager;

public class EasyPermissionsManger {

    private boolean success;
    private PermissionCallbacks permissionCallbacks;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public PermissionCallbacks getPermissionCallbacks() {
        return permissionCallbacks;
    }

    public interface PermissionCallbacks {
        void onPermissionsGranted();
    }
}
