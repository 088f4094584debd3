/*
 * Connects SplashActivity's splash image to its field and click handler in the ButterKnife style.
 * The constructor looks up the required view, stores it in mImgSplash, and routes debounced clicks
 * to onSplashClicked. unbind clears the same references and the listener.
 */
package com.belrerel.news.bussiness;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.coolnews.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View imgSplashView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no img_splash view, naming the field and the
    // method in its message.
    view = Utils.findRequiredView(source, R.id.img_splash, "field 'mImgSplash' and method 'onSplashClicked'");
    target.mImgSplash = Utils.castView(view, R.id.img_splash, "field 'mImgSplash'", ImageView.class);
    imgSplashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSplashClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSplash = null;

    imgSplashView.setOnClickListener(null);
    imgSplashView = null;
  }
}
