package com.belrerel.news.storage;

import android.content.Context;

public class StorageManager {

    public static StorageManager getInstance(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
