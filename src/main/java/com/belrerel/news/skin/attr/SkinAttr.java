/*
 * Base for a skin attribute, which restyles one view for the current skin when apply is called.
 */
package com.belrerel.news.skin.attr;

import android.view.View;

public abstract class SkinAttr {

    public abstract void apply(View view);
}
