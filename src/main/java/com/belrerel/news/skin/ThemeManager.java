package com.belrerel.news.skin;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belrerel.news.skin.attr.SkinAttr;

public class ThemeManager {

    public static ThemeManager getInstance() {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void addAttr(String name, SkinAttr attr) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public ResourceManager getResourceManager() {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void applySkin(View view, boolean recursive) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public class ResourceManager {
        public Drawable getDrawable(int id) {
            throw new UnsupportedOperationException("TODO issue 3");
        }
    }
}
