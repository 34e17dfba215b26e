/*
 * Requests runtime permissions and reports the outcome once to a listener. requestPermissions
 * calls onPermissionGranted at once when every permission is already granted. Otherwise it saves
 * the request code and listener in static fields and asks the system. BaseActivity passes the
 * system's answer to onRequestPermissionsResult, which checks the code and calls one listener
 * method. Only one request can be pending, because a new one replaces the saved listener.
 */
package com.alnolio.xm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * 运行时权限申请，结果由 BaseActivity.onRequestPermissionsResult 转交回来
 */
public class XPermission {
    private static int sRequestCode;
    private static OnPermissionListener sListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        for (String permission : permissions) {
            // A single missing permission is enough to request the whole array again, including
            // permissions already granted.
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                sRequestCode = requestCode;
                sListener = listener;
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        listener.onPermissionGranted();
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != sRequestCode || sListener == null) {
            return;
        }
        OnPermissionListener listener = sListener;
        // The listener is cleared before it is called, so a repeated result cannot fire it twice.
        sListener = null;
        // One denial in the results reports denied; otherwise the request is reported as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        listener.onPermissionGranted();
    }

    /**
     * 权限被拒绝时说明原因，并提供去应用设置页开启的入口
     */
    public static void showTipsDialog(final Activity activity, String permissionName, String reason) {
        new AlertDialog.Builder(activity)
                .setTitle("权限提示")
                .setMessage("缺少" + permissionName + "权限，" + reason + "。请在设置中开启" + permissionName + "权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
