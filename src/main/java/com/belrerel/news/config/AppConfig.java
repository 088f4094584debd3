/*
 * Eager singleton holding whether the app is debuggable. debug stays false until init runs, which
 * reads the FLAG_DEBUGGABLE bit of the application info.
 */
package com.belrerel.news.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** 应用配置 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private boolean debug;

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the build is debuggable; SdkManager sets the libraries' debug logging from it.
     */
    public boolean isDebug() {
        return debug;
    }
}
