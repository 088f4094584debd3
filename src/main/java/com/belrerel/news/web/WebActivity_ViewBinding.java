/*
 * Binds WebActivity's layout views into its fields and routes the back, font-size, favorite and
 * error buttons to viewClicked through debouncing listeners. The constructor runs once per
 * inflated layout. unbind clears every field and listener and can run only once, because a second
 * call finds target already null and throws. The night-mode view gets no click listener here,
 * because WebActivity sets that one itself in setupPage.
 */
package com.belrerel.news.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.coolnews.R;

public class WebActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private WebActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's own field has been nulled.
   */
  private View viewImgBack;

  private View viewImgFontSize;

  private View viewImgFavorite;

  private View viewImgError;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails and names the quoted field when the id is missing from the layout,
    // so every id here must exist in the inflated view.
    target.mViewHeaderLine = Utils.findRequiredView(source, R.id.view_head_line, "field 'mViewHeaderLine'");
    target.mFlWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'mFlWeb'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'viewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not toggle favorite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
    target.mImgNightMode = Utils.findRequiredViewAsType(source, R.id.img_night_mode, "field 'mImgNightMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_font_size, "field 'mImgFontSize' and method 'viewClicked'");
    target.mImgFontSize = Utils.castView(view, R.id.img_font_size, "field 'mImgFontSize'", ImageView.class);
    viewImgFontSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_favorite, "field 'mImgFavorite' and method 'viewClicked'");
    target.mImgFavorite = Utils.castView(view, R.id.img_favorite, "field 'mImgFavorite'", ImageView.class);
    viewImgFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_error, "field 'mImgError' and method 'viewClicked'");
    target.mImgError = Utils.castView(view, R.id.img_error, "field 'mImgError'", ImageView.class);
    viewImgError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewHeaderLine = null;
    target.mFlWeb = null;
    target.mWebView = null;
    target.mLayoutBottom = null;
    target.mImgBack = null;
    target.mImgNightMode = null;
    target.mImgFontSize = null;
    target.mImgFavorite = null;
    target.mImgError = null;

    // Listeners are removed from the saved views so they no longer reference the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgFontSize.setOnClickListener(null);
    viewImgFontSize = null;
    viewImgFavorite.setOnClickListener(null);
    viewImgFavorite = null;
    viewImgError.setOnClickListener(null);
    viewImgError = null;
  }
}
