package com.belrerel.news.cache;

import android.content.Context;

public class CacheStore {

    public CacheStore(Context context, String name) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void put(String key, String text) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public String get(String key) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
