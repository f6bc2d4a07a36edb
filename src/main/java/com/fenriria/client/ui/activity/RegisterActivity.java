/*
 * Collects a new account's name, email, phone and password, checks them locally, and posts them
 * with the common parameters to the register address. A success answer shows a message, and
 * dismissing it closes the screen. A rejected answer is left to handleResponse and a transport
 * failure to a toast; both keep the screen open with its input. No field is stored locally.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.entity.CommonBean;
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
 * 註冊界面: name, email, phone, password and its confirmation, posted to applyRegister.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                register();
                break;
        }
    }

    private void register() {
        // All five values are read before any check, as plain untrimmed strings; email and phone
        // are only checked for being non-empty.
        String name = mEtName.getText().toString();
        String email = mEtEmail.getText().toString();
        String phone = mEtPhone.getText().toString();
        String password = mEtPassword.getText().toString();
        String confirm = mEtPasswordConfirm.getText().toString();
        // Checks run top to bottom and stop at the first failure. Example: name "A" with email and
        // phone empty gives only 請輸入郵箱; filling both and typing password "p1" with confirm "P1"
        // gives 兩次輸入的密碼不一致, since equals is case-sensitive.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toast(mActivity, "請輸入姓名");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.toast(mActivity, "請輸入郵箱");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toast(mActivity, "請輸入電話");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(mActivity, R.string.toast_empty_password);
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.toast(mActivity, "請再次輸入密碼");
            return;
        }
        if (!password.equals(confirm)) {
            ToastUtils.toast(mActivity, "兩次輸入的密碼不一致");
            return;
        }

        // The dialog opens only after every check passes, so a failed check never leaves it
        // showing.
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_REGISTER);
        // Both password and confirm are sent, after the common parameters and the three contact
        // fields.
        Call<CommonBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .register(Urls.BASE_URL + Urls.URL_REGISTER, map, name, email, phone, password, confirm);
        call.enqueue(new Callback<CommonBean>() {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                showLoadingDialog(false);
                CommonBean bean = response.body();
                // A null body from a non-2xx status also goes through handleResponse; on false,
                // nothing further happens here.
                if (!RequestHandler.handleResponse(mActivity, bean)) {
                    return;
                }
                // Back to the login screen once the message has been acknowledged.
                ToastUtils.toast(mActivity, "註冊成功", new ToastDialog.CallBack() {
                    @Override
                    public void onCallBack() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

}
