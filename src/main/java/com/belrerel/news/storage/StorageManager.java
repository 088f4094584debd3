/*
 * Gives folders under the app's private files directory through one shared instance per
 * application context.
 */
package com.belrerel.news.storage;

import android.content.Context;

import java.io.File;

/** 应用文件存储 */
public class StorageManager {

    private static StorageManager instance;

    private final Context context;

    private StorageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * One per application: a new application gets its own.
     */
    public static synchronized StorageManager getInstance(Context context) {
        // The contexts are compared by identity, so a different application context, such as a new
        // test application, replaces the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new StorageManager(context);
        }
        return instance;
    }

    /**
     * The folder of that name in the app's files, made where missing.
     */
    public File getDir(String name) {
        File dir = new File(context.getFilesDir(), name);
        // The result of mkdirs is ignored: the File is returned whether the folder already
        // existed, was made or could not be made.
        dir.mkdirs();
        return dir;
    }
}
