/*
 * Splash screen that loads the stored user into MyApplication.mUserInfo, then after three seconds
 * opens MainActivity or LoginActivity depending on UserManager.isLogin and closes itself.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fenriria.client.R;
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.ui.base.BaseActivity;

public class LauncherActivity extends BaseActivity {

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        initData();
        initView();
    }

    private void initData() {
        // Runs in onCreate before initView schedules navigation, so the cached user is set first.
        MyApplication.mUserInfo = UserManager.getUser(mActivity);
    }

    private void initView() {
        // After a short splash delay, go to the main screen if logged in, otherwise to login
        mHandler.postDelayed(() -> {
            Intent intent = new Intent();
            intent.setClass(mActivity, UserManager.isLogin() ? MainActivity.class : LoginActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing Back on the next
            // screen does not return here.
            finish();
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed within the delay opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

}
