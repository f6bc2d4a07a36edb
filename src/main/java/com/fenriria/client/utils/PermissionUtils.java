/*
 * Asks the user for camera and storage permissions at runtime. It requests only those not yet
 * granted, all in one system request.
 */
package com.fenriria.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 运行时权限帮助类
 */
public class PermissionUtils {

    /**
     * The request code that the activity's permission-result callback receives for this request.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requests the permissions that are not granted yet; nothing is asked when all are granted.
     */
    public static void checkPermission(Activity activity) {
        List<String> list = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        // When all three are granted, the list stays empty and no system dialog appears.
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), REQUEST_CODE_PERMISSION);
        }
    }
}
