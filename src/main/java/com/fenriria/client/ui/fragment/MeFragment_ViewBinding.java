/*
 * Connects MeFragment to its inflated layout. The constructor looks up each required view by id,
 * fills the fragment's five annotated fields and attaches a debouncing click listener to twelve
 * views, all forwarding to MeFragment.onClick. Each clickable view is kept in its own field so
 * that unbind can detach its listener. unbind clears the fragment's view fields and these
 * references, and a second call throws IllegalStateException.
 */
package com.fenriria.client.ui.fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class MeFragment_ViewBinding implements Unbinder
{
  /**
   * Held until unbind, after which null marks the bindings as already cleared.
   */
  private MeFragment target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener later.
   */
  private View view2131231143;
  private View view2131230930;
  private View view2131230917;
  private View view2131230959;
  private View view2131230951;
  private View view2131230965;
  private View view2131230948;
  private View view2131230964;
  private View view2131230963;
  private View view2131230953;
  private View view2131230967;
  private View view2131230961;

  public MeFragment_ViewBinding(final MeFragment target, View source)
  {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, using the
    // quoted text in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The switch is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.switch_fingerprint, "field 'mSwitchFingerprint' and method 'onClick'");
    target.mSwitchFingerprint = Utils.castView(view, R.id.switch_fingerprint, "field 'mSwitchFingerprint'", Switch.class);
    view2131231143 = view;
    // DebouncingOnClickListener ignores further clicks until the pending one is released, so a
    // rapid double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    // The remaining views are click targets only; they all share one handler, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "method 'onClick'");
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info, "method 'onClick'");
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_progress, "method 'onClick'");
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_class, "method 'onClick'");
    view2131230951 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_apply, "method 'onClick'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record, "method 'onClick'");
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password, "method 'onClick'");
    view2131230963 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_contact_us, "method 'onClick'");
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onClick'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_logout, "method 'onClick'");
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind()
  {
    MeFragment target = this.target;
    // A second unbind would find target already null and fails here instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's late network callbacks guard against with their
    // null checks.
    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mFooter = null;
    target.mTvName = null;
    target.mSwitchFingerprint = null;

    // Removing each listener drops the views' reference to the fragment, after which the stored
    // view is cleared as well.
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230951.setOnClickListener(null);
    view2131230951 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
  }
}
