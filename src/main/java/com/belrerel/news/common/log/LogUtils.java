/*
 * Writes debug log lines; a null message is logged as the text null.
 */
package com.belrerel.news.common.log;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
