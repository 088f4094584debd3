/*
 * Keeps the reader's text scale and day or night choice in the reading_config preferences and
 * passes the mode on to ThemeManager. init must run first: it sets the context and preferences
 * that every other call uses and loads the saved values, 1 and day by default. load pushes the
 * saved mode to the skin. setTextSize, switchToDay and switchToNight all go through change, which
 * saves both values together and, only when the write succeeds, updates memory, the skin, the
 * Callback and then the listener.
 */
package com.belrerel.news.skin.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrerel.news.skin.ThemeManager;

/** 阅读设置：字号与日夜间模式 */
public class ReadingConfig {

    public interface ThemeListener {
        void onSuccess();

        void onFailure();
    }

    public interface Callback {
        void onChanged(ReadingConfig config);
    }

    private static final ReadingConfig instance = new ReadingConfig();

    private Context context;
    private SharedPreferences preferences;
    private float textSize = 1F;
    private boolean dayMode = true;
    /**
     * Holds one callback only: setting another replaces it, and null removes it.
     */
    private Callback callback;

    public static ReadingConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("reading_config", Context.MODE_PRIVATE);
        textSize = preferences.getFloat("text_size", 1F);
        dayMode = preferences.getBoolean("day_mode", true);
    }

    public void load(ThemeListener listener) {
        // ThemeManager takes a night flag, which is the inverse of dayMode.
        ThemeManager.getInstance().switchSkin(context, !dayMode);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size, ThemeListener listener) {
        change(size, dayMode, listener);
    }

    public boolean isDayMode() {
        return dayMode;
    }

    public void switchToDay(ThemeListener listener) {
        change(textSize, true, listener);
    }

    public void switchToNight(ThemeListener listener) {
        change(textSize, false, listener);
    }

    // a change counts once it is kept
    private void change(float size, boolean day, ThemeListener listener) {
        // commit writes synchronously and returns false when the write fails; in that case nothing
        // in memory or in the skin changes, and only onFailure runs.
        if (!preferences.edit().putFloat("text_size", size).putBoolean("day_mode", day).commit()) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        textSize = size;
        dayMode = day;
        ThemeManager.getInstance().switchSkin(context, !day);
        // The callback hears of every kept change, whoever made it; the listener hears only of its
        // own call.
        if (callback != null) {
            callback.onChanged(this);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
