/*
 * Reads and writes favourites in the news_favorite SQLite table through the given open helper.
 * Rows map field by field to NewsFavorite: the image list is stored as JSON array text and the
 * favourite flag as 1 or 0, and query reverses both. All reads go through one query method, which
 * returns rows in id order.
 */
package com.belrerel.news.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrerel.news.common.log.LogUtils;
import com.belrerel.news.db.entity.NewsFavorite;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** 收藏表的读写 */
public class NewsDao {

    /**
     * id is the primary key, which lets insert use replace to overwrite an existing favourite.
     */
    public static final String CREATE_TABLE = "CREATE TABLE news_favorite (id INTEGER PRIMARY KEY, title TEXT,"
            + " image_list TEXT, type INTEGER, url TEXT, publish_time TEXT, favorite INTEGER)";

    private final SQLiteOpenHelper helper;

    public NewsDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<NewsFavorite> getAll() {
        return query(null, null);
    }

    public NewsFavorite queryById(int id) {
        List<NewsFavorite> rows = query("id = ?", new String[]{String.valueOf(id)});
        // Null when no row has that id.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * A row with the same id is replaced.
     */
    public void insert(NewsFavorite favorite) {
        ContentValues values = new ContentValues();
        values.put("id", favorite.getId());
        values.put("title", favorite.getTitle());
        // A null list stays SQL NULL; otherwise a list of a and b is stored as the JSON text
        // ["a","b"].
        values.put("image_list", favorite.getImageList() == null ? null : new JSONArray(favorite.getImageList()).toString());
        values.put("type", favorite.getType());
        values.put("url", favorite.getUrl());
        values.put("publish_time", favorite.getPublishTime());
        values.put("favorite", favorite.isFavorite() ? 1 : 0);
        helper.getWritableDatabase().replace("news_favorite", null, values);
    }

    public void delete(NewsFavorite favorite) {
        helper.getWritableDatabase().delete("news_favorite", "id = ?", new String[]{String.valueOf(favorite.getId())});
    }

    private List<NewsFavorite> query(String selection, String[] args) {
        List<NewsFavorite> rows = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws, and
        // getColumnIndexOrThrow fails on a missing column.
        try (Cursor cursor = helper.getReadableDatabase().query("news_favorite", null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                NewsFavorite row = new NewsFavorite();
                row.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                row.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                row.setImageList(readList(cursor.getString(cursor.getColumnIndexOrThrow("image_list"))));
                row.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                row.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                row.setPublishTime(cursor.getString(cursor.getColumnIndexOrThrow("publish_time")));
                row.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) != 0);
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<String> readList(String json) {
        if (json == null) {
            // SQL NULL reads back as a null list, matching what insert stores for a null list.
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            LogUtils.log("NewsDao", String.valueOf(e));
        }
        return list;
    }
}
