/*
 * Connects BigPhotoActivity's fields and click handler to its layout: the constructor finds each
 * required view under a root view, assigns the activity's fields and attaches debouncing listeners
 * that forward both toolbar clicks to onClick. unbind reverses this once, nulling the fields and
 * detaching the listeners.
 */
package com.fenriria.client.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;

public class BigPhotoActivity_ViewBinding implements Unbinder {
  private BigPhotoActivity target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View ivRightClickView;

  private View ivBackClickView;

  public BigPhotoActivity_ViewBinding(BigPhotoActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BigPhotoActivity_ViewBinding(final BigPhotoActivity target, View source) {
    this.target = target;

    View view;
    // iv_right is both the mIvRight field and a click target, so it is looked up once and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigPhotoActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRight = null;
    target.mVp = null;
    target.mTvIndex = null;

    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
