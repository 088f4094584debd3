package com.belrerel.news.config;

import android.content.Context;

public class AppConfig {

    public static AppConfig getInstance() {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void init(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
