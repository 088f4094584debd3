package com.belrerel.news.util;

import android.content.Context;

public class ProcessUtils {

    public static String getProcessName(Context context, int pid) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
