/*
 * Shows the signed-in user's own scheduled classes as a paged, pull-to-refresh list that can be
 * narrowed by course type, status and course. onCreate wires the views, the row adapter and the
 * refresh listeners, then loads the filter options once. onResume reloads page one, and each
 * filter dialog stores a chosen id and reloads page one. getData requests a page and hands it to
 * updateView, which merges it into mClassList, the list shared with the adapter. Row buttons open
 * class details or a leave application, or confirm a cancellation, post it, and reload the list
 * after the result toast.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.fenriria.client.entity.BookingInfoBean;
import com.fenriria.client.entity.ClassFilterInterfaceBean;
import com.fenriria.client.entity.ClassListInterfaceBean;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.LeaveDetailInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.net.Urls;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.CommonOptionDialog;
import com.fenriria.client.ui.view.ConfirmBookingInfoDialog;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.RefreshUtils;
import com.fenriria.client.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyClassActivity extends BaseActivity {

    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_class)
    TextView mTvClass;

    /**
     * Ids of the chosen filters, sent with every list request; each stays null until the user
     * picks that filter, so the first load goes out with no filter values.
     */
    private String mTypeId;
    private String mStatusId;
    private String mClassId;

    /**
     * First page number the server expects; getData adds it to the page count, so pages are
     * numbered from 1.
     */
    private int PAGE_START = 1;
    /**
     * Rows per page; updateView compares a reply's size with this value to decide whether another
     * page may exist.
     */
    private int PAGE_SIZE = 20;

    /**
     * Built in initView over mClassList; it reads that list directly, so every change to the list
     * must be followed by a notify call.
     */
    private CommonAdapter<ClassListInterfaceBean.DataBean> mClassAdapter;
    /**
     * Holds every loaded row across pages; a refresh clears it and load-more appends to it.
     */
    private ArrayList<ClassListInterfaceBean.DataBean> mClassList = new ArrayList<>();

    /**
     * Filter options from the server; null until getFilter succeeds, and the three select methods
     * refuse to open a dialog while it is null.
     */
    private ClassFilterInterfaceBean mFilterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);
        initView();
        // Only the filter options load here; the first list request comes from onResume, which
        // runs right after onCreate.
        getFilter();
    }

    private void initView() {
        mTvTitle.setText("我的課程");
        // The booleans passed here are interpreted by RefreshUtils; updateView later turns
        // load-more on or off depending on each reply's size.
        RefreshUtils.initRefresh(mRefreshLayout, mHeader, mFooter, true, false);
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRvList.setItemAnimator(new DefaultItemAnimator());
        mClassAdapter = new CommonAdapter<ClassListInterfaceBean.DataBean>(mActivity, R.layout.item_my_class, mClassList) {
            @Override
            protected void convert(ViewHolder holder, ClassListInterfaceBean.DataBean bean, int position) {
                holder.setText(R.id.tv_way, bean.getType());
                // Color.parseColor needs a color string it can parse, such as "#RRGGBB", so the
                // server must send valid values for both color fields.
                holder.getView(R.id.tv_way).getBackground().setTint(Color.parseColor(bean.getType_color()));
                holder.setText(R.id.tv_type, bean.getCourse_nature_name());
                holder.getView(R.id.tv_type).getBackground().setTint(Color.parseColor(bean.getCourse_nature_color()));
                holder.setText(R.id.tv_title, bean.getCourse_name());
                holder.setText(R.id.tv_time, bean.getScheduling_date() + " " + bean.getStart_time() + "-" + bean.getEnd_time());
                holder.setText(R.id.tv_teacher, bean.getTeacher_name());
                holder.setText(R.id.tv_status, bean.getStatus());
                ((TextView) holder.getView(R.id.tv_status)).setTextColor(Color.parseColor(bean.getType_color()));
                holder.setText(R.id.tv_address, bean.getClassroom_address() + bean.getClassroom_name());

                //取消申請
                holder.getView(R.id.tv_cancel_apply).setVisibility("0".equals(bean.getCancel_leave_btn()) ? View.GONE : View.VISIBLE);
                // The cancel-leave button is hidden for "0", shown greyed with the off background
                // for "1", and shown green and active for any other value.
                holder.setTextColorRes(R.id.tv_cancel_apply, "1".equals(bean.getCancel_leave_btn()) ? R.color.common_gray : R.color.common_green);
                holder.setBackgroundRes(R.id.tv_cancel_apply, "1".equals(bean.getCancel_leave_btn()) ? R.drawable.bg_function_class_off : R.drawable.bg_function_class);
                holder.getView(R.id.tv_apply).setVisibility("1".equals(bean.getAsk_for_leave()) ? View.VISIBLE : View.GONE);
                holder.getView(R.id.tv_cancel).setVisibility("1".equals(bean.getCancellation()) ? View.VISIBLE : View.GONE);
                // Tapping anywhere on the row opens the class detail screen, keyed by the
                // scheduling id.
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ClassDetailActivity.class);
                        intent.putExtra(Key.KEY_ID, bean.getTeacher_scheduling_id());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A greyed button stays visible, so the tap is dropped here to keep the
                        // disabled state from starting a cancellation.
                        if ("1".equals(bean.getCancel_leave_btn())) {
                            return;
                        }
                        cancelApply(bean);
                    }
                });
                holder.setOnClickListener(R.id.tv_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No reload is done here; onResume reloads page one when the user comes
                        // back from the leave form.
                        apply(bean);
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBooking(bean);
                    }
                });
            }
        };
        mRvList.setAdapter(mClassAdapter);

        // Pull-down reloads from page one, and pull-up asks for the next page; both share getData
        // and are told apart only by the flag.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return to this screen, for example after the detail
        // or leave form closes, so the list reflects changes made there.
        getData(true);
    }

    @OnClick({R.id.iv_back, R.id.tv_type, R.id.tv_status, R.id.tv_class})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_type:
                selectType();
                break;
            case R.id.tv_status:
                selectStatus();
                break;
            case R.id.tv_class:
                selectClass();
                break;
        }
    }

    // 獲取篩選條件
    private void getFilter() {
        // Only the loading dialog and mFilterBean change; the list is not reloaded when the
        // options arrive.
        showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_CLASS_FILTER);
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getClassFilter(Urls.BASE_URL + Urls.URL_CLASS_FILTER, params)
                .enqueue(new Callback<ClassFilterInterfaceBean>() {
                    @Override
                    public void onResponse(Call<ClassFilterInterfaceBean> call, Response<ClassFilterInterfaceBean> response) {
                        showLoadingDialog(false);
                        ClassFilterInterfaceBean bean = response.body();
                        // The body is stored without a check, so a reply with no body leaves
                        // mFilterBean null and the next filter tap fetches again.
                        mFilterBean = bean;
                    }

                    @Override
                    public void onFailure(Call<ClassFilterInterfaceBean> call, Throwable t) {
                        showLoadingDialog(false);
                        ToastUtils.toast(mActivity, R.string.toast_request_error);
                    }
                });
    }

    // 選擇狀態
    private void selectStatus() {
        // With no options loaded yet, the tap retries the fetch instead of opening an empty
        // dialog; the user must tap again once it returns.
        if (mFilterBean == null) {
            getFilter();
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        // Stays -1 when no entry id equals the current choice, as on first use when mStatusId is
        // null, so the dialog opens with nothing preselected.
        int index = -1;
        for (int i = 0; i < mFilterBean.getScheduling_status().size(); i++) {
            list.add(mFilterBean.getScheduling_status().get(i).getName());
            if (mFilterBean.getScheduling_status().get(i).getId().equals(mStatusId)) {
                index = i;
            }
        }
        new CommonOptionDialog(mActivity, list, index, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int index) {
                // This index is the tapped position passed by the dialog, not the preselection
                // computed above; a new choice resets paging by reloading page one.
                mStatusId = mFilterBean.getScheduling_status().get(index).getId();
                mTvStatus.setText("狀態:" + mFilterBean.getScheduling_status().get(index).getName());
                getData(true);
            }
        }).show();
    }

    // 選擇科目
    private void selectClass() {
        // Same flow as selectStatus, over the course list and mClassId.
        if (mFilterBean == null) {
            getFilter();
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < mFilterBean.getCourse().size(); i++) {
            list.add(mFilterBean.getCourse().get(i).getName());
            if (mFilterBean.getCourse().get(i).getId().equals(mClassId)) {
                index = i;
            }
        }
        new CommonOptionDialog(mActivity, list, index, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int index) {
                mClassId = mFilterBean.getCourse().get(index).getId();
                mTvClass.setText("科目:" + mFilterBean.getCourse().get(index).getName());
                getData(true);
            }
        }).show();
    }

    // 選擇類型
    private void selectType() {
        // Same flow as selectStatus, over the course type list and mTypeId.
        if (mFilterBean == null) {
            getFilter();
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < mFilterBean.getCourse_type().size(); i++) {
            list.add(mFilterBean.getCourse_type().get(i).getName());
            if (mFilterBean.getCourse_type().get(i).getId().equals(mTypeId)) {
                index = i;
            }
        }
        new CommonOptionDialog(mActivity, list, index, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int index) {
                mTypeId = mFilterBean.getCourse_type().get(index).getId();
                mTvType.setText("類型:" + mFilterBean.getCourse_type().get(index).getName());
                getData(true);
            }
        }).show();
    }

    // 獲取數據
    private void getData(boolean isRefresh) {
        showLoadingDialog(true);
        // Load-more derives the next page from rows already held: with 40 rows, 40 / 20 + 1 = 3,
        // so page 3 is requested. Load-more is only enabled after a full page, so the count is a
        // multiple of PAGE_SIZE when this branch runs.
        int page = isRefresh ? PAGE_START : (mClassList.size() / PAGE_SIZE) + PAGE_START;
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_MY_CLASS_LIST);
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getMyClassList(Urls.BASE_URL + Urls.URL_MY_CLASS_LIST, params, mTypeId, mClassId, mStatusId, String.valueOf(page))
                .enqueue(new Callback<ClassListInterfaceBean>() {
                    @Override
                    public void onResponse(Call<ClassListInterfaceBean> call, Response<ClassListInterfaceBean> response) {
                        showLoadingDialog(false);
                        // Both the refresh and load-more animations are stopped whichever one
                        // started the request, on success and on failure alike.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.finishRefresh();
                        }
                        ClassListInterfaceBean bean = response.body();
                        // updateView runs only when RequestHandler.handleResponse returns true for
                        // the body.
                        if (RequestHandler.handleResponse(mActivity, bean)) {
                            updateView(isRefresh, bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ClassListInterfaceBean> call, Throwable t) {
                        showLoadingDialog(false);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.finishRefresh();
                        }
                        ToastUtils.toast(mActivity, R.string.toast_request_error);
                    }
                });
    }

    // 刷新UI
    private void updateView(boolean isRefresh, List<ClassListInterfaceBean.DataBean> list) {
        // A reply without a list is an empty result, so it counts as no rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        // A refresh replaces the rows, while a later page is appended after the rows already
        // shown.
        if (isRefresh) {
            mClassList.clear();
        }
        // A short page such as 7 rows turns load-more off. A full page of 20 leaves it on, and if
        // that was the last page the next request returns no rows, which turns it off.
        mRefreshLayout.setEnableLoadMore(list.size() == PAGE_SIZE);
        mClassList.addAll(list);
        // The whole list is redrawn, since rows may have been both cleared and added in one call.
        mClassAdapter.notifyDataSetChanged();
        // Exactly one of the empty-state text and the list is visible, based on the total row
        // count after the merge.
        mTvNoData.setVisibility(mClassList.size() == 0 ? View.VISIBLE : View.GONE);
        mRvList.setVisibility(mClassList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void getRecordDetail(String leaveId) {
        showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_LEAVE_DETAIL);
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getLeaveDetail(Urls.BASE_URL + Urls.URL_LEAVE_DETAIL, params, leaveId)
                .enqueue(new Callback<LeaveDetailInterfaceBean>() {
                    @Override
                    public void onResponse(Call<LeaveDetailInterfaceBean> call, Response<LeaveDetailInterfaceBean> response) {
                        showLoadingDialog(false);
                        LeaveDetailInterfaceBean bean = response.body();
                        if (RequestHandler.handleResponse(mActivity, bean)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, LeaveDetailActivity.class);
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

    /**
     * Shows the class summary in a confirm dialog with the cancel-leave title. On confirm it posts
     * the scheduling id, and on a handled success it shows the server message and reloads page one
     * once that toast reports back.
     */
    private void cancelApply(ClassListInterfaceBean.DataBean dataBean) {
        BookingInfoBean bookingInfo = new BookingInfoBean();
        bookingInfo.setTitle("請確定取消請假課程信息");
        bookingInfo.setName(dataBean.getCourse_name());
        bookingInfo.setTeacher(dataBean.getTeacher_name());
        bookingInfo.setTime(dataBean.getScheduling_date() + " " + dataBean.getStart_time() + "-" + dataBean.getEnd_time());
        bookingInfo.setWay(dataBean.getType());
        // Only the classroom address is shown in the dialog; the row itself appends the classroom
        // name.
        bookingInfo.setAddress(dataBean.getClassroom_address());
        new ConfirmBookingInfoDialog(mActivity, bookingInfo, new ConfirmBookingInfoDialog.CallBack() {
            @Override
            public void onConfirm() {
                mActivity.showLoadingDialog(true);
                Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_BOOKING_CANCEL_APPLY);
                RetrofitManager.getInstance()
                        .createReq(RequestApi.class)
                        .cancelLeave(Urls.BASE_URL + Urls.URL_BOOKING_CANCEL_APPLY, params, dataBean.getTeacher_scheduling_id())
                        .enqueue(new Callback<CommonBean>() {
                            @Override
                            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                                mActivity.showLoadingDialog(false);
                                CommonBean bean = response.body();
                                if (RequestHandler.handleResponse(mActivity, bean)) {
                                    ToastUtils.toast(mActivity, bean.getMsg(), new ToastDialog.CallBack() {
                                        @Override
                                        public void onCallBack() {
                                            // The reload waits for the toast callback, so the list
                                            // changes after the message is dismissed rather than
                                            // under it.
                                            getData(true);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonBean> call, Throwable t) {
                                mActivity.showLoadingDialog(false);
                                ToastUtils.toast(mActivity, R.string.toast_request_error);
                            }
                        });
            }
        }).show();
    }

    /**
     * Opens the leave form for this row's scheduling id.
     */
    private void apply(ClassListInterfaceBean.DataBean bean) {
        Intent intent = new Intent();
        intent.setClass(mActivity, LeaveApplyActivity.class);
        intent.putExtra(Key.KEY_ID, bean.getTeacher_scheduling_id());
        startActivity(intent);
    }

    /**
     * Same confirm-post-reload flow as cancelApply, but with the cancel-booking title, params key
     * and endpoint.
     */
    private void cancelBooking(ClassListInterfaceBean.DataBean dataBean) {
        BookingInfoBean bookingInfo = new BookingInfoBean();
        bookingInfo.setTitle("請確定取消預約課程信息");
        bookingInfo.setName(dataBean.getCourse_name());
        bookingInfo.setTeacher(dataBean.getTeacher_name());
        bookingInfo.setTime(dataBean.getScheduling_date() + " " + dataBean.getStart_time() + "-" + dataBean.getEnd_time());
        bookingInfo.setWay(dataBean.getType());
        bookingInfo.setAddress(dataBean.getClassroom_address());
        new ConfirmBookingInfoDialog(mActivity, bookingInfo, new ConfirmBookingInfoDialog.CallBack() {
            @Override
            public void onConfirm() {
                mActivity.showLoadingDialog(true);
                Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_BOOKING_CANCEL);
                RetrofitManager.getInstance()
                        .createReq(RequestApi.class)
                        .cancelBooking(Urls.BASE_URL + Urls.URL_BOOKING_CANCEL, params, dataBean.getTeacher_scheduling_id())
                        .enqueue(new Callback<CommonBean>() {
                            @Override
                            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                                mActivity.showLoadingDialog(false);
                                CommonBean bean = response.body();
                                if (RequestHandler.handleResponse(mActivity, bean)) {
                                    ToastUtils.toast(mActivity, bean.getMsg(), new ToastDialog.CallBack() {
                                        @Override
                                        public void onCallBack() {
                                            // As in cancelApply, page one is reloaded only after
                                            // the result toast reports back, so the cancelled
                                            // booking's new state appears.
                                            getData(true);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonBean> call, Throwable t) {
                                mActivity.showLoadingDialog(false);
                                ToastUtils.toast(mActivity, R.string.toast_request_error);
                            }
                        });
            }
        }).show();
    }
}
