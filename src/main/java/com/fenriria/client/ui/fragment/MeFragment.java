/*
 * Builds the account screen: it inflates and binds the layout, restores the fingerprint-login
 * switch from preferences, and wires pull-to-refresh to a user-info request. That request's result
 * is copied into the shared MyApplication.mUserInfo, saved through UserManager and shown in the
 * name view. One click handler routes each bound view to another activity, a web page, the
 * fingerprint toggle or a logout prompt. Scanning starts a capture activity for a result, and
 * onActivityResult passes the returned text to scan, which posts it and toasts the server's
 * message. Network callbacks are asynchronous, so they may run after unbind has set the view
 * fields to null.
 */
package com.fenriria.client.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.UserInfoInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.activity.ApplyProgressActivity;
import com.fenriria.client.ui.activity.LeaveApplyActivity;
import com.fenriria.client.ui.activity.LeaveRecordActivity;
import com.fenriria.client.ui.activity.LoginActivity;
import com.fenriria.client.ui.activity.MyClassActivity;
import com.fenriria.client.ui.activity.NewsActivity;
import com.fenriria.client.ui.activity.PasswordActivity;
import com.fenriria.client.ui.activity.SettingActivity;
import com.fenriria.client.ui.activity.UserInfoActivity;
import com.fenriria.client.ui.base.BaseFragment;
import com.fenriria.client.utils.DialogUtils;
import com.fenriria.client.utils.PreferencesUtils;
import com.fenriria.client.utils.RefreshUtils;
import com.fenriria.client.utils.ToastUtils;
import com.fenriria.client.utils.WebViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeFragment extends BaseFragment
{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.switch_fingerprint)
    Switch mSwitchFingerprint;

    /**
     * Passed to startActivityForResult for the scanner and matched again in onActivityResult, so
     * both uses must keep the same value.
     */
    private final int REQUEST_CODE_SCAN = 1001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout params from the root XML element are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_me, null);
        // Binding must come before any field use below, because it is what fills mRefreshLayout,
        // mSwitchFingerprint and the other bound fields.
        ButterKnife.bind(this, view);
        // The switch starts from the stored preference and is off when nothing has been saved yet.
        mSwitchFingerprint.setChecked(PreferencesUtils.getBoolean(mActivity, Key.PREF_FINGERPRINT_STATE, false));
        RefreshUtils.initRefresh(mRefreshLayout, mHeader, mFooter, true, false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // A pull-down refetches user info, and getData ends the refresh animation in both
                // its success and failure callbacks.
                getData();
            }
        });
        mIsInit = true;
        // Shows the name already held in MyApplication.mUserInfo at once, before any network
        // refresh arrives.
        updateView();
        // Runtime permission checks exist only from API 23 (M); on older devices the install-time
        // grant applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : permissions)
            {
                // For each permission not yet granted, the whole array is requested with code 101;
                // with the single entry here, that is at most one request.
                if (mActivity.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED)
                {
                    requestPermissions(permissions, 101);
                }
            }
        }
        return view;
    }

    @OnClick({R.id.iv_news, R.id.iv_scan, R.id.switch_fingerprint, R.id.layout_info, R.id.layout_password,
            R.id.layout_class, R.id.layout_apply, R.id.layout_record, R.id.layout_progress, R.id.layout_contact_us, R.id.layout_setting, R.id.layout_logout})
    public void onClick(View v)
    {
        // Views are matched by resource id, so every id listed in @OnClick needs a case here, and
        // an id with no case does nothing.
        switch (v.getId())
        {
            case R.id.iv_news:
                startActivity(new Intent(mActivity, NewsActivity.class));
                break;
            case R.id.iv_scan:
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.switch_fingerprint:
                // The switch has already toggled by the time the click arrives, so isChecked() is
                // the state the user asked for, not the previous one.
                updateFingerprintState(mSwitchFingerprint.isChecked());
                break;
            case R.id.layout_info:
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            case R.id.layout_password:
                startActivity(new Intent(mActivity, PasswordActivity.class));
                break;
            case R.id.layout_class:
                startActivity(new Intent(mActivity, MyClassActivity.class));
                break;
            case R.id.layout_progress:
                startActivity(new Intent(mActivity, ApplyProgressActivity.class));
                break;
            case R.id.layout_apply:
                startActivity(new Intent(mActivity, LeaveApplyActivity.class));
                break;
            case R.id.layout_record:
                startActivity(new Intent(mActivity, LeaveRecordActivity.class));
                break;
            case R.id.layout_contact_us:
                // Opens a fixed page through WebViewHelper, with the given title shown for it.
                WebViewHelper.go2WebView(mActivity, "聯絡我們", "https://www.school-portal.example/index.php?route=information/information&information_id=102&app=1");
                break;
            case R.id.layout_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.layout_logout:
                // Logout runs only if the user confirms in the prompt; dismissing it leaves the
                // session as it was.
                DialogUtils.showPromptDialog(mActivity, "退出登錄", "確定退出登錄嗎？", new DialogUtils.EnsureCallback()
                {
                    @Override
                    public void ensure()
                    {
                        // Stored user info is cleared before the login screen opens, and the host
                        // activity is finished so Back cannot return to this screen.
                        UserManager.clearUserInfo(mActivity);
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                });
                break;
        }
    }

    /**
     * 修改指纹登录的状态
     *
     * @param isEnable 是否开启指纹登录。
     */
    private void updateFingerprintState(boolean isEnable)
    {
        // Enabling sticks only on API 23 or later with a non-null FingerprintManager, detected
        // hardware and at least one enrolled fingerprint. Every other case resets the switch to
        // off and toasts a reason. The preference is written only on success, so a failed attempt
        // leaves the stored value unchanged.
        if (isEnable)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                FingerprintManager fingerprintManager = (FingerprintManager) mActivity.getSystemService(Context.FINGERPRINT_SERVICE);
                // getSystemService can return null when the service is absent, which is treated
                // the same as missing hardware.
                if (fingerprintManager == null)
                {
                    mSwitchFingerprint.setChecked(false);
                    ToastUtils.toast(getContext(), getString(R.string.fingerprint_un_support));
                    return;
                }
                if (!fingerprintManager.isHardwareDetected())
                {
                    mSwitchFingerprint.setChecked(false);
                    ToastUtils.toast(getContext(), getString(R.string.fingerprint_un_support));
                }
                else if (fingerprintManager.hasEnrolledFingerprints())
                {
                    mSwitchFingerprint.setChecked(true);
                    PreferencesUtils.putBoolean(mActivity, Key.PREF_FINGERPRINT_STATE, true);
                }
                else
                {
                    mSwitchFingerprint.setChecked(false);
                    ToastUtils.toast(getContext(), getString(R.string.fingerprint_no));
                }
            }
            else
            {
                mSwitchFingerprint.setChecked(false);
                ToastUtils.toast(getContext(), getString(R.string.fingerprint_un_support));
            }
        }
        else
        {
            // Turning the option off always succeeds and stores false.
            mSwitchFingerprint.setChecked(false);
            PreferencesUtils.putBoolean(mActivity, Key.PREF_FINGERPRINT_STATE, false);
        }
    }

    /**
     * Requests the account with the common parameters for the user-info key. When RequestHandler
     * accepts the body, it copies the fields into MyApplication.mUserInfo, persists the object and
     * refreshes the name.
     */
    public void getData()
    {
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_USER_INFO);
        RetrofitManager.getInstance().createReq(RequestApi.class).getUserInfo("https://www.school-portal.example/app/client_api/account/getAccount.php", params).enqueue(new Callback<UserInfoInterfaceBean>()
        {
            @Override
            public void onResponse(Call<UserInfoInterfaceBean> call, Response<UserInfoInterfaceBean> response)
            {
                // The callback can arrive after unbind has set this field to null, so it is
                // checked before the refresh is finished.
                if (mRefreshLayout != null)
                {
                    mRefreshLayout.finishRefresh();
                }
                // Response.body() is null for unsuccessful HTTP codes, and data is read only when
                // handleResponse returns true.
                UserInfoInterfaceBean obj = response.body();
                if (RequestHandler.handleResponse(mActivity, obj))
                {
                    UserInfoInterfaceBean.DataBean data = obj.getData();
                    // Server fields map as cn_name to name, en_name to nameEn, email to email and
                    // mobile_phone to phone; other user fields keep their previous values.
                    MyApplication.mUserInfo.setName(data.getCn_name());
                    MyApplication.mUserInfo.setNameEn(data.getEn_name());
                    MyApplication.mUserInfo.setEmail(data.getEmail());
                    MyApplication.mUserInfo.setPhone(data.getMobile_phone());
                    // Saved before updateView, so the stored copy and the screen show the same
                    // data.
                    UserManager.saveUser(mActivity, MyApplication.mUserInfo);
                    updateView();
                }
            }

            @Override
            public void onFailure(Call<UserInfoInterfaceBean> call, Throwable t)
            {
                if (mRefreshLayout != null)
                {
                    mRefreshLayout.finishRefresh();
                }
                // Reached on transport or conversion errors; the previously shown data stays on
                // screen.
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    private void scan(String barcode)
    {
        // TextUtils.isEmpty is true for both null and "", so a cancelled or empty scan never
        // reaches the network.
        if (TextUtils.isEmpty(barcode))
        {
            ToastUtils.toast(mActivity, "請掃描正確的二維碼");
            return;
        }
        // The loading dialog opened here is closed in both callbacks, so every path that starts
        // the request also hides it.
        mActivity.showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_SCAN);
        RetrofitManager.getInstance().createReq(RequestApi.class).scan("https://www.school-portal.example/app/client_api/scan.php", params, barcode).enqueue(new Callback<CommonBean>()
        {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response)
            {
                mActivity.showLoadingDialog(false);
                CommonBean obj = response.body();
                if (RequestHandler.handleResponse(mActivity, obj))
                {
                    // On acceptance, the server's own message text is the only feedback the user
                    // gets for the scan.
                    ToastUtils.toast(mActivity, obj.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CommonBean> call, Throwable t)
            {
                mActivity.showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    private void updateView()
    {
        // Reads the shared user object, so it reflects whatever getData or an earlier login last
        // stored there.
        mTvName.setText(MyApplication.mUserInfo.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early, so data is read only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case REQUEST_CODE_SCAN:
                // The scanner returns its text under the "codedContent" extra; a missing extra
                // gives null, which scan rejects.
                String content = data.getStringExtra("codedContent");
                scan(content);
                break;
        }
    }
}
