/*
 * Wires AboutActivity to its layout: the constructor looks up the required views in source,
 * assigns the version TextView and routes back-image clicks to viewClicked, and unbind reverses
 * each step.
 */
package com.belrerel.news.bussiness.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.coolnews.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View imgBackView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'viewClicked'");
    imgBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // handled, so a double tap calls viewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
