/*
 * Loads the user's name, phone, email and address into editable fields when the screen opens, and
 * sends the edited values back when the save text in the title bar is tapped. getUserInfo fills
 * the fields once from the server. editUserInfo reads whatever the fields hold at the tap and
 * posts it; on success, it copies name, phone and email into the shared user object and saves that
 * before closing. The two requests are independent, so saving before the load finishes sends what
 * the fields hold at that moment.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.UserInfoInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.net.Urls;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.ToastUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 個人信息: shows and edits name, phone, email and address; the "more" row opens
 * EditMoreUserInfoActivity.
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_address)
    EditText mEtAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        mTvTitle.setText("個人信息");
        mTvRight.setText("保存");
        // Called only here, so returning from EditMoreUserInfoActivity does not reload these
        // fields.
        getUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.layout_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                editUserInfo();
                break;
            case R.id.layout_more:
                // Opens the other screen on top; this one stays underneath with its unsaved edits.
                startActivity(new Intent(mActivity, EditMoreUserInfoActivity.class));
                break;
        }
    }

    private void getUserInfo() {
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_USER_INFO);
        Call<UserInfoInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .getUserInfo(Urls.BASE_URL + Urls.URL_USER_INFO, map);
        call.enqueue(new Callback<UserInfoInterfaceBean>() {
            @Override
            public void onResponse(Call<UserInfoInterfaceBean> call, Response<UserInfoInterfaceBean> response) {
                showLoadingDialog(false);
                UserInfoInterfaceBean bean = response.body();
                // Only an accepted answer overwrites the fields; on false or on failure, they keep
                // the layout's initial text.
                if (!RequestHandler.handleResponse(mActivity, bean)) {
                    return;
                }
                UserInfoInterfaceBean.DataBean data = bean.getData();
                // Each field takes the server's value as it is; a null value gives an empty field,
                // as TextView.setText treats null as empty text.
                mEtName.setText(data.getCn_name());
                mEtPhone.setText(data.getMobile_phone());
                mEtEmail.setText(data.getEmail());
                mEtAddress.setText(data.getAddress());
            }

            @Override
            public void onFailure(Call<UserInfoInterfaceBean> call, Throwable t) {
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    private void editUserInfo() {
        // No checks are made here, so empty fields are sent as empty strings. name, phone and
        // email are final because the success callback copies them into mUserInfo.
        final String name = mEtName.getText().toString();
        final String phone = mEtPhone.getText().toString();
        final String email = mEtEmail.getText().toString();
        String address = mEtAddress.getText().toString();

        // The dialog covers only the save request and is closed first in both callbacks.
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_EDIT_USER_INFO);
        Call<CommonBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .editUserInfo(Urls.BASE_URL + Urls.URL_EDIT_USER_INFO, map, name, phone, email, address);
        call.enqueue(new Callback<CommonBean>() {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                showLoadingDialog(false);
                CommonBean bean = response.body();
                if (!RequestHandler.handleResponse(mActivity, bean)) {
                    return;
                }
                // The stored user follows the edit, as MeFragment.getData does after a reload.
                MyApplication.mUserInfo.setName(name);
                MyApplication.mUserInfo.setPhone(phone);
                MyApplication.mUserInfo.setEmail(email);
                UserManager.saveUser(mActivity, MyApplication.mUserInfo);
                // finish() runs from the dialog's callback, after the user dismisses the success
                // message.
                ToastUtils.toast(mActivity, "個人信息修改成功", new ToastDialog.CallBack() {
                    @Override
                    public void onCallBack() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                showLoadingDialog(false);
                // On failure, nothing is copied into mUserInfo, and the edits stay in the fields
                // for another try.
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

}
