/*
 * Shows a month calendar grid above a paged list of the user's courses for the selected day, and
 * lets the user cancel a leave, apply for leave or cancel a booking from each row. Two Calendar
 * fields drive everything: mMonthCalendar picks which month the grid draws, and mTargetCalendar
 * supplies the date sent with each list request. Day taps, month arrows, filter picks,
 * pull-to-refresh and successful cancellations all end in getData, whose reply refreshes both the
 * marked days in the grid and the course rows. The filter options come from a separate request
 * made at creation, or again when a filter is tapped before they have arrived.
 */
package com.fenriria.client.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.fenriria.client.entity.DataNoteBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.activity.ClassDetailActivity;
import com.fenriria.client.ui.activity.LeaveApplyActivity;
import com.fenriria.client.ui.base.BaseFragment;
import com.fenriria.client.ui.view.CommonOptionDialog;
import com.fenriria.client.ui.view.ConfirmBookingInfoDialog;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.DateUtils;
import com.fenriria.client.utils.RefreshUtils;
import com.fenriria.client.utils.TimeUtils;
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
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen fragment for one month of courses; it relies on BaseFragment for mActivity and its
 * loading dialog, and sets mIsInit once the view is built.
 */
public class ClassFragment extends BaseFragment {

    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_day)
    RecyclerView mRvDate;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_way)
    TextView mTvWay;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    private Calendar mMonthCalendar;//月/年日历
    private Calendar mTargetCalendar;//选择日历
    /**
     * Adapter for the date grid; it renders mDataList, which setCalendar rebuilds in place before
     * each notify.
     */
    private CommonAdapter<DataNoteBean> mDataAdapter;
    /**
     * Day strings from the last list reply's months field; setCalendar marks a cell with a dot
     * when its formatted day is in this list.
     */
    private List<String> mNotedDays = new ArrayList<>();
    /**
     * Grid cells in display order: leading blank cells with no date, then one cell per day of the
     * shown month.
     */
    private ArrayList<DataNoteBean> mDataList = new ArrayList<>();
    private CommonAdapter<ClassListInterfaceBean.DataBean> mClassAdapter;
    /**
     * Course rows currently shown; a refresh replaces them and a load-more appends to them, and
     * its size also sets the next page number.
     */
    private ArrayList<ClassListInterfaceBean.DataBean> mClassList = new ArrayList<>();
    /**
     * Filter ids sent with every list request; both stay null until the user picks an option, and
     * are passed through as they are.
     */
    private String mWayId;
    private String mTypeId;
    /**
     * Pages are numbered from 1, and each page is expected to hold up to 20 rows; both values feed
     * the page maths in getData and updateView.
     */
    private int PAGE_START = 1;
    private int PAGE_SIZE = 20;
    /**
     * Filter options from the last filter reply; null until that reply arrives or if its body was
     * null.
     */
    private ClassFilterInterfaceBean mFilterBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, null);
        ButterKnife.bind(this, view);
        mTargetCalendar = Calendar.getInstance();
        mMonthCalendar = Calendar.getInstance();

        // Seven columns give one column per weekday, so the blank lead cells from setCalendar
        // shift day 1 under its weekday.
        mRvDate.setLayoutManager(new GridLayoutManager(mActivity, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvDate.setItemAnimator(new DefaultItemAnimator());
        // Each cell shows its day number, a dot if that day is marked, a today background, and a
        // target background with white text; target wins over today because its assignment comes
        // second.
        mDataAdapter = new CommonAdapter<DataNoteBean>(mActivity, R.layout.item_date, mDataList) {
            @Override
            protected void convert(ViewHolder holder, DataNoteBean dataNote, int position) {
                TextView tvDate = holder.getView(R.id.tv_date);
                tvDate.setText(dataNote.getDate());
                View view = holder.getView(R.id.view_point);
                view.setVisibility(dataNote.isNoted() ? View.VISIBLE : View.GONE);
                int textColor = R.color.common_text;
                int resId = R.color.transparent;
                if (dataNote.isToday()) {
                    resId = R.drawable.bg_note_today;
                }
                if (dataNote.isTarget()) {
                    textColor = R.color.common_white;
                    resId = R.drawable.bg_note_target;
                }
                tvDate.setTextColor(mContext.getResources().getColor(textColor));//字体颜色
                holder.getView(R.id.root).setBackgroundResource(resId);
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank filler cell carries no date, so tapping it changes nothing.
                        if (dataNote.getDate() == null) {
                            return;
                        }
                        mTargetCalendar.set(Calendar.YEAR, mMonthCalendar.get(Calendar.YEAR));
                        mTargetCalendar.set(Calendar.MONTH, mMonthCalendar.get(Calendar.MONTH));
                        // The day comes from the cell's own text, and the year and month come from
                        // the shown month.
                        mTargetCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dataNote.getDate()));
                        setCalendar();
                        getData(true);
                    }
                });
            }
        };
        mRvDate.setAdapter(mDataAdapter);
        // The list itself does not scroll vertically; rows are bound by the adapter below.
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mClassAdapter = new CommonAdapter<ClassListInterfaceBean.DataBean>(mActivity, R.layout.item_class, mClassList) {
            @Override
            protected void convert(ViewHolder holder, ClassListInterfaceBean.DataBean dataBean, int position) {
                // Tag, status and type colours are hex strings from the reply, parsed with
                // Color.parseColor, which throws on a string it cannot parse.
                holder.setText(R.id.tv_way, dataBean.getType());
                holder.getView(R.id.tv_way).getBackground().setTint(Color.parseColor(dataBean.getType_color()));
                holder.setText(R.id.tv_type, dataBean.getCourse_nature_name());
                holder.getView(R.id.tv_type).getBackground().setTint(Color.parseColor(dataBean.getCourse_nature_color()));
                holder.setText(R.id.tv_title, dataBean.getCourse_name());
                holder.setText(R.id.tv_time, dataBean.getStart_time() + "-" + dataBean.getEnd_time());
                holder.setText(R.id.tv_teacher, dataBean.getTeacher_name());
                holder.setText(R.id.tv_status, dataBean.getStatus());
                ((TextView) holder.getView(R.id.tv_status)).setTextColor(Color.parseColor(dataBean.getType_color()));
                holder.setText(R.id.tv_address, dataBean.getClassroom_address() + dataBean.getClassroom_name());
                // The cancel-leave button has three states from one flag: "0" hides it, "1" shows
                // it greyed and inert, and any other value shows it green and active.
                holder.getView(R.id.tv_cancel_apply).setVisibility("0".equals(dataBean.getCancel_leave_btn()) ? View.GONE : View.VISIBLE);
                holder.setTextColorRes(R.id.tv_cancel_apply, "1".equals(dataBean.getCancel_leave_btn()) ? R.color.common_gray : R.color.common_green);
                holder.setBackgroundRes(R.id.tv_cancel_apply, "1".equals(dataBean.getCancel_leave_btn()) ? R.drawable.bg_function_class_off : R.drawable.bg_function_class);

                // The leave and cancel-booking buttons appear only when their flag is exactly "1";
                // any other value hides them.
                holder.getView(R.id.tv_apply).setVisibility("1".equals(dataBean.getAsk_for_leave()) ? View.VISIBLE : View.GONE);
                holder.getView(R.id.tv_cancel).setVisibility("1".equals(dataBean.getCancellation()) ? View.VISIBLE : View.GONE);

                // Tapping the row opens the course detail screen, keyed by the scheduling id.
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ClassDetailActivity.class);
                        intent.putExtra(Key.KEY_ID, dataBean.getTeacher_scheduling_id());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The greyed state still receives taps, so this check keeps it from
                        // opening the confirm dialog.
                        if ("1".equals(dataBean.getCancel_leave_btn())) {
                            return;
                        }
                        cancelApply(dataBean);
                    }
                });

                holder.setOnClickListener(R.id.tv_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        apply(dataBean);
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBooking(dataBean);
                    }
                });
            }
        };
        mRvList.setAdapter(mClassAdapter);
        // Pull-to-refresh reloads page 1 and load-more asks for the next page; updateView later
        // switches load-more on or off by page fullness.
        RefreshUtils.initRefresh(mRefreshLayout, mHeader, mFooter, true, false);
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
        // The grid is drawn first from the current month, with no marked days yet; the list reply
        // redraws it with marks.
        setCalendar();
        getFilter();
        getData(true);
        mIsInit = true;
        return view;
    }

    /**
     * Handles the two month arrows and the two filter labels; both arrows move the shown month,
     * drag the selected date into it and reload page 1.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.tv_way, R.id.tv_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Rolling MONTH alone wraps January to December without touching the year, so the
                // year is rolled back first: January of year Y becomes December of year Y-1.
                if (mMonthCalendar.get(Calendar.MONTH) == 0) {
                    //向上移动一年
                    mMonthCalendar.roll(Calendar.YEAR, false);
                }
                mMonthCalendar.roll(Calendar.MONTH, false);
                // The selected date follows the shown month and year and keeps its day of month
                // where that month has it, else takes the month's last day. The list request
                // therefore uses a date inside the month now on screen.
                mTargetCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mTargetCalendar.get(Calendar.DAY_OF_MONTH), mMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                mTargetCalendar.set(Calendar.YEAR, mMonthCalendar.get(Calendar.YEAR));
                mTargetCalendar.set(Calendar.MONTH, mMonthCalendar.get(Calendar.MONTH));
                setCalendar();
                getData(true);
                break;
            case R.id.iv_right:
                // Unlike roll, add carries into the year, so December moves to January of the next
                // year with no extra step.
                mMonthCalendar.add(Calendar.MONTH, 1);
                // Same clamp as the left arrow: a selected 31st becomes the 30th when the new
                // month has 30 days.
                mTargetCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mTargetCalendar.get(Calendar.DAY_OF_MONTH), mMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                mTargetCalendar.set(Calendar.YEAR, mMonthCalendar.get(Calendar.YEAR));
                mTargetCalendar.set(Calendar.MONTH, mMonthCalendar.get(Calendar.MONTH));
                setCalendar();
                getData(true);
                break;
            case R.id.tv_way:
                selectWay();
                break;
            case R.id.tv_type:
                selectType();
                break;
        }
    }

    /**
     * Opens a single-choice dialog of course ways with the current pick highlighted; if the
     * options have not arrived yet it only requests them again, and the user must tap once more.
     */
    private void selectWay() {
        if (mFilterBean == null) {
            getFilter();
            return;
        }
        // Stays -1 when no option id matches mWayId, as on first use while mWayId is still null,
        // so the dialog opens with the -1 index.
        int selectedIndex = -1;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mFilterBean.getCourse_way().size(); i++) {
            list.add(mFilterBean.getCourse_way().get(i).getName());
            if (mFilterBean.getCourse_way().get(i).getId().equals(mWayId)) {
                selectedIndex = i;
            }
        }
        new CommonOptionDialog(mActivity, list, selectedIndex, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int number) {
                // The chosen index maps back to the same options list, so the stored id and the
                // shown label always come from one entry; the list then reloads from page 1.
                mWayId = mFilterBean.getCourse_way().get(number).getId();
                mTvWay.setText(mFilterBean.getCourse_way().get(number).getName());
                getData(true);
            }
        }).show();
    }

    /**
     * Same flow as selectWay, but over the course types and mTypeId.
     */
    private void selectType() {
        if (mFilterBean == null) {
            getFilter();
            return;
        }
        int selectedIndex = -1;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mFilterBean.getCourse_type().size(); i++) {
            list.add(mFilterBean.getCourse_type().get(i).getName());
            if (mFilterBean.getCourse_type().get(i).getId().equals(mTypeId)) {
                selectedIndex = i;
            }
        }
        new CommonOptionDialog(mActivity, list, selectedIndex, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int number) {
                mTypeId = mFilterBean.getCourse_type().get(number).getId();
                mTvType.setText(mFilterBean.getCourse_type().get(number).getName());
                getData(true);
            }
        }).show();
    }


    /**
     * Rebuilds every grid cell for the month in mMonthCalendar and redraws the grid; getData calls
     * it after each reply so the dots follow the latest marked days.
     */
    private void setCalendar() {
        //改变显示
        mDataList.clear();
        // Calendar months count from 0, so one is added; months up to 9 get a leading zero, giving
        // a title such as "03/" followed by the year.
        String month = "" + (mMonthCalendar.get(Calendar.MONTH) + 1);
        if (Integer.parseInt(month) <= 9) {
            month = "0" + month;
        }
        int year = mMonthCalendar.get(Calendar.YEAR);
        mTvDate.setText(month + "/" + year);

        // The blank-cell count and the day count come from DateUtils, which receive the 1-based
        // month parsed back from the padded string.
        int weekDay = DateUtils.getWeekDay(year, Integer.parseInt(month));
        int day = DateUtils.getMonthLastDay(year, Integer.parseInt(month));
        for (int i = 0; i < weekDay; i++) {
            mDataList.add(new DataNoteBean());
        }
        for (int i = 1; i <= day; i++) {
            DataNoteBean dataNoteBean = new DataNoteBean();
            dataNoteBean.setDate("" + i);
            // The selected cell needs day, month and year all equal, so the same day number in
            // another month is not marked.
            if (mTargetCalendar.get(Calendar.DAY_OF_MONTH) == i && mTargetCalendar.get(Calendar.MONTH) == mMonthCalendar.get(Calendar.MONTH) && mTargetCalendar.get(Calendar.YEAR) == mMonthCalendar.get(Calendar.YEAR)) {
                dataNoteBean.setTarget(true);
            } else {
                dataNoteBean.setTarget(false);
            }
            dataNoteBean.setNoted(mNotedDays.contains(TimeUtils.formatTime(Integer.valueOf(dataNoteBean.getDate()))));

            // A fresh Calendar per day gives the current date, so the today background lands only
            // when the shown month is the current one.
            Calendar calendar = Calendar.getInstance();
            if (calendar.get(Calendar.DAY_OF_MONTH) == i && calendar.get(Calendar.MONTH) == mMonthCalendar.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == mMonthCalendar.get(Calendar.YEAR)) {
                dataNoteBean.setToday(true);
            } else {
                dataNoteBean.setToday(false);
            }

            mDataList.add(dataNoteBean);
        }
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * 获取已选课程
     */
    public void getData(boolean isRefresh) {
        mActivity.showLoadingDialog(true);
        String date = TimeUtils.getDate(mTargetCalendar);
        // A refresh always asks for page 1; a load-more derives the next page from the rows held,
        // for example 40 rows gives 40 / 20 + 1 = page 3.
        int page = isRefresh ? PAGE_START : mClassList.size() / PAGE_SIZE + PAGE_START;
        String postUrl = "https://www.learning-portal.example/app/client_api/V2/course/getCourseList.php";
        String key = "<COURSE_LIST_SIGN_KEY>";
        Map<String, String> hashMap = RequestParamsUtils.getCommonParams(key);
        RequestApi client = RetrofitManager.getInstance().createReq(RequestApi.class);
        // The request carries the selected date, both filter ids, which may be null, and the page
        // number as text.
        Call<ClassListInterfaceBean> call = client.getClassList(postUrl, hashMap, date, mWayId, mTypeId, String.valueOf(page));
        call.enqueue(new Callback<ClassListInterfaceBean>() {
            @Override
            public void onResponse(Call<ClassListInterfaceBean> call, Response<ClassListInterfaceBean> response) {
                mActivity.showLoadingDialog(false);
                // Both the refresh and load-more spinners are stopped on every outcome, since
                // either may have started this request.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                ClassListInterfaceBean body = response.body();
                // When the handler rejects the reply, the noted days, grid and list stay as they
                // were.
                if (!RequestHandler.handleResponse(mActivity, body)) {
                    return;
                }
                // The marked days are replaced, not merged, so the grid reflects only the latest
                // reply.
                mNotedDays.clear();
                mNotedDays.addAll(body.getMonths());
                setCalendar();
                updateView(isRefresh, body.getData());
            }

            @Override
            public void onFailure(Call<ClassListInterfaceBean> call, Throwable t) {
                mActivity.showLoadingDialog(false);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    /**
     * Loads the way and type options used by the two filter dialogs; it is called once at creation
     * and again whenever a filter is tapped before the options exist.
     */
    private void getFilter() {
        mActivity.showLoadingDialog(true);
        String postUrl = "https://www.learning-portal.example/app/client_api/V2/course/getFilter.php";
        String key = "<FILTER_SIGN_KEY>";
        Map<String, String> hashMap = RequestParamsUtils.getCommonParams(key);
        RequestApi client = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<ClassFilterInterfaceBean> call = client.getClassFilter(postUrl, hashMap);
        call.enqueue(new Callback<ClassFilterInterfaceBean>() {
            @Override
            public void onResponse(Call<ClassFilterInterfaceBean> call, Response<ClassFilterInterfaceBean> response) {
                mActivity.showLoadingDialog(false);
                ClassFilterInterfaceBean body = response.body();
                // The body is stored without checks, so a null body leaves mFilterBean null and
                // the next filter tap requests again.
                mFilterBean = body;
            }

            @Override
            public void onFailure(Call<ClassFilterInterfaceBean> call, Throwable t) {
                mActivity.showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }


    /**
     * Merges one page of rows into the list and toggles the empty-state text against the list
     * view.
     */
    private void updateView(boolean isRefresh, List<ClassListInterfaceBean.DataBean> dataBeans) {
        // A reply without a list is an empty result, so it counts as no rows.
        if (dataBeans == null) {
            dataBeans = new ArrayList<>();
        }
        // On refresh the old rows are dropped before the new ones are added, so page 1 always
        // starts a clean list.
        if (isRefresh) {
            mClassList.clear();
        }
        // Load-more stays on only when this page came back full: 20 rows allows another page, 7
        // rows or an empty reply turns it off.
        mRefreshLayout.setEnableLoadMore(dataBeans.size() == PAGE_SIZE);
        mClassList.addAll(dataBeans);
        mClassAdapter.notifyDataSetChanged();
        // Visibility is decided from the whole list, not this page, so an empty load-more page
        // keeps earlier rows visible.
        mTvNoData.setVisibility(mClassList.size() == 0 ? View.VISIBLE : View.GONE);
        mRvList.setVisibility(mClassList.size() == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Shows a summary of the course in a confirm dialog, and only after confirmation sends the
     * cancel-leave request for its scheduling id.
     */
    private void cancelApply(ClassListInterfaceBean.DataBean dataBean) {
        BookingInfoBean bean = new BookingInfoBean();
        bean.setTitle("請確定取消請假課程信息");
        bean.setName(dataBean.getCourse_name());
        bean.setTeacher(dataBean.getTeacher_name());
        bean.setTime(dataBean.getScheduling_date() + " " + dataBean.getStart_time() + "-" + dataBean.getEnd_time());
        bean.setWay(dataBean.getType());
        bean.setAddress(dataBean.getClassroom_address());
        new ConfirmBookingInfoDialog(mActivity, bean, new ConfirmBookingInfoDialog.CallBack() {
            @Override
            public void onConfirm() {
                mActivity.showLoadingDialog(true);
                String postUrl = "https://www.learning-portal.example/app/client_api/V2/course/cancelLeave.php";
                String key = "<CANCEL_LEAVE_SIGN_KEY>";
                Map<String, String> hashMap = RequestParamsUtils.getCommonParams(key);
                RequestApi client = RetrofitManager.getInstance().createReq(RequestApi.class);
                Call<CommonBean> call = client.cancelLeave(postUrl, hashMap, dataBean.getTeacher_scheduling_id());
                call.enqueue(new Callback<CommonBean>() {
                    @Override
                    public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                        mActivity.showLoadingDialog(false);
                        CommonBean body = response.body();
                        // On success the server's message is shown, and the list reloads from page
                        // 1 only when that toast reports back through its callback.
                        if (RequestHandler.handleResponse(mActivity, body)) {
                            ToastUtils.toast(mActivity, body.getMsg(), new ToastDialog.CallBack() {
                                @Override
                                public void onCallBack() {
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
     * Opens the leave application screen for this course, passing the scheduling id under the same
     * key the detail screen uses.
     */
    private void apply(ClassListInterfaceBean.DataBean dataBean) {
        Intent intent = new Intent();
        intent.setClass(mActivity, LeaveApplyActivity.class);
        intent.putExtra(Key.KEY_ID, dataBean.getTeacher_scheduling_id());
        startActivity(intent);
    }


    /**
     * Same confirm-then-request flow as cancelApply, but it sends the cancel-booking request and
     * uses its own dialog title.
     */
    private void cancelBooking(ClassListInterfaceBean.DataBean dataBean) {
        BookingInfoBean bean = new BookingInfoBean();
        bean.setTitle("請確定取消預約課程信息");
        bean.setName(dataBean.getCourse_name());
        bean.setTeacher(dataBean.getTeacher_name());
        bean.setTime(dataBean.getScheduling_date() + " " + dataBean.getStart_time() + "-" + dataBean.getEnd_time());
        bean.setWay(dataBean.getType());
        bean.setAddress(dataBean.getClassroom_address());
        new ConfirmBookingInfoDialog(mActivity, bean, new ConfirmBookingInfoDialog.CallBack() {
            @Override
            public void onConfirm() {
                mActivity.showLoadingDialog(true);
                String postUrl = "https://www.learning-portal.example/app/client_api/V2/booking/cancelBooking.php";
                String key = "<CANCEL_BOOKING_SIGN_KEY>";
                Map<String, String> hashMap = RequestParamsUtils.getCommonParams(key);
                RequestApi client = RetrofitManager.getInstance().createReq(RequestApi.class);
                Call<CommonBean> call = client.cancelBooking(postUrl, hashMap, dataBean.getTeacher_scheduling_id());
                call.enqueue(new Callback<CommonBean>() {
                    @Override
                    public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                        mActivity.showLoadingDialog(false);
                        CommonBean body = response.body();
                        // As with a cancelled leave, the list reloads from page 1 once the success
                        // toast calls back, so the row's button states are refreshed from the
                        // server.
                        if (RequestHandler.handleResponse(mActivity, body)) {
                            ToastUtils.toast(mActivity, body.getMsg(), new ToastDialog.CallBack() {
                                @Override
                                public void onCallBack() {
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
