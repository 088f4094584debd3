package com.belrerel.news.store;

import android.content.Context;

import com.belrerel.news.db.dao.NewsDao;

public class StoreManager {

    public static StoreManager getInstance(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public NewsDao getNewsDao() {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
