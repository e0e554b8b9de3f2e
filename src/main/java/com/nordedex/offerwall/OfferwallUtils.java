/*
 * Static helpers for the offerwall's storage access. checkPermissions requests any missing
 * external storage permission, going through showPermissionsDialog first when Android asks for a
 * rationale. getFilePath relies on isExternalStorageAvailable and hasPermissionGranted to choose
 * between external storage and the app's own data directory. isAppInstalled reports whether a
 * package is present.
 */
package com.nordedex.offerwall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OfferwallUtils {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Acts only when at least one permission is missing and the context is an Activity. Otherwise,
     * and on any exception, it returns after at most printing a stack trace.
     */
    public static void checkPermissions(final Context context) {
        try {
            List<String> permissionsListToBeRequested = new ArrayList<>();
            String[] permList = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            for (int i = 0; i < permList.length; i++) {
                String perm = permList[i];
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    permissionsListToBeRequested.add(perm);
                }
            }
            String[] permissions = permissionsListToBeRequested.toArray(new String[permissionsListToBeRequested.size()]);
            if (permissions.length > 0 && context instanceof Activity) {
                boolean bShow = false;
                // The rationale check runs over both permissions, not just the missing ones, and
                // stops at the first true, which sends the flow to the dialog.
                for (int i = 0; i < permList.length; i++) {
                    String perm = permList[i];
                    bShow = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, perm);
                    if (bShow) break;
                }
                if (bShow) {
                    showPermissionsDialog(context, permissions);
                } else {
                    try {
                        if (context instanceof Activity) {
                            // Request code 125 is also used on the dialog path, so the Activity's
                            // permission result callback sees the same code either way.
                            ActivityCompat.requestPermissions((Activity) context, permissions, 125);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionsDialog(final Context context, final String[] permissions) {
        // Null or empty input shows no dialog.
        if ((permissions == null) || (permissions.length <= 0)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Permissions Required");

        // The dialog is not cancelable, so Next, which then requests the permissions, is the only
        // way to close it.
        builder.setCancelable(false);

        StringBuilder msg = new StringBuilder();
        // The text always lists both storage permissions, whatever the array holds.
        msg.append("Following permissions are required for normal operations of this application").append("\n").append("\n");
        msg.append("• ").append("Write to device storage").append("\n");
        msg.append("• ").append("Read from device storage").append("\n");
        builder.setMessage(msg.toString());

        builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    if (context instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) context, permissions, 125);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On API 22 and below this returns true without a check, since runtime permissions start at
     * API 23; buildVersionCheck is true from 23 up.
     */
    public static boolean hasPermissionGranted(Context context, String permission) {
        return (!buildVersionCheck() || (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED));
    }

    private static boolean buildVersionCheck() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }


    public static boolean isAppInstalled(Context context, final String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, and that is
            // turned into false.
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static String getFilePath(Activity context, final String imagePath) {
        // Keeps the text after the last slash, so ads/banner.png gives banner.png. With no slash,
        // lastIndexOf gives -1 and the whole path becomes the name. A null path throws
        // NullPointerException here.
        int imgNameIndex = imagePath.lastIndexOf("/");
        String imageName = imagePath.substring(imgNameIndex + 1);
        String imageFolder = "";
        if (isExternalStorageAvailable()) {
            Log.e("OfferwallUtils", "External storage is available");
            if (hasPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                imageFolder = Environment.getExternalStorageDirectory() + File.separator + "offerwall";
            } else {
                Log.e("OfferwallUtils", "........ Write to external storage :: Permissions not granted ...........");
                // The parent of getFilesDir is the app's private data directory, so the folder
                // sits next to files; the same path is used when storage is not mounted.
                imageFolder = context.getFilesDir().getParent() + File.separator + "offerwall";
            }
        } else {
            Log.e("OfferwallUtils", "External storage not available");
            imageFolder = context.getFilesDir().getParent() + File.separator + "offerwall";
        }
        // The folder is only named here, not created.
        return imageFolder + "/" + imageName;
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts, so a read-only mount yields false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
