/*
 * A skin attribute that sets a TextView's text colour from the colour resource named by the view's
 * tag, in the current day or night skin; other views are left alone.
 */
package com.belrerel.news.theme.attr;

import android.view.View;
import android.widget.TextView;

import com.belrerel.news.skin.ThemeManager;
import com.belrerel.news.skin.attr.SkinAttr;

/** 文字颜色皮肤属性 */
public class TextColorAttr extends SkinAttr {

    /**
     * The attribute that the view's tag names is also the name of its colour resource.
     */
    @Override
    public void apply(View view) {
        // The cast to String holds because ThemeManager only applies attributes it finds under
        // String tags.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ThemeManager.getInstance().getResourceManager().getColor((String) view.getTag()));
        }
    }
}
