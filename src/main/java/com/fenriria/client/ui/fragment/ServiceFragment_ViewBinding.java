/*
 * Connects ServiceFragment's annotated fields to the views in an inflated layout and clears them
 * again. The constructor looks up each view by id and checks its type, and unbind sets every field
 * back to null. unbind may be called once per binding; a second call throws.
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

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has another type, so the layout must hold all nine ids.
   */
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mTvTopUp = Utils.findRequiredViewAsType(source, R.id.tv_top_up, "field 'mTvTopUp'", TextView.class);
    target.mRvTopUp = Utils.findRequiredViewAsType(source, R.id.rv_top_up, "field 'mRvTopUp'", RecyclerView.class);
    target.mTvLongClass = Utils.findRequiredViewAsType(source, R.id.tv_class_long, "field 'mTvLongClass'", TextView.class);
    target.mRvLongClass = Utils.findRequiredViewAsType(source, R.id.rv_class_long, "field 'mRvLongClass'", RecyclerView.class);
    target.mTvShortClass = Utils.findRequiredViewAsType(source, R.id.tv_class_short, "field 'mTvShortClass'", TextView.class);
    target.mRvShortClass = Utils.findRequiredViewAsType(source, R.id.rv_class_short, "field 'mRvShortClass'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, code in the fragment that still runs, such as its network
    // callbacks, must check them before use.
    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mFooter = null;
    target.mTvTopUp = null;
    target.mRvTopUp = null;
    target.mTvLongClass = null;
    target.mRvLongClass = null;
    target.mTvShortClass = null;
    target.mRvShortClass = null;
  }
}
