/*
 * Shows the sign-in screen: account and password fields, a show/hide toggle for the password, a
 * privacy checkbox, and buttons that lead to registration, web pages or a fingerprint sign-in.
 * onCreate fills the account field from preferences and restores the checkbox state. Every button
 * routes through onClick, and both the typed path and the fingerprint path end in login. login
 * checks the checkbox and both fields, then sends an asynchronous request. On an accepted response
 * it saves the returned profile through UserManager, stores the account and password in
 * preferences, opens MainActivity and finishes; those stored values are what the fingerprint path
 * reads back later.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.app.AppManager;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.LoginInterfaceBean;
import com.fenriria.client.entity.UserInfo;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.FingerprintDialog;
import com.fenriria.client.utils.FingerprintUtils;
import com.fenriria.client.utils.InputUtils;
import com.fenriria.client.utils.PreferencesUtils;
import com.fenriria.client.utils.SystemUtils;
import com.fenriria.client.utils.ToastUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.checkbox)
    CheckBox mCb;

    /**
     * False means the password is masked; changePasswordStatus flips it and sets the eye icon and
     * transformation method to match, so the three must change together.
     */
    private boolean mIsShowPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Pre-fills the account saved by the last accepted login, if there was one.
        String user = PreferencesUtils.getString(mActivity, Key.PREF_USER_NAME);
        mEtUser.setText(user);
        InputUtils.addClearFunction(mActivity, mEtUser);
        InputUtils.addClearFunction(mActivity, mEtPassword);

        AppManager.removeAllActivityExceptLogin();

        // The checkbox starts checked only if an earlier login passed its checks, because login
        // writes this flag at that point.
        boolean isPrivacyOk = PreferencesUtils.getBoolean(mActivity, Key.PREF_PRIVACY);
        mCb.setChecked(isPrivacyOk);
    }

    /**
     * Single handler for all six clickable views; the binding class attaches it to each id listed
     * here, so a new clickable id must be added both to this list and to the switch.
     */
    @OnClick({R.id.iv_eye, R.id.tv_register, R.id.tv_login, R.id.tv_view, R.id.tv_privacy, R.id.tv_fingerprint})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye:
                changePasswordStatus();
                break;
            case R.id.tv_register:
                startActivity(new Intent(mActivity, RegisterActivity.class));
                break;
            case R.id.tv_login:
                String account = mEtUser.getText().toString();
                String password = mEtPassword.getText().toString();
                login(account, password);
                break;
            case R.id.tv_view:
                SystemUtils.go2Browser(mActivity, "https://www.client-portal.example/");
                break;
            case R.id.tv_privacy:
                // Opening the policy counts as reading it, so the checkbox is ticked before
                // leaving for the browser; the flag is persisted only when a later login passes
                // its checks.
                mCb.setChecked(true);
                SystemUtils.go2Browser(mActivity, "https://www.policy-site.example/privacy_policy");
                break;
            case R.id.tv_fingerprint:
                // Fingerprint login needs three things from earlier sessions: the fingerprint
                // switch turned on, a saved account and a saved password, which login stores after
                // each accepted response. If any is missing, a toast is shown and no dialog
                // appears.
                boolean openFingerprint = PreferencesUtils.getBoolean(mActivity, Key.PREF_FINGERPRINT_STATE);
                String userName = PreferencesUtils.getString(mActivity, Key.PREF_USER_NAME);
                String userPassword = PreferencesUtils.getSecretString(mActivity, Key.PREF_PASSWORD);
                if (!openFingerprint || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)) {
                    Toast.makeText(mActivity, R.string.fingerprint_no, Toast.LENGTH_SHORT).show();
                    return;
                }
                FingerprintUtils.showFingerprintDialog(mActivity, new FingerprintDialog.SuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        // The saved credentials are read again at success time and then go through
                        // the same checks and request as a typed login, including the privacy
                        // checkbox.
                        String userName = PreferencesUtils.getString(mActivity, Key.PREF_USER_NAME);
                        String userPassword = PreferencesUtils.getSecretString(mActivity, Key.PREF_PASSWORD);
                        login(userName, userPassword);
                    }
                });
                break;
        }
    }

    /**
     * Flips between showing and masking the password. Example: the first tap sets mIsShowPassword
     * to true and shows the off icon with plain text; a second tap restores the on icon and the
     * masking dots.
     */
    private void changePasswordStatus() {
        mIsShowPassword = !mIsShowPassword;
        if (mIsShowPassword) {
            mIvEye.setImageResource(R.mipmap.ic_login_password_off);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEye.setImageResource(R.mipmap.ic_login_password_on);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Puts the caret back after the last character so typing continues at the end; an empty
        // field is skipped.
        String content = mEtPassword.getText().toString();
        if (!content.equals("")) {
            mEtPassword.setSelection(content.length());
        }
    }

    /**
     * Validates in this order: privacy checkbox, non-empty account, non-empty password. The first
     * failure shows a toast and returns without a request. account and password are final because
     * the callback uses them after the request returns.
     */
    private void login(final String account, final String password) {
        if (!mCb.isChecked()) {
            ToastUtils.toast(mActivity, "請閱讀隱私政策");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.toast(mActivity, R.string.toast_empty_user);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(mActivity, R.string.toast_empty_password);
            return;
        }
        // Reached only after every check passes, so the privacy acceptance is remembered even if
        // the request then fails.
        PreferencesUtils.putBoolean(mActivity, Key.PREF_PRIVACY, true);

        // Both callback paths below hide this dialog before doing anything else.
        showLoadingDialog(true);
        // Common request parameters are built from this key; MainActivity uses the same helper
        // with another key for its version check.
        Map<String, String> map = RequestParamsUtils.getCommonParams("<login-sign-key>");
        Call<LoginInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .login("https://www.client-portal.example/app/client_api/Login.php", map, account, password);
        call.enqueue(new Callback<LoginInterfaceBean>() {
            @Override
            public void onResponse(Call<LoginInterfaceBean> call, Response<LoginInterfaceBean> response) {
                showLoadingDialog(false);
                LoginInterfaceBean bean = response.body();
                // When handleResponse returns false, the method stops here: nothing is saved and
                // the user stays on this screen.
                if (!RequestHandler.handleResponse(mActivity, bean)) {
                    return;
                }
                LoginInterfaceBean.DataBean data = bean.getData();

                // The profile combines the credentials that were sent with the fields the server
                // returned, then goes to UserManager, where MainActivity reads the account back.
                UserInfo user = new UserInfo();
                user.setAccount(account);
                user.setPassword(password);
                user.setStudentId(data.getStudent_id());
                user.setName(data.getCn_name());
                user.setNameEn(data.getEn_name());
                user.setPhone(data.getMobile_phone());
                user.setEmail(data.getEmail());
                user.setToken(data.getToken());
                UserManager.saveUser(mActivity, user);

                // These two saved values feed the pre-filled account field in onCreate and the
                // fingerprint login path.
                PreferencesUtils.putString(mActivity, Key.PREF_USER_NAME, account);
                PreferencesUtils.putSecretString(mActivity, Key.PREF_PASSWORD, password);

                // Finishing removes the sign-in screen, so pressing back in MainActivity does not
                // return here.
                startActivity(new Intent(mActivity, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(Call<LoginInterfaceBean> call, Throwable t) {
                // On a network or conversion failure the dialog is hidden and a toast shown; the
                // fields keep their contents for another try.
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

}
