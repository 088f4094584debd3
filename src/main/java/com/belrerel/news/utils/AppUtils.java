/*
 * Reads the app's own version name from the package manager.
 */
package com.belrerel.news.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class AppUtils {

    /**
     * The manifest's versionName, or an empty string where the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask for the basic PackageInfo only, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
