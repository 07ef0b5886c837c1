/*
 * Static helpers that read screen geometry from the running Activity, copy an image file into the
 * shared gallery, and check whether a package is installed. Each method is independent and keeps
 * no state beyond the processor count captured when the class loads.
 */
package com.priralio.ucare;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

public class DeviceUtils {

    /**
     * Read once at class initialisation, so a later change in available processors is not
     * reflected.
     */
    public static final int NUMBER_OF_CORES =
            Runtime.getRuntime().availableProcessors();

    public static int getStatusBarHeight(Activity mActivity) {
        // getting status bar height
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimen, so the height stays 0
        // instead of throwing; getNavigationBarHeight uses the same lookup.
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getActionBarSize(Activity mActivity) {
        // getting action bar height
        TypedArray styledAttributes = mActivity.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        // Defaults to 0 if the theme lacks actionBarSize, and the cast truncates, e.g. 154.5 px
        // becomes 154; the array is recycled only after this read because a recycled TypedArray
        // cannot be read.
        int tmp = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return tmp;
    }

    public static int getNavigationBarHeight(Activity mActivity) {
        int navigationBarHeight = 0;
        int resourceId = mActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    public static Uri saveImageToGallery(Context mContext, String absolutePath) throws Exception {
        // Tries the legacy insertImage first; a null return means that insert failed and the
        // MediaStore path below is used instead, and exceptions from either path propagate to the
        // caller.
        String insertedImageUrl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), absolutePath, "Title", "From Camera");
        Uri saveImageUri = null;

        if (insertedImageUrl == null) {
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.TITLE, "Title");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
            // IS_PENDING = 1 keeps the file hidden from other apps until its data is written.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/LDC");
            values.put(MediaStore.Images.Media.IS_PENDING, 1);

            // Creates the gallery row under Pictures/LDC before any bytes exist; the stream below
            // then fills it from the source file.
            saveImageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = mContext.getContentResolver().openOutputStream(saveImageUri)) {
                Files.copy(new File(absolutePath).toPath(), out);
            }
            // Clearing first makes the update send only IS_PENDING, so title and path are not
            // rewritten; setting it to 0 publishes the image.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            mContext.getContentResolver().update(saveImageUri, values, null, null);
        } else {
            saveImageUri = Uri.parse(insertedImageUrl);
        }

        return saveImageUri;
    }

    public static int getSoftKeyHeight(Activity mActivity){
        int softKeyHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int usableHeight = dm.heightPixels;
        // Reuses dm, so usableHeight must be read before getRealMetrics overwrites it; e.g. real
        // 2340 and usable 2214 give 126, while equal heights give 0.
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels;
        if (realHeight > usableHeight)
            softKeyHeight = realHeight - usableHeight;
        return softKeyHeight;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // A package the manager cannot resolve counts as not installed; no other exception is
            // caught here.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
