/*
 * Loads the signed-in user's extended profile from the server and fills the form with it. It then
 * fetches the option lists so that the stored ids for the four choice fields (student status,
 * gender, diploma and study area) can be shown as names. Each choice field keeps its id in a
 * private field apart from the label on screen: the pick dialogs set both, and submit sends the
 * ids, not the labels. The option lists load lazily, so a tap on a choice field before they arrive
 * starts a fetch that opens the right dialog when it finishes. Save reads every field and id,
 * posts them, and closes the screen after the success toast.
 */
package com.fenriria.client.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.MoreInfoFilterInterfaceBean;
import com.fenriria.client.entity.UserMoreInfoInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.CommonOptionDialog;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.TimeUtils;
import com.fenriria.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 编辑个人信息页面
 */
public class EditMoreUserInfoActivity extends BaseActivity {
    /**
     * The views below are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_high_school)
    TextView mTvHighSchool;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_student)
    TextView mTvStudent;
    @BindView(R.id.et_country)
    EditText mEtCountry;
    @BindView(R.id.et_race)
    EditText mEtRace;
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.et_postal_code)
    EditText mEtPostalCode;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.tv_date_born)
    TextView mTvDateBorn;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    @BindView(R.id.et_id_card_hk)
    EditText mEtIdCardHk;
    @BindView(R.id.et_passport)
    EditText mEtPassport;
    @BindView(R.id.tv_date_passport)
    TextView mTvDatePassport;
    @BindView(R.id.et_passport_hk)
    EditText mEtPassportHk;
    @BindView(R.id.tv_date_passport_hk)
    TextView mTvDatePassportHk;
    @BindView(R.id.et_name_cn_a)
    EditText mEtNameCnA;
    @BindView(R.id.et_name_en_a)
    EditText mEtNameEnA;
    @BindView(R.id.et_relationship_a)
    EditText mEtRelationA;
    @BindView(R.id.et_company_a)
    EditText mEtCompanyA;
    @BindView(R.id.et_job_a)
    EditText mEtJobA;
    @BindView(R.id.et_contact_a)
    EditText mEtContactA;
    @BindView(R.id.et_email_a)
    EditText mEtEmailA;
    @BindView(R.id.et_name_cn_b)
    EditText mEtNameCnB;
    @BindView(R.id.et_name_en_b)
    EditText mEtNameEnB;
    @BindView(R.id.et_relationship_b)
    EditText mEtRelationB;
    @BindView(R.id.et_company_b)
    EditText mEtCompanyB;
    @BindView(R.id.et_job_b)
    EditText mEtJobB;
    @BindView(R.id.et_contact_b)
    EditText mEtContactB;
    @BindView(R.id.et_email_b)
    EditText mEtEmailB;

    /**
     * Holds the four option lists from the filter endpoint; null until the first successful
     * getFilterData, after which the dialogs and updateFilter all read it and nothing resets it.
     */
    private MoreInfoFilterInterfaceBean mFilterBean;
    /**
     * These four ids start null; updateView fills them from the server and the dialog callbacks
     * replace them, and submit sends them as they are, so an id never set goes out as null.
     */
    private String mStudentId;
    private String mSexId;
    private String mHighSchoolId;
    private String mAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_more_user_info);
        // Binding has to come before initView, which writes to the bound title views.
        ButterKnife.bind(this);

        initView();
        // Starts the profile load; the filter lists follow from updateView once the profile
        // arrives.
        getUserMoreInfo();
    }

    private void initView() {
        mTvTitle.setText("個人信息");
        mTvRight.setText("保存");
    }

    /**
     * Each date field passes its own flag (1 birth, 2 passport, 3 permit), which onDateSet uses to
     * pick the TextView to write.
     */
    @OnClick({R.id.iv_back, R.id.tv_date_born, R.id.tv_date_passport, R.id.tv_date_passport_hk, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date_born:
                showSelectDateDialog(1);
                break;
            case R.id.tv_date_passport:
                showSelectDateDialog(2);
                break;
            case R.id.tv_date_passport_hk:
                showSelectDateDialog(3);
                break;
            case R.id.tv_right:
                submit();
                break;
        }
    }

    /**
     * The flags passed here match the switch in getFilterData: 1 student, 2 sex, 3 high school, 4
     * area. Once mFilterBean is loaded the dialog opens at once; while it is null, each tap sends
     * a new request.
     */
    @OnClick({R.id.tv_sex, R.id.tv_high_school, R.id.tv_area, R.id.tv_student})
    public void onFilterClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sex:
                if (mFilterBean == null) {
                    getFilterData(2);
                } else {
                    showSelectSexDialog();
                }
                break;
            case R.id.tv_high_school:
                if (mFilterBean == null) {
                    getFilterData(3);
                } else {
                    showSelectHighSchoolDialog();
                }
                break;
            case R.id.tv_area:
                if (mFilterBean == null) {
                    getFilterData(4);
                } else {
                    showSelectAreaDialog();
                }
                break;
            case R.id.tv_student:
                if (mFilterBean == null) {
                    getFilterData(1);
                } else {
                    showSelectStudentDialog();
                }
                break;
        }
    }


    /**
     * 获取用户更多信息
     */
    public void getUserMoreInfo() {
        // The loading dialog is shown here and hidden in both onResponse and onFailure, so each
        // path ends it.
        showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_USER_MORE_INFO);
        RetrofitManager.getInstance().createReq(RequestApi.class).getUserMoreInfo("https://www.school-portal.example/app/client_api/account/getAccountMore.php", params)
                .enqueue(new Callback<UserMoreInfoInterfaceBean>() {
                    @Override
                    public void onResponse(Call<UserMoreInfoInterfaceBean> call, Response<UserMoreInfoInterfaceBean> response) {
                        showLoadingDialog(false);
                        UserMoreInfoInterfaceBean bean = response.body();
                        // The form is filled only when RequestHandler.handleResponse returns true;
                        // otherwise updateView is skipped and the fields stay empty.
                        if (RequestHandler.handleResponse(mActivity, bean)) {
                            updateView(bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserMoreInfoInterfaceBean> call, Throwable t) {
                        showLoadingDialog(false);
                        ToastUtils.toast(mActivity, R.string.toast_request_error);
                    }
                });
    }

    /**
     * With null data the method returns before getFilterData(0), so the form stays blank and the
     * choice labels are never resolved.
     */
    private void updateView(UserMoreInfoInterfaceBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        mEtPhone.setText(dataBean.getHome_phone());
        mEtCountry.setText(dataBean.getNationality());
        mEtRace.setText(dataBean.getRace());
        mEtCity.setText(dataBean.getCensus_register());
        mEtPostalCode.setText(dataBean.getPostal_code());
        mEtAddress.setText(dataBean.getCorrespondence_address_cn());
        mTvDateBorn.setText(dataBean.getDate_of_birth());
        mEtIdCard.setText(dataBean.getCn_id_card());
        mEtIdCardHk.setText(dataBean.getHk_id_card());
        mEtPassport.setText(dataBean.getPassport());
        mTvDatePassport.setText(dataBean.getPassport_vaildate());
        mEtPassportHk.setText(dataBean.getHong_kong_macau_permit());
        mTvDatePassportHk.setText(dataBean.getHong_kong_macau_permit_vaildate());
        mEtNameCnA.setText(dataBean.getCn_name_1());
        mEtNameEnA.setText(dataBean.getEn_name_1());
        mEtRelationA.setText(dataBean.getRelationship_1());
        mEtCompanyA.setText(dataBean.getCompany_1());
        mEtJobA.setText(dataBean.getPosition_1());
        mEtContactA.setText(dataBean.getPhone_1());
        mEtEmailA.setText(dataBean.getEmail_1());
        mEtNameCnB.setText(dataBean.getCn_name_2());
        mEtNameEnB.setText(dataBean.getEn_name_2());
        mEtRelationB.setText(dataBean.getRelationship_2());
        mEtCompanyB.setText(dataBean.getCompany_2());
        mEtJobB.setText(dataBean.getPosition_2());
        mEtContactB.setText(dataBean.getPhone_2());
        mEtEmailB.setText(dataBean.getEmail_2());

        // Only the raw ids are stored; their labels are set later by updateFilter, reached through
        // getFilterData(0) once the option lists arrive.
        mStudentId = dataBean.getPupilage();
        mSexId = dataBean.getGender();
        mHighSchoolId = dataBean.getDiploma();
        mAreaId = dataBean.getIntention_for_Further_study();
        getFilterData(0);
    }


    /**
     * 选择背景对话框
     */
    private void showSelectStudentDialog() {
        // If the lists are missing the tap does nothing visible.
        if (mFilterBean == null || mFilterBean.getPupilage_data() == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        // Stays -1 when the current label matches no option name, for example before any label is
        // set; CommonOptionDialog gets it as the preselected index. Matching is by shown name, and
        // with duplicate names the last match wins.
        int select = -1;
        for (int i = 0; i < mFilterBean.getPupilage_data().size(); i++) {
            MoreInfoFilterInterfaceBean.PupilageDataBean dataBean = mFilterBean.getPupilage_data().get(i);
            list.add(dataBean.getName());
            if (dataBean.getName().equals(mTvStudent.getText().toString())) {
                select = i;
            }
        }
        new CommonOptionDialog(mActivity, list, select, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int position) {
                // The list was built in the same order as getPupilage_data, so one position
                // indexes both the label and the id and keeps them in step.
                mTvStudent.setText(list.get(position));
                mStudentId = mFilterBean.getPupilage_data().get(position).getPupilage_id();
            }
        }).show();
    }

    /**
     * 选择性别对话框
     */
    private void showSelectSexDialog() {
        // Same pattern as the student dialog, over the gender list and its getId values.
        if (mFilterBean == null || mFilterBean.getGender() == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        int select = -1;
        for (int i = 0; i < mFilterBean.getGender().size(); i++) {
            MoreInfoFilterInterfaceBean.GenderBean dataBean = mFilterBean.getGender().get(i);
            list.add(dataBean.getName());
            if (dataBean.getName().equals(mTvSex.getText().toString())) {
                select = i;
            }
        }
        new CommonOptionDialog(mActivity, list, select, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int position) {
                mTvSex.setText(list.get(position));
                // Label and id are set together so the submitted sex matches what is shown.
                mSexId = mFilterBean.getGender().get(position).getId();
            }
        }).show();
    }

    /**
     * 选择学历对话框
     */
    private void showSelectHighSchoolDialog() {
        // Same pattern over the diploma list; the chosen id goes to mHighSchoolId.
        if (mFilterBean == null || mFilterBean.getDiploma() == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        int select = -1;
        for (int i = 0; i < mFilterBean.getDiploma().size(); i++) {
            MoreInfoFilterInterfaceBean.DiplomaBean dataBean = mFilterBean.getDiploma().get(i);
            list.add(dataBean.getName());
            if (dataBean.getName().equals(mTvHighSchool.getText().toString())) {
                select = i;
            }
        }
        new CommonOptionDialog(mActivity, list, select, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int position) {
                mTvHighSchool.setText(list.get(position));
                mHighSchoolId = mFilterBean.getDiploma().get(position).getId();
            }
        }).show();
    }

    /**
     * 选择地区对话框
     */
    private void showSelectAreaDialog() {
        // Same pattern over the study-area list; here the id comes from getIntention_id.
        if (mFilterBean == null || mFilterBean.getIntention_data() == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        int select = -1;
        for (int i = 0; i < mFilterBean.getIntention_data().size(); i++) {
            MoreInfoFilterInterfaceBean.IntentionDataBean dataBean = mFilterBean.getIntention_data().get(i);
            list.add(dataBean.getName());
            if (dataBean.getName().equals(mTvArea.getText().toString())) {
                select = i;
            }
        }
        new CommonOptionDialog(mActivity, list, select, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int position) {
                mTvArea.setText(list.get(position));
                mAreaId = mFilterBean.getIntention_data().get(position).getIntention_id();
            }
        }).show();
    }

    /**
     * 显示选择日期对话框
     */
    private void showSelectDateDialog(int flag) {
        // The picker always opens on today's date; it does not read the date already shown in the
        // field.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month 0 becomes 1 before formatting, giving
                // year-month-day joined by hyphens.
                String date = year + "-" + TimeUtils.formatTime(month + 1) + "-" + TimeUtils.formatTime(dayOfMonth);

                // A flag other than 1, 2 or 3 still shows the picker, but the chosen date is
                // dropped.
                if (flag == 1) {
                    mTvDateBorn.setText(date);
                } else if (flag == 2) {
                    mTvDatePassport.setText(date);
                } else if (flag == 3) {
                    mTvDatePassportHk.setText(date);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }

    /**
     * 提交更改
     */
    private void submit() {
        // No validation happens: empty fields go out as empty strings, and the four ids may be
        // null if the profile or the filter lists never loaded.
        String phone = mEtPhone.getText().toString();
        String student = mStudentId;
        String country = mEtCountry.getText().toString();
        String race = mEtRace.getText().toString();
        String sex = mSexId;
        String diploma = mHighSchoolId;
        String city = mEtCity.getText().toString();
        String postCode = mEtPostalCode.getText().toString();
        String address = mEtAddress.getText().toString();
        String dateBorn = mTvDateBorn.getText().toString();
        String idCard = mEtIdCard.getText().toString();
        String hkIdCard = mEtIdCardHk.getText().toString();
        String passport = mEtPassport.getText().toString();
        String datePassport = mTvDatePassport.getText().toString();
        String hkPassport = mEtPassportHk.getText().toString();
        String hkDatePassport = mTvDatePassportHk.getText().toString();
        String nameCnA = mEtNameCnA.getText().toString();
        String nameEnA = mEtNameEnA.getText().toString();
        String relationA = mEtRelationA.getText().toString();
        String companyA = mEtCompanyA.getText().toString();
        String jobA = mEtJobA.getText().toString();
        String contactA = mEtContactA.getText().toString();
        String emailA = mEtEmailA.getText().toString();
        String nameCnB = mEtNameCnB.getText().toString();
        String nameEnB = mEtNameEnB.getText().toString();
        String relationB = mEtRelationB.getText().toString();
        String companyB = mEtCompanyB.getText().toString();
        String jobB = mEtJobB.getText().toString();
        String contactB = mEtContactB.getText().toString();
        String emailB = mEtEmailB.getText().toString();
        // The area id is read last because it is the final argument of editUserMoreInfo.
        String area = mAreaId;

        showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_EDIT_USER_MORE_INFO);
        // The arguments are positional, so their order must match the parameter order of
        // RequestApi.editUserMoreInfo; swapping two strings would send values under the wrong keys
        // without any error.
        RetrofitManager.getInstance().createReq(RequestApi.class).editUserMoreInfo("https://www.school-portal.example/app/client_api/account/editAccountMore.php", params,
                phone, student, country, race, sex, diploma, city, postCode, address, dateBorn, idCard, hkIdCard, passport, datePassport, hkPassport, hkDatePassport, nameCnA, nameEnA, relationA,
                companyA, jobA, contactA, emailA, nameCnB, nameEnB, relationB, companyB, jobB, contactB, emailB, area)
                .enqueue(new Callback<CommonBean>() {
                    @Override
                    public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                        showLoadingDialog(false);
                        CommonBean bean = response.body();
                        // Only on success does the toast callback finish the activity; in other
                        // cases the screen stays open with the user's edits kept.
                        if (RequestHandler.handleResponse(mActivity, bean)) {
                            ToastUtils.toast(mActivity, "個人信息修改成功", new ToastDialog.CallBack() {
                                @Override
                                public void onCallBack() {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonBean> call, Throwable t) {
                        showLoadingDialog(false);
                        ToastUtils.toast(mActivity, R.string.toast_request_error);
                    }
                });
    }

    /**
     * 获取资源删选数据
     */
    public void getFilterData(final int flag) {
        showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_USER_MORE_INFO_FILTER);
        RetrofitManager.getInstance().createReq(RequestApi.class).getUserMoreInfoFilter("https://www.school-portal.example/app/client_api/account/getFilter.php", params)
                .enqueue(new Callback<MoreInfoFilterInterfaceBean>() {
                    @Override
                    public void onResponse(Call<MoreInfoFilterInterfaceBean> call, Response<MoreInfoFilterInterfaceBean> response) {
                        showLoadingDialog(false);
                        MoreInfoFilterInterfaceBean bean = response.body();
                        if (RequestHandler.handleResponse(mActivity, bean)) {
                            // The bean is stored before the switch because updateFilter and every
                            // dialog read mFilterBean rather than taking it as an argument.
                            mFilterBean = bean;
                            switch (flag) {
                                case 0:
                                    updateFilter();
                                    break;
                                case 1:
                                    showSelectStudentDialog();
                                    break;
                                case 2:
                                    showSelectSexDialog();
                                    break;
                                case 3:
                                    showSelectHighSchoolDialog();
                                    break;
                                case 4:
                                    showSelectAreaDialog();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MoreInfoFilterInterfaceBean> call, Throwable t) {
                        showLoadingDialog(false);
                        ToastUtils.toast(mActivity, R.string.toast_request_error);
                    }
                });
    }

    /**
     * Turns each stored id into its label by scanning that option list. When nothing matches, the
     * TextView keeps its previous text while the id stays as it was. The loops do not break, so
     * with duplicate ids the last match sets the label.
     */
    private void updateFilter() {
        if (mFilterBean == null) {
            return;
        }
        // Each list is checked for null separately, so a missing list leaves only its own label
        // unset.
        if (mFilterBean.getPupilage_data() != null) {
            for (int i = 0; i < mFilterBean.getPupilage_data().size(); i++) {
                if (mFilterBean.getPupilage_data().get(i).getPupilage_id().equals(mStudentId)) {
                    mTvStudent.setText(mFilterBean.getPupilage_data().get(i).getName());
                }
            }
        }
        if (mFilterBean.getGender() != null) {
            for (int i = 0; i < mFilterBean.getGender().size(); i++) {
                if (mFilterBean.getGender().get(i).getId().equals(mSexId)) {
                    mTvSex.setText(mFilterBean.getGender().get(i).getName());
                }
            }
        }
        if (mFilterBean.getDiploma() != null) {
            for (int i = 0; i < mFilterBean.getDiploma().size(); i++) {
                if (mFilterBean.getDiploma().get(i).getId().equals(mHighSchoolId)) {
                    mTvHighSchool.setText(mFilterBean.getDiploma().get(i).getName());
                }
            }
        }
        // The study-area options compare by getIntention_id, the same key that
        // showSelectAreaDialog stores in mAreaId.
        if (mFilterBean.getIntention_data() != null) {
            for (int i = 0; i < mFilterBean.getIntention_data().size(); i++) {
                if (mFilterBean.getIntention_data().get(i).getIntention_id().equals(mAreaId)) {
                    mTvArea.setText(mFilterBean.getIntention_data().get(i).getName());
                }
            }
        }
    }
}
