/*
 * Wires an EditMoreUserInfoActivity to its layout. The constructor looks up each required view by
 * resource id, stores it in the activity's fields, and attaches debounced click listeners that
 * forward taps to the activity's onClick or onFilterClick. Views that carry a listener are also
 * kept in this object's own fields, so that unbind can detach those listeners later. Construction
 * must happen after the activity's content is inflated, because a missing id makes the required
 * lookups throw. Unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.fenriria.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriria.client.R;

public class EditMoreUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, set to null by unbind; a second unbind call detects this null and throws.
   */
  private EditMoreUserInfoActivity target;

  /**
   * Listener-bearing views are held here rather than read back from the activity, because unbind
   * nulls the activity's fields first and still needs these views to clear their listeners.
   * ivBackView has no matching activity field at all.
   */
  private View tvRightView;

  private View tvStudentView;

  private View tvSexView;

  private View tvHighSchoolView;

  private View tvDateBornView;

  private View tvDatePassportView;

  private View tvDatePassportHkView;

  private View tvAreaView;

  private View ivBackView;

  public EditMoreUserInfoActivity_ViewBinding(EditMoreUserInfoActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the activity's whole
    // window, and the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final so the anonymous listeners below can
   * call back into it.
   */
  public EditMoreUserInfoActivity_ViewBinding(final EditMoreUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast; the quoted string names the field in the
    // exception thrown when the view is absent or of the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Lookup and cast are split here because the same view object is needed for the field, the
    // listener and tvRightView; the description names both field and method so a failure says
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // tv_student, tv_sex, tv_high_school and tv_area all route to onFilterClick, which receives
    // the clicked view so it can tell them apart, for example by id.
    view = Utils.findRequiredView(source, R.id.tv_student, "field 'mTvStudent' and method 'onFilterClick'");
    target.mTvStudent = Utils.castView(view, R.id.tv_student, "field 'mTvStudent'", TextView.class);
    tvStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick(v);
      }
    });
    target.mEtCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'mEtCountry'", EditText.class);
    target.mEtRace = Utils.findRequiredViewAsType(source, R.id.et_race, "field 'mEtRace'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onFilterClick'");
    target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_high_school, "field 'mTvHighSchool' and method 'onFilterClick'");
    target.mTvHighSchool = Utils.castView(view, R.id.tv_high_school, "field 'mTvHighSchool'", TextView.class);
    tvHighSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick(v);
      }
    });
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mEtPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mEtPostalCode'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    // tv_date_born, tv_date_passport and tv_date_passport_hk share onClick with tv_right and
    // iv_back, so onClick is reached from five different views.
    view = Utils.findRequiredView(source, R.id.tv_date_born, "field 'mTvDateBorn' and method 'onClick'");
    target.mTvDateBorn = Utils.castView(view, R.id.tv_date_born, "field 'mTvDateBorn'", TextView.class);
    tvDateBornView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    target.mEtIdCardHk = Utils.findRequiredViewAsType(source, R.id.et_id_card_hk, "field 'mEtIdCardHk'", EditText.class);
    target.mEtPassport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'mEtPassport'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date_passport, "field 'mTvDatePassport' and method 'onClick'");
    target.mTvDatePassport = Utils.castView(view, R.id.tv_date_passport, "field 'mTvDatePassport'", TextView.class);
    tvDatePassportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPassportHk = Utils.findRequiredViewAsType(source, R.id.et_passport_hk, "field 'mEtPassportHk'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date_passport_hk, "field 'mTvDatePassportHk' and method 'onClick'");
    target.mTvDatePassportHk = Utils.castView(view, R.id.tv_date_passport_hk, "field 'mTvDatePassportHk'", TextView.class);
    tvDatePassportHkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The A and B suffixes bind two parallel sets of seven fields from ids ending in _a and _b;
    // the et_relationship ids feed fields named mEtRelation, not mEtRelationship.
    target.mEtNameCnA = Utils.findRequiredViewAsType(source, R.id.et_name_cn_a, "field 'mEtNameCnA'", EditText.class);
    target.mEtNameEnA = Utils.findRequiredViewAsType(source, R.id.et_name_en_a, "field 'mEtNameEnA'", EditText.class);
    target.mEtRelationA = Utils.findRequiredViewAsType(source, R.id.et_relationship_a, "field 'mEtRelationA'", EditText.class);
    target.mEtCompanyA = Utils.findRequiredViewAsType(source, R.id.et_company_a, "field 'mEtCompanyA'", EditText.class);
    target.mEtJobA = Utils.findRequiredViewAsType(source, R.id.et_job_a, "field 'mEtJobA'", EditText.class);
    target.mEtContactA = Utils.findRequiredViewAsType(source, R.id.et_contact_a, "field 'mEtContactA'", EditText.class);
    target.mEtEmailA = Utils.findRequiredViewAsType(source, R.id.et_email_a, "field 'mEtEmailA'", EditText.class);
    target.mEtNameCnB = Utils.findRequiredViewAsType(source, R.id.et_name_cn_b, "field 'mEtNameCnB'", EditText.class);
    target.mEtNameEnB = Utils.findRequiredViewAsType(source, R.id.et_name_en_b, "field 'mEtNameEnB'", EditText.class);
    target.mEtRelationB = Utils.findRequiredViewAsType(source, R.id.et_relationship_b, "field 'mEtRelationB'", EditText.class);
    target.mEtCompanyB = Utils.findRequiredViewAsType(source, R.id.et_company_b, "field 'mEtCompanyB'", EditText.class);
    target.mEtJobB = Utils.findRequiredViewAsType(source, R.id.et_job_b, "field 'mEtJobB'", EditText.class);
    target.mEtContactB = Utils.findRequiredViewAsType(source, R.id.et_contact_b, "field 'mEtContactB'", EditText.class);
    target.mEtEmailB = Utils.findRequiredViewAsType(source, R.id.et_email_b, "field 'mEtEmailB'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onFilterClick'");
    target.mTvArea = Utils.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick(v);
      }
    });
    // iv_back is bound only for its click, so the activity gets no field for it and the view stays
    // reachable only through ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local lets the field be nulled first, so a repeated call sees null and throws
    // instead of touching already cleared state.
    EditMoreUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that reads these fields after unbind sees null, so it must not run once
    // bindings are cleared.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtPhone = null;
    target.mTvStudent = null;
    target.mEtCountry = null;
    target.mEtRace = null;
    target.mTvSex = null;
    target.mTvHighSchool = null;
    target.mEtCity = null;
    target.mEtPostalCode = null;
    target.mEtAddress = null;
    target.mTvDateBorn = null;
    target.mEtIdCard = null;
    target.mEtIdCardHk = null;
    target.mEtPassport = null;
    target.mTvDatePassport = null;
    target.mEtPassportHk = null;
    target.mTvDatePassportHk = null;
    target.mEtNameCnA = null;
    target.mEtNameEnA = null;
    target.mEtRelationA = null;
    target.mEtCompanyA = null;
    target.mEtJobA = null;
    target.mEtContactA = null;
    target.mEtEmailA = null;
    target.mEtNameCnB = null;
    target.mEtNameEnB = null;
    target.mEtRelationB = null;
    target.mEtCompanyB = null;
    target.mEtJobB = null;
    target.mEtContactB = null;
    target.mEtEmailB = null;
    target.mTvArea = null;

    // Each anonymous listener holds the activity, so listeners are removed before the references
    // are dropped; otherwise a view that outlived this object would keep the activity reachable.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvStudentView.setOnClickListener(null);
    tvStudentView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvHighSchoolView.setOnClickListener(null);
    tvHighSchoolView = null;
    tvDateBornView.setOnClickListener(null);
    tvDateBornView = null;
    tvDatePassportView.setOnClickListener(null);
    tvDatePassportView = null;
    tvDatePassportHkView.setOnClickListener(null);
    tvDatePassportHkView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
