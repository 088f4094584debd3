package com.belrerel.news.theme.attr;

import android.view.View;

import com.belrerel.news.skin.attr.SkinAttr;

public class TextColorAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
