package com.belrerel.news.sdk;

import android.content.Context;

public class SdkManager {

    public static void init(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
