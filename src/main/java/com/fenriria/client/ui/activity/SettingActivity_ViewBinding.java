/*
 * Binds SettingActivity's title view, routes clicks on the back view and the update layout to its
 * onClick through debouncing listeners, and undoes both in unbind, which throws if called a second
 * time.
 */
package com.fenriria.client.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0800b3;

  private View view7f0800f9;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks the views up under the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The update layout is bound only for clicks and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.layout_update, "method 'onClick'");
    view7f0800f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    // Clearing each listener before dropping the reference stops the views from keeping the
    // activity reachable.
    view7f0800b3.setOnClickListener(null);
    view7f0800b3 = null;
    view7f0800f9.setOnClickListener(null);
    view7f0800f9 = null;
  }
}
