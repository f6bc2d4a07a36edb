/*
 * Connects MyClassActivity's layout to its fields and click handler. The constructor looks up nine
 * views by id, writes them into the activity's fields, and gives four views a debouncing listener
 * that forwards to target.onClick. The clickable views are also kept here, so unbind() can take
 * their listeners off after nulling the activity's fields. A missing id or a view of the wrong
 * class makes the constructor throw.
 */
package com.fenriria.client.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Binds MyClassActivity's list, refresh and filter views and routes the back and the three filter
 * clicks to target.onClick; unbind() reverses every step.
 */
public class MyClassActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(), so a non-null value means the bindings
   * are live.
   */
  private MyClassActivity target;

  /**
   * The four clickable views are kept so unbind() can clear their listeners; three of them are
   * also activity fields, but those fields are nulled before the listeners are removed.
   */
  private View tvTypeView;
  private View tvStatusView;
  private View tvClassView;
  private View ivBackView;

  public MyClassActivity_ViewBinding(MyClassActivity target) {
    // Uses the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when source has no view with that id, so a layout missing any of
   * these ids fails here instead of leaving a null field.
   */
  public MyClassActivity_ViewBinding(final MyClassActivity target, View source) {
    this.target = target;

    View view;
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    // The three filter labels are both fields and click sources: looked up once, then cast.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onClick'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    tvTypeView = view;
    // Once Butter Knife's DebouncingOnClickListener handles a click, it ignores further clicks
    // until the next frame, so tapping two filters at once reaches onClick only once; p0 is the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onClick'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'mTvClass' and method 'onClick'");
    target.mTvClass = Utils.castView(view, R.id.tv_class, "field 'mTvClass'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyClassActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoData = null;
    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mRvList = null;
    target.mHeader = null;
    target.mFooter = null;
    target.mTvType = null;
    target.mTvStatus = null;
    target.mTvClass = null;

    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
