package com.fenriria.client.ui.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenriria.client.app.AppManager;
import com.fenriria.client.ui.view.LoadingDialog;

/**
 * Every activity that extends this one is added to AppManager in onCreate and passed to
 * removeActivity in onDestroy, so the two calls must stay paired.
 */
public class BaseActivity extends AppCompatActivity {

	public BaseActivity mActivity;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		AppManager.getAppManager().addActivity(mActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the screen closes is dismissed with it.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		AppManager.getAppManager().removeActivity(mActivity);
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		// Each resource lookup resets the configuration to defaults, so system settings such as
		// font scale do not change the app's text size.
		configuration.setToDefaults();// 设置默认
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

	public void showLoadingDialog(boolean show) {
		if (show) {
			// The dialog is created once and reused for later show calls.
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(mActivity);
			}
			mLoadingDialog.show();
		} else {
			// Dismissing is skipped while the activity is finishing.
			if (!mActivity.isFinishing()) {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
			}
		}
	}
}
