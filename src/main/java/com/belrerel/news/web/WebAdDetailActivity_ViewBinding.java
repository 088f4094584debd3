/*
 * Binds WebAdDetailActivity's back button, title, progress bar, WebView and frame from the layout,
 * and routes back clicks to onViewClicked through a debouncing listener. unbind nulls those
 * fields, detaches the listener and throws if called a second time.
 */
package com.belrerel.news.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.coolnews.R;

public class WebAdDetailActivity_ViewBinding implements Unbinder {
  private WebAdDetailActivity target;

  private View viewImgBack;

  public WebAdDetailActivity_ViewBinding(final WebAdDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once, used for both the field and the listener, and kept in
    // viewImgBack so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each remaining view must be present with the expected type, or binding fails naming the
    // field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'mTvTitle'", TextView.class);
    target.mPbWeb = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'mPbWeb'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mFlWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'mFlWeb'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebAdDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the null check.
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
    target.mPbWeb = null;
    target.mWebView = null;
    target.mFlWeb = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
