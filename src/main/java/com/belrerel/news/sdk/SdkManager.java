/*
 * Sets up third-party libraries once at start: ButterKnife logs its binding details only when
 * AppConfig reports a debug build, and RxJava's global error handler is replaced so errors with no
 * subscriber left go to LogUtils.
 */
package com.belrerel.news.sdk;

import android.content.Context;

import com.belrerel.news.common.log.LogUtils;
import com.belrerel.news.config.AppConfig;

import butterknife.ButterKnife;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/** 第三方库初始化 */
public class SdkManager {

    public static void init(Context context) {
        ButterKnife.setDebug(AppConfig.getInstance().isDebug());
        // An error that no subscriber can take any more (its screen has gone) is logged, not thrown.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Only the throwable's string form is logged, not its stack trace.
                LogUtils.log("SdkManager", String.valueOf(throwable));
            }
        });
    }
}
