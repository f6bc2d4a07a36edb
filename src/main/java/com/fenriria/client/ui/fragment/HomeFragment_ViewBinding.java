/*
 * Connects HomeFragment's annotated fields to views in its inflated layout and clears them again.
 * The constructor looks up each required id in source and casts it to the field's type where one
 * is given, while plain layout views stay as View. No click listeners are attached, so unbinding
 * only nulls fields. The fragment's update methods rely on these fields being set before getData's
 * reply arrives.
 */
package com.fenriria.client.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenriria.client.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * A missing id or a mismatched class makes the lookup throw with the quoted field name in the
   * message, so the fragment is never left partly bound. mLayoutApply, mLayoutProgress and
   * mLayoutClass are fetched without a cast because the fragment only reads their width, sets
   * their layout params or changes their visibility.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mLayoutApply = Utils.findRequiredView(source, R.id.layout_apply, "field 'mLayoutApply'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNameProgress = Utils.findRequiredViewAsType(source, R.id.tv_name_progress, "field 'mTvNameProgress'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mLayoutProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'mLayoutProgress'");
    target.mTvProgressTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_progress, "field 'mTvProgressTitle'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mRvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'mRvProgress'", RecyclerView.class);
    target.mLayoutClass = Utils.findRequiredView(source, R.id.layout_class, "field 'mLayoutClass'");
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'mRvClass'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws because the first one cleared target. After unbinding, HomeFragment's
    // null check on mRefreshLayout is what stops a late network reply from failing at that line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mFooter = null;
    target.mBanner = null;
    target.mLayoutApply = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvNameProgress = null;
    target.mTvProgress = null;
    target.mLayoutProgress = null;
    target.mTvProgressTitle = null;
    target.mTvStatus = null;
    target.mRvProgress = null;
    target.mLayoutClass = null;
    target.mTvDate = null;
    target.mTvCount = null;
    target.mRvClass = null;
  }
}
