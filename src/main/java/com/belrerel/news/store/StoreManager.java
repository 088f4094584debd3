/*
 * Opens the app's news.db SQLite database and hands out the NewsDao over it, through one shared
 * instance per application context. On first open the helper creates the table from
 * NewsDao.CREATE_TABLE. Version 1 is declared, so onUpgrade runs only once that number is raised.
 */
package com.belrerel.news.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrerel.news.db.dao.NewsDao;

/** 本地数据库（收藏） */
public class StoreManager {

    private static StoreManager instance;

    private final Context context;
    private final NewsDao newsDao;

    /**
     * Opens the app's database; a second StoreManager on the same context sees the same rows.
     */
    public StoreManager(Context context) {
        this.context = context.getApplicationContext();
        // SQLiteOpenHelper opens the file only on the first request for a database, so building a
        // StoreManager does not itself touch the disk.
        newsDao = new NewsDao(new SQLiteOpenHelper(this.context, "news.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(NewsDao.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // version 1 is the only one so far
            }
        });
    }

    /**
     * One per application: a new application gets its own.
     */
    public static synchronized StoreManager getInstance(Context context) {
        // Same identity check on the application context as StorageManager; the constructor is
        // public as well, so callers can also build their own instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new StoreManager(context);
        }
        return instance;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }
}
