/*
 * Wires FeedBackActivity to its layout: it assigns the back image, both EditTexts and the submit
 * button to the activity's fields and routes clicks on the back image and the button to the same
 * viewClicked method. unbind nulls all four fields, detaches both listeners and throws if the
 * bindings were already cleared.
 */
package com.belrerel.news.bussiness.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.coolnews.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View imgBackView;

  private View btnSubmitView;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; castView then checks that the found
    // view is an ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'viewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
    target.mEditFeedContent = Utils.findRequiredViewAsType(source, R.id.edit_feed_content, "field 'mEditFeedContent'", EditText.class);
    target.mEditFeedContact = Utils.findRequiredViewAsType(source, R.id.edit_feed_contact_info, "field 'mEditFeedContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'viewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // Each view gets its own debouncing listener and keeps its own reference, so unbind can detach
    // both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mEditFeedContent = null;
    target.mEditFeedContact = null;
    target.mBtnSubmit = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
