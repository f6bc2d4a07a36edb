/*
 * Base fragment holding its host activity and an initialization flag.
 */
package com.fenriria.client.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

	public boolean mIsInit = false;
	protected BaseActivity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException when the host is not a BaseActivity.
		mActivity = (BaseActivity) getActivity();

	}
}
