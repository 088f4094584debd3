package com.belrerel.news.utils;

import android.content.Context;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
