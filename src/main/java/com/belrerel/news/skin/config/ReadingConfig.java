package com.belrerel.news.skin.config;

import android.content.Context;

public class ReadingConfig {

    public interface ThemeListener {
        void onSuccess();

        void onFailure();
    }

    public interface Callback {
        void onChanged(ReadingConfig config);
    }

    public static ReadingConfig getInstance() {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void init(Context context) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void load(ThemeListener listener) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void setCallback(Callback callback) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public float getTextSize() {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void setTextSize(float size, ThemeListener listener) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public boolean isDayMode() {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void switchToDay(ThemeListener listener) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void switchToNight(ThemeListener listener) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
