/*
 * Binds PicListFragment's list field to the layout view with id rv_video_list and clears it on
 * unbind. Because the target reference is nulled after the first unbind, a second unbind throws
 * IllegalStateException.
 */
package com.belrerel.news.bussiness.home.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.coolnews.R;
import com.belrerel.news.widget.refresh.XRecyclerView;

public class PicListFragment_ViewBinding implements Unbinder {
    private PicListFragment target;

    public PicListFragment_ViewBinding(PicListFragment target, View source) {
        this.target = target;

        target.mRvPicList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRvPicList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        PicListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvPicList = null;
    }
}
