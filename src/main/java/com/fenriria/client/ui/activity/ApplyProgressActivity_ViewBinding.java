/*
 * Connects the refresh layout, its header and footer, the title and the progress-card views to
 * ApplyProgressActivity's fields. It also forwards back-button clicks to the activity's onClick.
 * The constructor looks up every view as required and casts each one to the field's type. unbind
 * clears each field and the click listener so the activity no longer holds references to the
 * views.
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

public class ApplyProgressActivity_ViewBinding implements Unbinder {
  private ApplyProgressActivity target;

  private View viewIvBack;

  public ApplyProgressActivity_ViewBinding(ApplyProgressActivity target) {
    // Searches from the activity window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyProgressActivity_ViewBinding(final ApplyProgressActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required ones: a missing id or a view of the wrong type fails here, during
    // binding, not later during use.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // No type is given here, so the field accepts any View.
    target.mLayoutApply = Utils.findRequiredView(source, R.id.layout_apply, "field 'mLayoutApply'");
    target.mTvNameProgress = Utils.findRequiredViewAsType(source, R.id.tv_name_progress, "field 'mTvNameProgress'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mRvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'mRvProgress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyProgressActivity target = this.target;
    // Calling unbind twice fails here, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mFooter = null;
    target.mTvTitle = null;
    target.mLayoutApply = null;
    target.mTvNameProgress = null;
    target.mTvProgress = null;
    target.mTvStatus = null;
    target.mRvProgress = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
