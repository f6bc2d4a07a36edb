/*
 * Connects ClassFragment's annotated fields to views in its inflated layout and sends clicks from
 * four views to the fragment's single onClick method. The constructor looks up each view by id in
 * source, casts it and stores it in the fragment. For the clickable views it also keeps a private
 * reference here and attaches a debouncing listener. unbind undoes this by nulling the fragment's
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.fenriria.client.ui.fragment;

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

public class ClassFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private ClassFragment target;

  /**
   * Kept only so unbind can detach the listeners; iv_left and iv_right have no field in the
   * fragment, so these are the only references to them here.
   */
  private View tvWayView;
  private View tvTypeView;
  private View ivLeftView;
  private View ivRightView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes the Utils call
   * throw, with the quoted description in the message. The fragment is therefore either fully
   * bound or the constructor fails.
   */
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    view = Utils.findRequiredView(source, R.id.tv_way, "field 'mTvWay' and method 'onClick'");
    target.mTvWay = Utils.castView(view, R.id.tv_way, "field 'mTvWay'", TextView.class);
    tvWayView = view;
    // All four listeners call the same target.onClick with the clicked view, so the fragment must
    // tell the buttons apart by that argument; the debouncing base drops a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onClick'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'mRvDate'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassFragment target = this.target;
    // Because target is cleared first, a second unbind throws here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mFooter = null;
    target.mTvWay = null;
    target.mTvType = null;
    target.mTvDate = null;
    target.mRvDate = null;
    target.mTvNoData = null;
    target.mRvList = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so these views no
    // longer keep it reachable.
    tvWayView.setOnClickListener(null);
    tvWayView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
