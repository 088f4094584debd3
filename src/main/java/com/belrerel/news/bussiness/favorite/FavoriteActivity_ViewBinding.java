/*
 * Wires FavoriteActivity to its layout: the constructor requires the rv_favorite_list
 * XRecyclerView and the img_back view, assigns the first to the activity and routes clicks on the
 * second to viewClicked through a debouncing listener. unbind clears the field and the listener,
 * and throws if it is called twice.
 */
package com.belrerel.news.bussiness.favorite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.coolnews.R;
import com.belrerel.news.widget.refresh.XRecyclerView;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  private View imgBackView;

  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an XRecyclerView, so a
    // layout mismatch fails at bind time.
    target.mRvFavoriteList = Utils.findRequiredViewAsType(source, R.id.rv_favorite_list, "field 'mRvFavoriteList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'viewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFavoriteList = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
