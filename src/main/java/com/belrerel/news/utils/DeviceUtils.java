/*
 * Returns the device's ANDROID_ID as its identifier, read from secure settings through the
 * context's content resolver.
 */
package com.belrerel.news.utils;

import android.content.Context;
import android.provider.Settings;

/** 设备信息工具 */
public class DeviceUtils {

    /**
     * ANDROID_ID: unlike the IMEI it needs no permission.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
