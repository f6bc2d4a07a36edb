/*
 * Offers a settings screen whose update row triggers a version check. checkVersion posts the
 * common parameters to the version-info address and, on an accepted answer, passes the reply to
 * VersionUtils.checkVersion. The loading dialog spans the request and is closed as the first step
 * of either outcome.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.entity.VersionInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.net.Urls;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.utils.ToastUtils;
import com.fenriria.client.utils.VersionUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 設置界面: checks for a new version on demand.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mTvTitle.setText("設置");
    }

    /**
     * Each tap on layout_update sends a new request, including taps after an earlier result.
     */
    @OnClick({R.id.iv_back, R.id.layout_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_update:
                checkVersion();
                break;
        }
    }

    private void checkVersion() {
        // Shown before the request is built and closed first in each callback, so neither outcome
        // leaves it open.
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_VERSION_INFO);
        Call<VersionInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .getVersionInfo(Urls.BASE_URL + Urls.URL_VERSION_INFO, map);
        call.enqueue(new Callback<VersionInterfaceBean>() {
            @Override
            public void onResponse(Call<VersionInterfaceBean> call, Response<VersionInterfaceBean> response) {
                showLoadingDialog(false);
                VersionInterfaceBean bean = response.body();
                // On false, VersionUtils is not called, so this method shows no version result.
                if (!RequestHandler.handleResponse(mActivity, bean)) {
                    return;
                }
                // true: the check was asked for here, not made on start as in MainActivity.
                VersionUtils.checkVersion(mActivity, bean, true);
            }

            @Override
            public void onFailure(Call<VersionInterfaceBean> call, Throwable t) {
                showLoadingDialog(false);
                // Only a generic request-error toast is shown; no retry is scheduled.
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

}
