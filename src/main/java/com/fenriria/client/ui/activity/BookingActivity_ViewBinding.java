/*
 * Wires the booking screen's views to its activity. The constructor looks up each view id in a
 * root view and stores the typed references in the activity's fields. It also routes clicks on
 * eleven of those views to the activity's single onClick(View) method. unbind() undoes both steps:
 * it nulls the fourteen activity fields and detaches the eleven listeners. It can run only once
 * per binding, and the activity must have its content view set before the binding is built.
 */
package com.fenriria.client.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;

public class BookingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(), so a null here marks a binding that has already been torn down.
   */
  private BookingActivity target;

  /**
   * Each clickable view is kept here so unbind() can remove its listener. For the back, left,
   * right and submit views this is the only reference, because the activity has no field for them.
   */
  private View tvDateView;
  private View tvClassView;
  private View tvTeacherView;
  private View tvOnLineView;
  private View tvOffLineView;
  private View tvClassroomView;
  private View tvAddressView;
  private View ivBackView;
  private View ivLeftView;
  private View ivRightView;
  private View tvSubmitView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. It must therefore run after setContentView(); otherwise findRequiredView throws
   * IllegalStateException for the first missing id.
   */
  public BookingActivity_ViewBinding(BookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookingActivity_ViewBinding(final BookingActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that is raised when the id is
    // absent, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
    // castView throws if the found view is not a TextView, so a layout change to another widget
    // type fails here at bind time.
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    tvDateView = view;
    // Butter Knife's debouncing listener shares one enabled flag across all its instances. After
    // one click, further clicks on any of these views are dropped until the main thread re-enables
    // the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'mTvClass' and method 'onClick'");
    target.mTvClass = Utils.castView(view, R.id.tv_class, "field 'mTvClass'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'mTvTeacher' and method 'onClick'");
    target.mTvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'mTvTeacher'", TextView.class);
    tvTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are fetched and type-checked in one call, and no listener field
    // is kept for them.
    target.mRvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'mRvDay'", RecyclerView.class);
    // Kept as a plain View, so no cast check applies.
    target.mLayoutTime = Utils.findRequiredView(source, R.id.layout_time, "field 'mLayoutTime'");
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mLayoutClass = Utils.findRequiredView(source, R.id.layout_class, "field 'mLayoutClass'");
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'mTvOnLine' and method 'onClick'");
    target.mTvOnLine = Utils.castView(view, R.id.tv_online, "field 'mTvOnLine'", TextView.class);
    tvOnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline, "field 'mTvOffLine' and method 'onClick'");
    target.mTvOffLine = Utils.castView(view, R.id.tv_offline, "field 'mTvOffLine'", TextView.class);
    tvOffLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutClassroom = Utils.findRequiredView(source, R.id.layout_classroom, "field 'mLayoutClassroom'");
    view = Utils.findRequiredView(source, R.id.tv_classroom, "field 'mTvClassroom' and method 'onClick'");
    target.mTvClassroom = Utils.castView(view, R.id.tv_classroom, "field 'mTvClassroom'", TextView.class);
    tvClassroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutAddress = Utils.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress'");
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound only for the click; the activity receives no reference to this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because the first call nulls target before
   * anything else.
   */
  @Override
  public void unbind() {
    BookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a later unbind() call hits the guard above even if a step below throws.
    this.target = null;

    // Releases the activity's references to its views; any code that reads these fields after
    // unbind() will get null.
    target.mTvDate = null;
    target.mTvClass = null;
    target.mTvTeacher = null;
    target.mRvDay = null;
    target.mLayoutTime = null;
    target.mTvTime = null;
    target.mRvTime = null;
    target.mLayoutClass = null;
    target.mTvOnLine = null;
    target.mTvOffLine = null;
    target.mLayoutClassroom = null;
    target.mTvClassroom = null;
    target.mLayoutAddress = null;
    target.mTvAddress = null;

    // Removing each listener drops the anonymous classes that capture the activity, so the views
    // no longer point back to it. The view field is then nulled as well.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
    tvTeacherView.setOnClickListener(null);
    tvTeacherView = null;
    tvOnLineView.setOnClickListener(null);
    tvOnLineView = null;
    tvOffLineView.setOnClickListener(null);
    tvOffLineView = null;
    tvClassroomView.setOnClickListener(null);
    tvClassroomView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
