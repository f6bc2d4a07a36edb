/*
 * Lets a signed-in user change the password. The submit click runs editPassword, which checks the
 * three fields locally and sends the old password, the new one and the confirmation with the
 * common parameters. On an accepted answer it updates each local copy of the password before
 * closing. Local storage changes only after handleResponse accepts the reply, so a rejected or
 * failed request leaves the saved password as it was.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.net.Urls;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.PreferencesUtils;
import com.fenriria.client.utils.ToastUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密碼界面: old, new and confirmed password, posted to editPassword.
 */
public class PasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_password_old)
    EditText mEtPasswordOld;
    @BindView(R.id.et_password_new)
    EditText mEtPasswordNew;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        mTvTitle.setText("修改密碼");
    }

    /**
     * Both ids are bound to this method; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                editPassword();
                break;
        }
    }

    private void editPassword() {
        // Text is taken as typed, without trimming: "  " passes the empty checks, and "abc " does
        // not equal "abc" in the comparison below.
        String oldPassword = mEtPasswordOld.getText().toString();
        // Declared final because the success callback reads it to store the new password.
        final String newPassword = mEtPasswordNew.getText().toString();
        String confirm = mEtPasswordConfirm.getText().toString();
        // Checks run in order, and the first failure stops with its own toast; with all three
        // fields empty, only 請輸入舊密碼 is shown.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.toast(mActivity, "請輸入舊密碼");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.toast(mActivity, "請輸入新密碼");
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.toast(mActivity, "請再次輸入新密碼");
            return;
        }
        if (!newPassword.equals(confirm)) {
            ToastUtils.toast(mActivity, "兩次輸入的密碼不一致");
            return;
        }

        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_EDIT_PASSWORD);
        // The confirmation is sent as a separate field besides newPassword.
        Call<CommonBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .editPassword(Urls.BASE_URL + Urls.URL_EDIT_PASSWORD, map, oldPassword, newPassword, confirm);
        call.enqueue(new Callback<CommonBean>() {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                showLoadingDialog(false);
                CommonBean bean = response.body();
                if (!RequestHandler.handleResponse(mActivity, bean)) {
                    return;
                }
                // Kept where LoginActivity reads it, so fingerprint login uses the new password.
                PreferencesUtils.putSecretString(mActivity, Key.PREF_PASSWORD, newPassword);
                // The in-memory user and the saved user get the same value, so both match the
                // preference written just above.
                MyApplication.mUserInfo.setPassword(newPassword);
                UserManager.saveUser(mActivity, MyApplication.mUserInfo);
                // finish() waits for the dialog's callback, so the screen stays open until the
                // success message is dismissed.
                ToastUtils.toast(mActivity, "密碼修改成功", new ToastDialog.CallBack() {
                    @Override
                    public void onCallBack() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                showLoadingDialog(false);
                // Nothing local changes on a transport failure, and the fields keep their text for
                // a retry.
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

}
