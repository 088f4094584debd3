/*
 * Application subclass that stores the application context for static access. Only in the process
 * named com.belrerel.coolnews does it set up configuration, SDKs, events, reading settings, theme
 * attributes and the storage and store singletons. In any other process, getStorage and getStore
 * keep returning null, while getAppContext still works.
 */
package com.belrerel.news.app;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.belrerel.news.common.event.EventManager;
import com.belrerel.news.config.AppConfig;
import com.belrerel.news.sdk.SdkManager;
import com.belrerel.news.storage.StorageManager;
import com.belrerel.news.store.StoreManager;
import com.belrerel.news.skin.ThemeManager;
import com.belrerel.news.theme.attr.TextColorAttr;
import com.belrerel.news.skin.config.ReadingConfig;
import com.belrerel.news.util.ProcessUtils;

/**
 * 自定义全局Application
 */
public class MivinexNewsApp extends Application {

    private static Context appContext = null;

    private static StorageManager storage;
    private static StoreManager store;

    @Override
    public void onCreate() {
        super.onCreate();
        // The process name is looked up by pid, because an app with several processes runs
        // onCreate once in each of them.
        String processName = ProcessUtils.getProcessName(this, Process.myPid());
        // Set before the process check, so getAppContext works in every process.
        appContext = this;
        // 只在主进程中初始化
        if (processName != null && processName.equals("com.belrerel.coolnews")) {
            AppConfig.getInstance().init(this);
            SdkManager.init(this);
            EventManager.init(this);
            ReadingConfig.getInstance().init(this);

            // Registers two theme attribute names, each with its own TextColorAttr instance.
            ThemeManager.getInstance().addAttr("tl_textSelectColor",
                    new TextColorAttr());
            ThemeManager.getInstance().addAttr("tl_textUnselectColor",
                    new TextColorAttr());
            // ReadingConfig.load and setCallback come after its init call earlier in this block.
            ReadingConfig.getInstance().load(null);
            ReadingConfig.getInstance().setCallback(null);
            // Created last, after the configuration calls; until then, and in any other process,
            // both getters return null.
            storage = StorageManager.getInstance(this);
            store = StoreManager.getInstance(this);
        }

    }

    public static Context getAppContext() {
        return appContext;
    }

    public static StorageManager getStorage() {
        return storage;
    }

    public static StoreManager getStore() {
        return store;
    }
}
