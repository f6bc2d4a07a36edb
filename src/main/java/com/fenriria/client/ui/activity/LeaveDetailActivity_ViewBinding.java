/*
 * Connects LeaveDetailActivity's annotated fields and click handler to the views of its inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and stores
 * it in the activity's field. It gives the cancel, back and add views a debouncing listener that
 * forwards to target.onClick, and keeps those three views so unbind can remove the listeners.
 * unbind nulls every field and listener and may run only once.
 */
package com.fenriria.client.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;

public class LeaveDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private LeaveDetailActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View cancelView;

  private View backView;

  private View addView;

  public LeaveDetailActivity_ViewBinding(LeaveDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveDetailActivity_ViewBinding(final LeaveDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or has another view type, so the
    // layout must contain every one of these ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleRecord = Utils.findRequiredViewAsType(source, R.id.tv_title_record, "field 'mTvTitleRecord'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTimeClass = Utils.findRequiredViewAsType(source, R.id.tv_time_class, "field 'mTvTimeClass'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'mTvPhoto'", TextView.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // tv_cancel is both a field and a click source, so it is looked up once as a plain View, then
    // cast for the field and kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references to the views are dropped before the listeners are cleared.
    target.mTvTitle = null;
    target.mTvTitleRecord = null;
    target.mTvTime = null;
    target.mTvName = null;
    target.mTvTimeClass = null;
    target.mTvType = null;
    target.mTvContent = null;
    target.mTvPhoto = null;
    target.mRvPhotos = null;
    target.mTvStatus = null;
    target.mTvCancel = null;

    // Removing the listeners drops the views' references to the activity held through these
    // anonymous listeners.
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
