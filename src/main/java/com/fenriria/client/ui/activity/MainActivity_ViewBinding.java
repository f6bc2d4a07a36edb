/*
 * Connects MainActivity to its layout. The constructor fills the ten tab label and icon fields
 * from the given root view and gives each of the five tab layouts a click listener that forwards
 * to MainActivity.onClick; unbind undoes both. The one-argument form searches the window's decor
 * view, so the content view must already be set, as onCreate does before binding. A missing or
 * wrongly typed view makes the lookup throw, with the quoted description naming the field or
 * method.
 */
package com.fenriria.client.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which makes a later unbind call throw.
   */
  private MainActivity target;

  /**
   * The tab layouts are kept only so that unbind can remove their listeners; the label and icon
   * fields have no listeners.
   */
  private View layoutAView;
  private View layoutBView;
  private View layoutCView;
  private View layoutDView;
  private View layoutEView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // These are typed lookups whose order has no effect, but each id must exist in the layout with
    // the matching view type.
    target.mTvTabA = Utils.findRequiredViewAsType(source, R.id.tv_tab_a, "field 'mTvTabA'", TextView.class);
    target.mTvTabB = Utils.findRequiredViewAsType(source, R.id.tv_tab_b, "field 'mTvTabB'", TextView.class);
    target.mTvTabC = Utils.findRequiredViewAsType(source, R.id.tv_tab_c, "field 'mTvTabC'", TextView.class);
    target.mTvTabD = Utils.findRequiredViewAsType(source, R.id.tv_tab_d, "field 'mTvTabD'", TextView.class);
    target.mTvTabE = Utils.findRequiredViewAsType(source, R.id.tv_tab_e, "field 'mTvTabE'", TextView.class);
    target.mIvTabA = Utils.findRequiredViewAsType(source, R.id.iv_tab_a, "field 'mIvTabA'", ImageView.class);
    target.mIvTabB = Utils.findRequiredViewAsType(source, R.id.iv_tab_b, "field 'mIvTabB'", ImageView.class);
    target.mIvTabC = Utils.findRequiredViewAsType(source, R.id.iv_tab_c, "field 'mIvTabC'", ImageView.class);
    target.mIvTabD = Utils.findRequiredViewAsType(source, R.id.iv_tab_d, "field 'mIvTabD'", ImageView.class);
    target.mIvTabE = Utils.findRequiredViewAsType(source, R.id.iv_tab_e, "field 'mIvTabE'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_a, "method 'onClick'");
    layoutAView = view;
    // The debounced listener drops repeat taps that arrive before the main thread has finished the
    // first, so a quick double tap triggers one tab change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onClick'");
    layoutBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_c, "method 'onClick'");
    layoutCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_d, "method 'onClick'");
    layoutDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_e, "method 'onClick'");
    layoutEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this line the activity's tab fields are null, so nothing that reads them may run after
    // unbind.
    target.mTvTabA = null;
    target.mTvTabB = null;
    target.mTvTabC = null;
    target.mTvTabD = null;
    target.mTvTabE = null;
    target.mIvTabA = null;
    target.mIvTabB = null;
    target.mIvTabC = null;
    target.mIvTabD = null;
    target.mIvTabE = null;

    // Each listener is cleared before its reference is dropped, so the layouts stop holding the
    // activity through the forwarding listeners.
    layoutAView.setOnClickListener(null);
    layoutAView = null;
    layoutBView.setOnClickListener(null);
    layoutBView = null;
    layoutCView.setOnClickListener(null);
    layoutCView = null;
    layoutDView.setOnClickListener(null);
    layoutDView = null;
    layoutEView.setOnClickListener(null);
    layoutEView = null;
  }
}
