/*
 * Finds a process's name by its pid among the running app processes that ActivityManager lists. It
 * returns null where the service, the list or a matching pid is missing.
 */
package com.belrerel.news.util;

import android.app.ActivityManager;
import android.content.Context;

/** 进程工具 */
public class ProcessUtils {

    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
