/*
 * Small text cache kept as a properties file named after the cache, inside a storage directory
 * named cache. Every put reads the whole file, sets one key and writes all entries back, and every
 * get reads the file again, so no state is held between calls.
 */
package com.belrerel.news.cache;

import android.content.Context;

import com.belrerel.news.common.log.LogUtils;
import com.belrerel.news.storage.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/** 文本缓存：每个缓存名一个文件 */
public class CacheStore {

    private final File file;

    public CacheStore(Context context, String name) {
        file = new File(StorageManager.getInstance(context).getDir("cache"), name);
    }

    public void put(String key, String text) {
        Properties entries = load();
        entries.setProperty(key, text);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            entries.store(writer, null);
        } catch (IOException e) {
            // A failed write is only logged; the value is not kept anywhere else.
            LogUtils.log("CacheStore", String.valueOf(e));
        }
    }

    public String get(String key) {
        return load().getProperty(key);
    }

    private Properties load() {
        Properties entries = new Properties();
        // A missing file yields an empty set, so get returns null for every key.
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                entries.load(reader);
            } catch (IOException e) {
                LogUtils.log("CacheStore", String.valueOf(e));
            }
        }
        return entries;
    }
}
