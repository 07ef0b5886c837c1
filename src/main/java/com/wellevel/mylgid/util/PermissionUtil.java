/*
 * Holds the phone permissions the app needs at runtime and checks permission arrays and
 * permission-result arrays. The array is chosen once, at class load, from the device's API level.
 * Callers pass it, or any other array, to hasPermissions to see what is already granted and to
 * shouldShowRationale to decide on an explanation, then check the grant results with allGranted.
 */
package com.wellevel.mylgid.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtil {
    // 필요한 런타임 권한
    public static String[] permissions;

    static {
        // Android 11(API 30 이상) 대응
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 on, the list holds READ_PHONE_NUMBERS as well as READ_PHONE_STATE; below
            // that it holds only READ_PHONE_STATE.
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS};
        } else {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        }
    }

    private PermissionUtil() {
        // Do not instantiate
    }

    /**
     * Check given permission
     *
     * @param context     context
     * @param permissions permission list
     * @return true : given permission, false : not given permission
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Check all permissions
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; an empty array returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * User Permission Dialog 다시 표시해야 하는지
     *
     * @param activity    activity
     * @param permissions permission list
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns true as soon as any one permission needs a rationale; an empty array gives
        // false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check permissions status
     * with onRequestPermissionsResult method's grantResults variable
     *
     * @param grantResults permission status list
     * @return if granted all of the permissions, true.
     */
    public static boolean allGranted(int[] grantResults) {
        // Any entry that is not PERMISSION_GRANTED makes the result false; an empty results array
        // (the request was cancelled) gives false too.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }
}
