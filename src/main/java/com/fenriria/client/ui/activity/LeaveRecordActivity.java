/*
 * Lists the user's leave requests and opens the detail screen for a tapped row. getData fetches
 * the list on every onResume and on pull-to-refresh; an accepted reply replaces mDataList through
 * updateView, which also switches between the list and the no-data text. Tapping a row calls
 * getRecordDetail, which loads that request's full detail and starts LeaveDetailActivity with it
 * as an extra. The adapter and updateView share mDataList, so the list is changed in place and the
 * adapter is then notified.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.LeaveDetailInterfaceBean;
import com.fenriria.client.entity.LeaveRecordInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseActivity;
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
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveRecordActivity extends BaseActivity {

    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Renders each DataBean of mDataList into an item_leave_record row.
     */
    private CommonAdapter<LeaveRecordInterfaceBean.DataBean> mListAdapter;
    /**
     * Owned by this activity and handed to the adapter. It is cleared and refilled, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private ArrayList<LeaveRecordInterfaceBean.DataBean> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("請假記錄");
        // Wires the header and footer into the refresh layout through RefreshUtils.
        RefreshUtils.initRefresh(mRefreshLayout, mHeader, mFooter, true, false);
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvList.setItemAnimator(new DefaultItemAnimator());
        mListAdapter = new CommonAdapter<LeaveRecordInterfaceBean.DataBean>(mActivity, R.layout.item_leave_record, mDataList) {

            @Override
            protected void convert(ViewHolder holder, LeaveRecordInterfaceBean.DataBean bean, int position) {
                holder.setText(R.id.tv_status, bean.getStatusX());
                int color;
                // The same status-to-colour mapping as on the detail screen: orange for "待審核",
                // green for "已通過", the hint colour otherwise.
                if (bean.getStatusX().equals("待審核")) {
                    color = R.color.common_orange;
                } else if (bean.getStatusX().equals("已通過")) {
                    color = R.color.common_green;
                } else {
                    color = R.color.common_hint;
                }
                ((TextView) holder.getView(R.id.tv_status)).setTextColor(getColor(color));

                holder.setText(R.id.tv_time, bean.getDate_added());
                holder.setText(R.id.tv_name, "姓名：" + bean.getName());
                holder.setText(R.id.tv_title, "請假課程：" + bean.getCourse_name());
                // The course time shows the scheduling date, a tab, then start and end; for
                // example start 09:00 and end 10:30 give "09:00-10:30" after the date.
                holder.setText(R.id.tv_time_class, "課程時間：" + bean.getScheduling_date() + "\t" + bean.getStart_time() + "-" + bean.getEnd_time());
                holder.setText(R.id.tv_type, "請假類型：" + bean.getType_name());
                // The detail screen expects a LeaveDetailInterfaceBean.DataBean, not this row
                // type, so a tap first fetches that by leave id.
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRecordDetail(bean.getLeave_id());
                    }
                });
            }
        };
        mRvList.setAdapter(mListAdapter);
        // Pull-to-refresh repeats the same full fetch. There is no paging, so the whole list is
        // replaced each time.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate reloads the list on first show and on every return,
        // for example after a request was cancelled on the detail screen.
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Requests the whole list with the common parameters. No loading dialog is shown here; only
     * the refresh header is finished.
     */
    private void getData() {
        Map<String, String> params = RequestParamsUtils.getCommonParams("YOUR_REQUEST_KEY");
        Call<LeaveRecordInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .getLeaveRecord("https://www.school-portal.example/app/client_api/leave/getLeaveList.php", params);
        call.enqueue(new Callback<LeaveRecordInterfaceBean>() {
            @Override
            public void onResponse(Call<LeaveRecordInterfaceBean> call, Response<LeaveRecordInterfaceBean> response) {
                // The binding's unbind sets mRefreshLayout to null, so this guard skips the call
                // once that has happened.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                LeaveRecordInterfaceBean bean = response.body();
                // Only a body accepted by handleResponse reaches updateView; otherwise the current
                // rows stay.
                if (RequestHandler.handleResponse(mActivity, bean)) {
                    updateView(bean);
                }
            }

            @Override
            public void onFailure(Call<LeaveRecordInterfaceBean> call, Throwable t) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                // A failure leaves the rows already shown and only shows the generic error toast.
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    private void updateView(LeaveRecordInterfaceBean bean) {
        // A null body or a null data list leaves the current rows as they are, while an empty list
        // does clear them.
        if (bean == null || bean.getData() == null) return;
        mDataList.clear();
        mDataList.addAll(bean.getData());
        mListAdapter.notifyDataSetChanged();
        // Zero rows hide the list and show the no-data text; one or more rows do the reverse.
        mRvList.setVisibility(mDataList.size() == 0 ? View.GONE : View.VISIBLE);
        mTvNoData.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void getRecordDetail(String leaveId) {
        // The loading dialog stays up while the detail request runs, and both callbacks hide it
        // first.
        showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams("YOUR_REQUEST_KEY");
        Call<LeaveDetailInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .getLeaveDetail("https://www.school-portal.example/app/client_api/leave/getLeaveDetails.php", params, leaveId);
        call.enqueue(new Callback<LeaveDetailInterfaceBean>() {
            @Override
            public void onResponse(Call<LeaveDetailInterfaceBean> call, Response<LeaveDetailInterfaceBean> response) {
                showLoadingDialog(false);
                LeaveDetailInterfaceBean bean = response.body();
                if (RequestHandler.handleResponse(mActivity, bean)) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LeaveDetailActivity.class);
                    // Passes the detail DataBean under Key.KEY_BEAN, the key LeaveDetailActivity
                    // reads. A null data field makes that screen finish at once.
                    intent.putExtra(Key.KEY_BEAN, bean.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<LeaveDetailInterfaceBean> call, Throwable t) {
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }
}
