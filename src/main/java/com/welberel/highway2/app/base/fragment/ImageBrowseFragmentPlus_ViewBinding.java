/*
 * Connects the four layout views that ImageBrowseFragmentPlus declares with @BindView to its
 * fields, and clears them again on unbind. The constructor fills the fields by view id; unbind
 * releases the target and nulls the same fields, so it may be called only once.
 */
package com.welberel.highway2.app.base.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class ImageBrowseFragmentPlus_ViewBinding implements Unbinder {
  private ImageBrowseFragmentPlus target;

  @UiThread
  public ImageBrowseFragmentPlus_ViewBinding(ImageBrowseFragmentPlus target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in source and to have the given type, and the quoted
    // field name is used in the error when it does not.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.img_browse_action_holder, "field 'mActionBar'", LinearLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.img_browse_back, "field 'mBackBtn'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.img_browse_title, "field 'mTitleTv'", TextView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_browse_delete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowseFragmentPlus target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mImgDelete = null;
  }
}
