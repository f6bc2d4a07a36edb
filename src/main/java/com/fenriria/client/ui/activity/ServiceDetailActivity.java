/*
 * Shows one service, passed in through the intent, beside an application form whose name, phone
 * and email start out filled from the user info held in MyApplication. Area and type are picked
 * from dialogs built from filter data. That data is fetched on the first tap of either picker and
 * cached in mFilterBean, and the chosen ids are kept in mAreaId and mTypeId. submit checks the
 * required fields and a locally generated four-digit code, then posts the form and closes the
 * screen after the success toast's callback.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.ServiceDetailInterfaceBean;
import com.fenriria.client.entity.ServiceFilterInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.CommonOptionDialog;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.InputUtils;
import com.fenriria.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_education)
    EditText mEtEducation;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;

    /**
     * Service shown on this screen, read from the intent extra under Key.KEY_BEAN in initData.
     */
    private ServiceDetailInterfaceBean.DataBean mBean;
    /**
     * Null until a filter request succeeds; both selection dialogs build their lists from it.
     */
    private ServiceFilterInterfaceBean mFilterBean;//過濾條件

    //傳參
    private String mAreaId;
    /**
     * Set only by the type dialog; submit sends it without checking, so it can still be null.
     */
    private String mTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
        initData();
        // initData has already called finish when the extra is missing; returning here keeps
        // initView from reading a null bean.
        if (mBean == null) {
            return;
        }
        initView();
    }

    private void initData() {
        mBean = (ServiceDetailInterfaceBean.DataBean) getIntent().getSerializableExtra(Key.KEY_BEAN);
        if (mBean == null) {
            finish();
        }
    }

    private void initView() {
        mTvTitle.setText(mBean.getName());
        // A null or empty description shows a fixed placeholder; otherwise the text is parsed as
        // HTML.
        mTvContent.setText(TextUtils.isEmpty(mBean.getDescription()) ? "暫無服務詳細介紹" : Html.fromHtml(mBean.getDescription()));

        //生成驗證碼
        String code = "";
        // Each pass appends one digit from 0 to 9, e.g. 0.73 * 10 truncates to 7. Since the digits
        // are joined as text, leading zeros are kept and the code is always four characters.
        for (int i = 0; i < 4; i++) {
            code = code + (int) (Math.random() * 10);
        }
        // submit compares the typed code with this displayed text. It is generated only here, so
        // it stays the same while the activity lives.
        mTvCode.setText(code);

        //清空內容監聽
        InputUtils.addClearFunction(mActivity, mEtName);
        InputUtils.addClearFunction(mActivity, mEtPhone);
        InputUtils.addClearFunction(mActivity, mEtEmail);
        InputUtils.addClearFunction(mActivity, mEtEducation);
        InputUtils.addClearFunction(mActivity, mEtCode);

        // mUserInfo is dereferenced directly, so a null value would throw here.
        mEtName.setText(MyApplication.mUserInfo.getName());
        mEtPhone.setText(MyApplication.mUserInfo.getPhone());
        mEtEmail.setText(MyApplication.mUserInfo.getEmail());
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_area, R.id.tv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_area:
                // The first tap fetches the filters and opens the dialog from the response
                // callback; later taps reuse the cached data.
                if (mFilterBean == null) {
                    getFilter(0);
                } else {
                    showSelectAreaDialog();
                }
                break;
            case R.id.tv_type:
                if (mFilterBean == null) {
                    // Passing 1 makes getFilter open the type dialog once the data arrives.
                    getFilter(1);
                } else {
                    showSelectTypeDialog();
                }
                break;
        }
    }

    /**
     * 顯示選擇地區列表對話框
     */
    private void showSelectAreaDialog() {
        if (mFilterBean == null || mFilterBean.getZone_data() == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        // Stays -1 when the current label matches no zone name, e.g. before any choice. If several
        // names match, the last one wins.
        int defaultSelectIndex = -1;//默認選擇項
        for (int i = 0; i < mFilterBean.getZone_data().size(); i++) {
            list.add(mFilterBean.getZone_data().get(i).getName());
            if (mTvArea.getText().toString().equals(mFilterBean.getZone_data().get(i).getName())) {
                defaultSelectIndex = i;
            }
        }

        //創建對話框
        CommonOptionDialog dialog = new CommonOptionDialog(mActivity, list, defaultSelectIndex, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int position) {
                // position indexes the same zone list the names were copied from, so the id and
                // label come from the same entry.
                ServiceFilterInterfaceBean.ZoneDataBean bean = mFilterBean.getZone_data().get(position);
                mAreaId = bean.getZone_id();
                // The label set here also decides which row is preselected the next time the
                // dialog opens.
                mTvArea.setText(bean.getName());
            }
        });
        dialog.show();
    }

    /**
     * 顯示選擇種類列表對話框
     */
    private void showSelectTypeDialog() {
        if (mFilterBean == null || mFilterBean.getAdvisory_type_data() == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        int defaultSelectIndex = -1;//默認選擇項
        for (int i = 0; i < mFilterBean.getAdvisory_type_data().size(); i++) {
            list.add(mFilterBean.getAdvisory_type_data().get(i).getName());
            // Same matching as the area dialog: -1 when nothing matches, last match wins.
            if (mTvType.getText().toString().equals(mFilterBean.getAdvisory_type_data().get(i).getName())) {
                defaultSelectIndex = i;
            }
        }

        //創建對話框
        CommonOptionDialog dialog = new CommonOptionDialog(mActivity, list, defaultSelectIndex, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int position) {
                ServiceFilterInterfaceBean.AdvisoryTypeDataBean bean = mFilterBean.getAdvisory_type_data().get(position);
                // The id and label are updated together from the same entry.
                mTypeId = bean.getType_id();
                mTvType.setText(bean.getName());
            }
        });
        dialog.show();
    }

    /**
     * 獲取過濾條件
     *
     * @param filterType 0獲取地區  1獲取種類
     */
    private void getFilter(int filterType) {
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_SERVICE_FILTER);
        RequestApi request = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<ServiceFilterInterfaceBean> call = request.getServiceFilter("https://www.service-portal.example/app/client_api/service/getFilter.php", map);
        call.enqueue(new Callback<ServiceFilterInterfaceBean>() {
            @Override
            public void onResponse(Call<ServiceFilterInterfaceBean> call, Response<ServiceFilterInterfaceBean> response) {
                showLoadingDialog(false);
                ServiceFilterInterfaceBean bean = response.body();
                // Only a body that RequestHandler accepts is cached. Otherwise mFilterBean stays
                // null and the next tap requests again.
                if (RequestHandler.handleResponse(mActivity, bean)) {
                    mFilterBean = bean;
                    // filterType comes from the enclosing call; any value other than 0 opens the
                    // type dialog.
                    if (filterType == 0) {
                        showSelectAreaDialog();
                    } else {
                        showSelectTypeDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceFilterInterfaceBean> call, Throwable t) {
                showLoadingDialog(false);
                // Nothing is cached on failure, so the next tap on area or type retries the
                // request.
                new ToastDialog(mActivity, getString(R.string.toast_request_error), null).show();
            }
        });
    }

    /**
     * 提交服務申請
     */
    private void submit() {
        String realName = mEtName.getText().toString();
        String realPhone = mEtPhone.getText().toString();
        String realEmail = mEtEmail.getText().toString();
        String realEducation = mEtEducation.getText().toString();
        // Area and type come from the dialog choices, not from the visible text views.
        String realAreaId = mAreaId;
        String realTypeId = mTypeId;
        String code = mEtCode.getText().toString();

        // Checks run in order and stop at the first failure, so only one message shows. Education
        // and type are not checked.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.toast(mActivity, "請輸入姓名", null);
            return;
        }
        if (TextUtils.isEmpty(realPhone)) {
            ToastUtils.toast(mActivity, "請輸入聯絡電話", null);
            return;
        }
        if (TextUtils.isEmpty(realEmail)) {
            ToastUtils.toast(mActivity, "請輸入聯絡郵箱", null);
            return;
        }
        if (TextUtils.isEmpty(realAreaId)) {
            ToastUtils.toast(mActivity, "請選擇地區", null);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.toast(mActivity, "請輸入驗證碼", null);
            return;
        }
        // Exact string match against the four digits shown in mTvCode.
        if (!code.equals(mTvCode.getText().toString())) {
            ToastUtils.toast(mActivity, "驗證碼錯誤，請輸入正確驗證碼", null);
            return;
        }
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_SERVICE_ADD);
        RequestApi request = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<CommonBean> call = request.addService("https://www.service-portal.example/app/client_api/service/addService.php", map,
                realName, realPhone, realEmail, realEducation, realAreaId, realTypeId);
        call.enqueue(new Callback<CommonBean>() {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                showLoadingDialog(false);
                CommonBean bean = response.body();
                if (RequestHandler.handleResponse(mActivity, bean)) {
                    // The activity closes only when the success toast's callback fires.
                    ToastUtils.toast(mActivity, "提交服務申請成功", new ToastDialog.CallBack() {
                        @Override
                        public void onCallBack() {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                // The form keeps its input on failure, so the user can submit again.
                showLoadingDialog(false);
                new ToastDialog(mActivity, getString(R.string.toast_request_error), null).show();
            }
        });
    }
}
