/*
 * Static helpers for the camera permission: Check_CAMERA reports whether it is granted, and
 * Request_CAMERA asks for it, with the answer arriving in the activity's
 * onRequestPermissionsResult under the given request code.
 */
package com.obdelio.aboutmemobile.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and asks for the runtime permissions that the screens need.
 */
public class AppPermissions {

    public static boolean Check_CAMERA(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void Request_CAMERA(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }
}
