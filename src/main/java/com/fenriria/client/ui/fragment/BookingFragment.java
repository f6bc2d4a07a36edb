/*
 * Shows the user's class-hour totals in a list and reloads them from the server. onCreateView
 * binds the views, builds an adapter over the shared mClassList, wires pull-to-refresh to getData
 * and makes the first request. On a response, updateView copies the rows into mClassList and
 * switches between the list and the empty-data text; a failure only shows a toast.
 */
package com.fenriria.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.BookingClassListInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.activity.BookingActivity;
import com.fenriria.client.ui.base.BaseFragment;
import com.fenriria.client.utils.InputUtils;
import com.fenriria.client.utils.RefreshUtils;
import com.fenriria.client.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingFragment extends BaseFragment {


	@BindView(R.id.refreshLayout)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.header)
	ClassicsHeader mHeader;
	@BindView(R.id.footer)
	ClassicsFooter mFooter;
	@BindView(R.id.tv_no_data)
	TextView mTvNoData;
	@BindView(R.id.rv_list)
	RecyclerView mRvList;

	/**
	 * Backing list handed to the adapter; updateView refills this same instance in place so the
	 * adapter keeps seeing it.
	 */
	private ArrayList<BookingClassListInterfaceBean.DataBean> mClassList = new ArrayList<>();
	private CommonAdapter<BookingClassListInterfaceBean.DataBean> mClassAdapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the view is not attached here; the fragment framework
		// attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_booking, null);
		ButterKnife.bind(this, view);

		mRvList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false));
		mRvList.setItemAnimator(new DefaultItemAnimator());

		// Each row shows the name and three durations in minutes; convert runs per position as
		// rows bind or rebind.
		mClassAdapter = new CommonAdapter<BookingClassListInterfaceBean.DataBean>(mActivity,R.layout.item_class_booking,mClassList) {
			@Override
			protected void convert(ViewHolder holder, BookingClassListInterfaceBean.DataBean item, int position) {
				holder.setText(R.id.tv_name, item.getName());
				holder.setText(R.id.tv_total,"總課時："+InputUtils.getContent(item.getDuration())+"分鐘");
				holder.setText(R.id.tv_time_on,"已上總課時："+InputUtils.getContent(item.getUsed())+"分鐘");
				holder.setText(R.id.tv_time_off,"剩餘課時："+InputUtils.getContent(item.getSurplus())+"分鐘");
				// Tapping a row opens BookingActivity with that row's category id under
				// Key.KEY_ID.
				holder.setOnClickListener(R.id.root, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mActivity,BookingActivity.class);
						intent.putExtra(Key.KEY_ID,item.getCategory_id());
						startActivity(intent);
					}
				});
			}
		};
		mRvList.setAdapter(mClassAdapter);

		RefreshUtils.initRefresh(mRefreshLayout,mHeader,mFooter, true, false);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				getData();
			}
		});

		// Initial load runs once per view creation; later reloads come from the pull-to-refresh
		// listener above or other callers of the public getData.
		getData();
		// Set after the first request is queued, not after it completes.
		mIsInit = true;
		return view;
	}

	/**
	 * Each call shows the loading dialog; both callbacks hide it and end any refresh animation, so
	 * every request closes both.
	 */
	public void getData(){
		mActivity.showLoadingDialog(true);

		Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_BOOKING_LIST);

		RetrofitManager.getInstance().createReq(RequestApi.class)
				.getBookingList("https://www.booking-app.example/app/client_api/V2/booking/getClassHour.php",map)
				.enqueue(new Callback<BookingClassListInterfaceBean>() {
					@Override
					public void onResponse(Call<BookingClassListInterfaceBean> call, Response<BookingClassListInterfaceBean> response) {
						mActivity.showLoadingDialog(false);
						// The refresh layout field is nulled by the binding's unbind, so a
						// response arriving after that skips finishRefresh.
						if(mRefreshLayout != null){
							mRefreshLayout.finishRefresh();
						}
						BookingClassListInterfaceBean bean = response.body();
						// body is null for unsuccessful HTTP responses
						if(bean != null){
							updateView(bean.getData());
						}
					}

					@Override
					public void onFailure(Call<BookingClassListInterfaceBean> call, Throwable t) {
						mActivity.showLoadingDialog(false);
						if(mRefreshLayout != null){
							mRefreshLayout.finishRefresh();
						}
						// On failure the current list and visibility are left unchanged; only a
						// toast reports the error.
						ToastUtils.toast(mActivity,R.string.toast_request_error);
					}
				});
	}

	/**
	 * A null list returns early and keeps the previous rows. For example, three rows hide
	 * mTvNoData and show mRvList; an empty list does the reverse.
	 */
	private void updateView(List<BookingClassListInterfaceBean.DataBean> list){
		if(list == null){
			return;
		}
		// Clearing then adding replaces the contents wholesale, and notifyDataSetChanged redraws
		// all rows at once.
		mClassList.clear();
		mClassList.addAll(list);
		mClassAdapter.notifyDataSetChanged();

		mTvNoData.setVisibility((mClassList.size() == 0) ? View.VISIBLE : View.GONE);
		mRvList.setVisibility((mClassList.size() == 0) ? View.GONE : View.VISIBLE);
	}

}
