/*
 * Looks up each of the activity's views by id under a given root and stores them in the activity's
 * fields. It attaches debounced click listeners to four views, all forwarding to the single
 * onClick, which must tell them apart by view id. A lookup throws if a required id is missing or
 * of the wrong type, so the layout and these fields must change together. Clicked views are also
 * kept here so unbind() can remove their listeners after clearing the fields.
 */
package com.fenriria.client.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Binds ClassDetailActivity's player, detail texts, courseware list and the two tabs, and routes
 * the back, live-link and tab clicks to target.onClick; unbind() reverses every step.
 */
public class ClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this is how a repeated unbind is detected.
   */
  private ClassDetailActivity target;

  /**
   * Held only so unbind() can detach their listeners; the activity's fields are cleared
   * separately.
   */
  private View tvLineView;
  private View ivBackView;
  private View tvTabAView;
  private View tvTabBView;

  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Uses the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs in one fixed order. If any lookup throws, the fields bound before it stay set, and no
   * binding object is returned that could unbind them.
   */
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or of
    // another type.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", VideoView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacher'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The live link label is both a field and a click source: looked up once, then cast.
    view = Utils.findRequiredView(source, R.id.tv_line, "field 'mTvLine' and method 'onClick'");
    target.mTvLine = Utils.castView(view, R.id.tv_line, "field 'mTvLine'", TextView.class);
    tvLineView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its listeners
    // and re-enables it through a posted main-thread message. A second click on any bound view
    // before that message runs is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvSyllabus = Utils.findRequiredViewAsType(source, R.id.tv_syllabus, "field 'mTvSyllabus'", TextView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRvInfo'", RecyclerView.class);
    target.mTvTabLine = Utils.findRequiredViewAsType(source, R.id.tv_tab_line, "field 'mTvTabLine'", TextView.class);
    target.mTvTabRemark = Utils.findRequiredViewAsType(source, R.id.tv_tab_remark, "field 'mTvTabRemark'", TextView.class);
    // A plain View field needs no cast.
    target.mLayoutList = Utils.findRequiredView(source, R.id.layout_list, "field 'mLayoutList'");
    target.mIvTemp = Utils.findRequiredViewAsType(source, R.id.iv_temp, "field 'mIvTemp'", ImageView.class);
    // Back is click-only, so no field is set and the view is kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each tab view is looked up twice, here for its click listener and again below for mTabList;
    // both lookups return the same view.
    view = Utils.findRequiredView(source, R.id.tv_tab_a, "method 'onClick'");
    tvTabAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_b, "method 'onClick'");
    tvTabBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // @BindViews keeps the annotation's id order, so index 0 is tv_tab_a and index 1 is tv_tab_b.
    target.mTabList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_tab_a, "field 'mTabList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_tab_b, "field 'mTabList'", TextView.class));
  }

  /**
   * Clears the fields before detaching the listeners. After this, any use of a bound field in the
   * activity throws a NullPointerException.
   */
  @Override
  public void unbind() {
    ClassDetailActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.mTvType = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvTeacher = null;
    target.mTvContent = null;
    target.mTvLine = null;
    target.mTvRemark = null;
    target.mTvSyllabus = null;
    target.mTvNoData = null;
    target.mRvInfo = null;
    target.mTvTabLine = null;
    target.mTvTabRemark = null;
    target.mLayoutList = null;
    target.mIvTemp = null;
    target.mTabList = null;

    // A null listener leaves the view clickable, because setOnClickListener sets the clickable
    // flag only when given a non-null listener.
    tvLineView.setOnClickListener(null);
    tvLineView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTabAView.setOnClickListener(null);
    tvTabAView = null;
    tvTabBView.setOnClickListener(null);
    tvTabBView = null;
  }
}
