/*
 * Runs a step-by-step booking form for one course category taken from the launching intent: the
 * user picks a day in a week strip, then a course and a teacher from server filter lists, then a
 * free start slot, an online or offline mode and, offline only, a classroom. Each pick depends on
 * the earlier ones. Changing the day clears course, teacher, slots and classroom, and changing the
 * slot or mode clears the classroom. All requests go through Retrofit with common parameters plus
 * the selected date, and each reply is checked by RequestHandler before use. Submitting validates
 * the picks, shows a confirmation dialog and only then sends the booking, closing the screen after
 * the server's message.
 */
package com.fenriria.client.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.BookingClassroomInterfaceBean;
import com.fenriria.client.entity.BookingFilterInterfaceBean;
import com.fenriria.client.entity.BookingInfoBean;
import com.fenriria.client.entity.BookingTimeInterfaceBean;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.CommonOptionDialog;
import com.fenriria.client.ui.view.ConfirmBookingInfoDialog;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.TimeUtils;
import com.fenriria.client.utils.ToastUtils;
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
 * <p>
 * 预约
 */

public class BookingActivity extends BaseActivity {

    @BindView(R.id.rv_day)
    RecyclerView mRvDay;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;

    /**
     * The selected day. It is mutated in place by the week arrows, the day cells and the date
     * picker, and it supplies the date sent with every request.
     */
    private Calendar mDate;
    private CommonAdapter<Calendar> mDayAdapter;
    /**
     * The seven days shown in the week strip. updateDate rebuilds the list each time, and
     * mDayAdapter renders this same list object.
     */
    private ArrayList<Calendar> mDayList = new ArrayList<>();

    private CommonAdapter<BookingTimeInterfaceBean.DataBean> mTimeAdapter;
    /**
     * Time slots for the chosen teacher and date. Each element carries its own selection flag, and
     * the slot click handler keeps at most one flag set.
     */
    private ArrayList<BookingTimeInterfaceBean.DataBean> mTimeList = new ArrayList<>();

    @BindView(R.id.tv_online)
    TextView mTvOnLine;
    @BindView(R.id.tv_offline)
    TextView mTvOffLine;
    @BindView(R.id.layout_classroom)
    View mLayoutClassroom;
    @BindView(R.id.layout_address)
    View mLayoutAddress;
    @BindView(R.id.tv_class)
    TextView mTvClass;
    @BindView(R.id.layout_class)
    View mLayoutClass;
    @BindView(R.id.tv_teacher)
    TextView mTvTeacher;
    @BindView(R.id.layout_time)
    View mLayoutTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_classroom)
    TextView mTvClassroom;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    private String mCategoryId; //课程id(大类)
    private String mClassId; //课程类型id(小类)
    private String mTeacherId; //导师id
    private boolean mIsOnLine = true; //是否线上课
    private String mClassRoomId; //教室id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booking);

        ButterKnife.bind(this);

        // initData must run first, because initView ends with updateDate, which reads mDate.
        initData();
        initView();
    }

    private void initData() {
        // The category id is sent with the filter and booking requests.
        mCategoryId = getIntent().getStringExtra(Key.KEY_ID);

        if(TextUtils.isEmpty(mCategoryId)){
            finish();
        }

        mDate = Calendar.getInstance();
    }

    private void initView() {
        mDayAdapter = new CommonAdapter<Calendar>(mActivity,R.layout.item_date_booking,mDayList) {
            @Override
            protected void convert(ViewHolder holder, Calendar bean, int i) {
                // Only year, month and day are compared. Each Calendar in mDayList is built from
                // Calendar.getInstance() and keeps the time of day at which it was made, so equals
                // would not match the selected day.
                boolean isSelected = mDate.get(Calendar.YEAR) == bean.get(Calendar.YEAR) && mDate.get(Calendar.MONTH) == bean.get(Calendar.MONTH) && mDate.get(Calendar.DAY_OF_MONTH) == bean.get(Calendar.DAY_OF_MONTH);

                holder.setText(R.id.tv_week,TimeUtils.getDayOfWeek(bean));
                holder.setText(R.id.tv_day,TimeUtils.formatTime(bean.get(Calendar.DAY_OF_MONTH)));

                holder.setTextColorRes(R.id.tv_week,isSelected? R.color.common_green : R.color.common_white);
                holder.setTextColorRes(R.id.tv_day,isSelected? R.color.common_green : R.color.common_white);

                holder.setBackgroundRes(R.id.root,isSelected? R.drawable.bg_day_booking : R.color.transparent);

                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three fields are copied into mDate rather than replacing it, so the
                        // same object keeps being used by every method that reads it.
                        mDate.set(Calendar.YEAR,bean.get(Calendar.YEAR));
                        mDate.set(Calendar.MONTH,bean.get(Calendar.MONTH));
                        mDate.set(Calendar.DAY_OF_MONTH,bean.get(Calendar.DAY_OF_MONTH));

                        updateDate();
                    }
                });
            }
        };
        // Seven columns put one whole week, Sunday first, in a single row.
        mRvDay.setLayoutManager(new GridLayoutManager(mActivity,7));
        mRvDay.setAdapter(mDayAdapter);

        mTimeAdapter = new CommonAdapter<BookingTimeInterfaceBean.DataBean>(mActivity,R.layout.item_time_booking,mTimeList) {
            @Override
            protected void convert(ViewHolder holder, BookingTimeInterfaceBean.DataBean bean,int position) {
                // A status of "1" marks a bookable slot. Any other status gets the off style, and
                // the click handler below ignores it. A selected slot overrides both with the
                // select style.
                int bg = "1".equals(bean.getStatus())? R.drawable.bg_booking_on : R.drawable.bg_booking_off;
                int textColor = "1".equals(bean.getStatus())? R.color.common_text : R.color.common_white;

                if(bean.isSelect()){
                    bg = R.drawable.bg_booking_select;
                    textColor = R.color.common_white;
                }

                holder.setText(R.id.tv_time,bean.getTime());
                holder.setBackgroundRes(R.id.root,bg);
                holder.setTextColorRes(R.id.tv_time,textColor);

                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!"1".equals(bean.getStatus())){
                            return;
                        }

                        // Single choice: every slot's flag is rewritten, so only the tapped
                        // position stays selected. For example, tapping position 2 after position
                        // 0 clears 0 and sets 2.
                        for(int i = 0;i < mTimeList.size();i++){
                            mTimeList.get(i).setSelect(i == position);
                        }
                        // A classroom was fetched for the previous start time, so it is cleared
                        // with the mode kept.
                        updateClass(mIsOnLine);

                        mTimeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Five slots per row. Vertical scrolling is turned off in this layout manager.
        mRvTime.setLayoutManager(new GridLayoutManager(mActivity,5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvTime.setAdapter(mTimeAdapter);

        // Fills the first week and resets every dependent pick. It needs both adapters, which is
        // why it comes after their creation.
        updateDate();
    }

    @OnClick({R.id.iv_back,R.id.iv_left, R.id.iv_right,R.id.tv_date, R.id.tv_submit,R.id.tv_online,R.id.tv_offline,R.id.tv_class,R.id.tv_teacher,R.id.tv_classroom,R.id.tv_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_left:
                // Moves to the same weekday one week earlier. For example, Wednesday the 10th
                // becomes Wednesday the 3rd, and Calendar carries the change into the previous
                // month or year when needed. updateDate then rebuilds the strip around it.
                mDate.add(Calendar.DAY_OF_MONTH,-7);

                updateDate();
                break;
            case R.id.iv_right:
                mDate.add(Calendar.DAY_OF_MONTH,7);

                updateDate();
                break;
            case R.id.tv_date:
                selectDay();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_online:
                updateClass(true);
                break;
            case R.id.tv_offline:
                updateClass(false);
                break;
            case R.id.tv_class:
                getFilter(0);
                break;
            case R.id.tv_teacher:
                getFilter(1);
                break;
            // The classroom and address rows open the same classroom picker.
            case R.id.tv_classroom:
            case R.id.tv_address:
                getClassroom();
                break;
        }
    }

    /**
     * Loads the course and teacher lists for the category on the selected date. type 0 opens the
     * course picker and type 1 the teacher picker; any other value only refreshes the duration
     * label.
     */
    private void getFilter(int type){
        mActivity.showLoadingDialog(true);

        String date = TimeUtils.getDate(mDate);

        Map<String,String> baseParams = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_BOOKING_FILTER);
        Call<BookingFilterInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getBookingFilter("https://www.booking-service.example/app/client_api/V2/booking/getFilter.php",baseParams,mCategoryId,date);
        call.enqueue(new Callback<BookingFilterInterfaceBean>() {
            @Override
            public void onResponse(Call<BookingFilterInterfaceBean> call, Response<BookingFilterInterfaceBean> response) {
                mActivity.showLoadingDialog(false);

                BookingFilterInterfaceBean bean = response.body();

                // response.body() is null on a non-2xx reply, so the body is used only once the
                // shared handler accepts it.
                if(!RequestHandler.handleResponse(mActivity,bean)){
                    return;
                }
                // The duration label is set on every accepted filter reply, before the switch, so
                // fetching either list refreshes it.
                mTvTime.setText("課程開始時間"+"（時長："+bean.getDuration()+"分鐘）");

                switch (type){
                    case 0:
                        selectClass(bean.getCourse());
                        break;
                    case 1:
                        selectTeacher(bean.getTeachers());
                        break;
                }
            }

            @Override
            public void onFailure(Call<BookingFilterInterfaceBean> call, Throwable t) {
                mActivity.showLoadingDialog(false);

                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    /**
     * Loads the teacher's slots for the selected date. It is only reached from the teacher picker,
     * after mTeacherId has been set.
     */
    private void getTime(){
        mActivity.showLoadingDialog(true);

        String date = TimeUtils.getDate(mDate);

        Map<String,String> baseParams = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_BOOKING_TIME);
        Call<BookingTimeInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getBookingTime("https://www.booking-service.example/app/client_api/V2/booking/getTeacherTime.php",baseParams,date,mTeacherId);
        call.enqueue(new Callback<BookingTimeInterfaceBean>() {
            @Override
            public void onResponse(Call<BookingTimeInterfaceBean> call, Response<BookingTimeInterfaceBean> response) {
                mActivity.showLoadingDialog(false);

                BookingTimeInterfaceBean bean = response.body();

                if(!RequestHandler.handleResponse(mActivity,bean)){
                    return;
                }
                // The list is cleared and refilled in place because mTimeAdapter holds a reference
                // to this same object. Assigning a new list to the field would leave the adapter
                // showing the old one.
                mTimeList.clear();
                // An accepted reply without a list has no slots.
                if(bean.getData() != null){
                    mTimeList.addAll(bean.getData());
                }
                mTimeAdapter.notifyDataSetChanged();

                // Shows the slot and mode sections that updateDate hides.
                mLayoutTime.setVisibility(View.VISIBLE);
                mLayoutClass.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<BookingTimeInterfaceBean> call, Throwable t) {
                mActivity.showLoadingDialog(false);

                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    /**
     * Classrooms are queried by date and start time, so a slot must be chosen first. The loop
     * keeps the last selected time, and the click handler allows at most one.
     */
    private void getClassroom(){
        String startTime = "";

        for(int i = 0;i < mTimeList.size();i++){
            if(mTimeList.get(i).isSelect()){
                startTime = mTimeList.get(i).getTime();
            }
        }

        // No request is sent without a selected slot; the user is asked to pick one instead.
        if(TextUtils.isEmpty(startTime)){
            ToastUtils.toast(mActivity, "請選擇課程開始時間");
            return;
        }

        mActivity.showLoadingDialog(true);

        String date = TimeUtils.getDate(mDate);

        Map<String,String> baseParams = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_BOOKING_CLASSROOM);
        Call<BookingClassroomInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getBookingClassroom("https://www.booking-service.example/app/client_api/V2/booking/getClassRoom.php",baseParams,date,startTime);
        call.enqueue(new Callback<BookingClassroomInterfaceBean>() {
            @Override
            public void onResponse(Call<BookingClassroomInterfaceBean> call, Response<BookingClassroomInterfaceBean> response) {
                mActivity.showLoadingDialog(false);

                BookingClassroomInterfaceBean bean = response.body();

                // The picker opens only for a reply the handler accepts, so bean is used only in
                // that case.
                if(RequestHandler.handleResponse(mActivity,bean)){
                    selectClassroom(bean.getData());
                }
            }

            @Override
            public void onFailure(Call<BookingClassroomInterfaceBean> call, Throwable t) {
                mActivity.showLoadingDialog(false);

                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    /**
     * Starts over from the current mDate. It clears course and teacher, rebuilds the
     * Sunday-to-Saturday strip, empties and hides the slots, and resets the mode to online.
     */
    private void updateDate(){
        mClassId = "";
        mTeacherId = "";
        mTvClass.setText("");
        mTvTeacher.setText("");

        // Calendar.MONTH is zero-based, so 1 is added for display. For example, MONTH 2 is shown
        // as month 3, followed by the year.
        mTvDate.setText(TimeUtils.formatTime(mDate.get(Calendar.MONTH) + 1)+"/"+TimeUtils.formatTime(mDate.get(Calendar.YEAR)));

        Calendar bean = Calendar.getInstance();
        bean.set(Calendar.YEAR,mDate.get(Calendar.YEAR));
        bean.set(Calendar.MONTH,mDate.get(Calendar.MONTH));
        bean.set(Calendar.DAY_OF_MONTH,mDate.get(Calendar.DAY_OF_MONTH));

        // Calendar.SUNDAY is 1, so subtracting DAY_OF_WEEK minus 1 rewinds to the Sunday of that
        // week. For example, a Thursday (5) goes back 4 days. A Sunday (1) stays put.
        bean.add(Calendar.DAY_OF_MONTH,-(bean.get(Calendar.DAY_OF_WEEK)-1));

        mDayList.clear();

        for(int i = 0;i < 7;i++){
            // A new Calendar is made for each day because bean keeps moving. Adding bean itself
            // seven times would leave seven references to one object holding the last date.
            Calendar d = Calendar.getInstance();
            d.set(Calendar.YEAR,bean.get(Calendar.YEAR));
            d.set(Calendar.MONTH,bean.get(Calendar.MONTH));
            d.set(Calendar.DAY_OF_MONTH,bean.get(Calendar.DAY_OF_MONTH));
            mDayList.add(d);

            bean.add(Calendar.DAY_OF_MONTH,1);
        }

        mDayAdapter.notifyDataSetChanged();

        // Slots loaded for the previous date no longer apply, so they are dropped before the
        // teacher is chosen again.
        mTimeList.clear();
        mTimeAdapter.notifyDataSetChanged();

        mLayoutTime.setVisibility(View.GONE);
        mLayoutClass.setVisibility(View.GONE);

        // Resets to online mode and clears any classroom.
        updateClass(true);
    }

    /**
     * Applies the mode and always clears the chosen classroom. It is also called from the slot
     * click with the current mode, because classrooms are tied to the start time.
     */
    private void updateClass(boolean isOnLine){
        mIsOnLine = isOnLine;

        mTvOnLine.setTextColor(getColor(isOnLine? R.color.common_white : R.color.common_hint));
        mTvOnLine.setBackgroundResource(isOnLine? R.drawable.bg_booking_select : R.drawable.bg_booking_on);

        mTvOffLine.setTextColor(getColor(isOnLine? R.color.common_hint : R.color.common_white));
        mTvOffLine.setBackgroundResource(isOnLine? R.drawable.bg_booking_on : R.drawable.bg_booking_select);

        // The classroom and address rows are only shown for offline lessons.
        mLayoutClassroom.setVisibility(isOnLine? View.GONE : View.VISIBLE);
        mLayoutAddress.setVisibility(isOnLine? View.GONE : View.VISIBLE);

        // Cleared on every call, even when the mode tapped is already active.
        mClassRoomId = "";
        mTvClassroom.setText("");
        mTvAddress.setText("");
    }

    private void selectDay(){
        // DatePickerDialog uses zero-based months like Calendar.MONTH, so values pass both ways
        // without conversion. A picked date goes through updateDate just like the arrows do.
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mDate.set(Calendar.YEAR,year);
                mDate.set(Calendar.MONTH,month);
                mDate.set(Calendar.DAY_OF_MONTH,dayOfMonth);

                updateDate();
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Shows the course names. showList is built in the same order as list, so the picked index
     * maps straight back to its id.
     */
    private void selectClass(List<BookingFilterInterfaceBean.FilterBean> list){
        if(list == null || list.size() == 0){
            ToastUtils.toast(mActivity, "當前日期沒有可預約課程");
            return;
        }

        ArrayList<String> showList = new ArrayList<>();

        for (int i = 0;i < list.size();i++) {
            showList.add(list.get(i).getName());
        }

        CommonOptionDialog dialog = new CommonOptionDialog(mActivity, showList, -1, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int index) {
                mTvClass.setText(list.get(index).getName());
                // Choosing a course changes only the course. Teacher, slots and classroom stay as
                // they are.
                mClassId = list.get(index).getId();
            }
        });
        dialog.show();
    }

    /**
     * Shows the teacher names. A pick stores the id and loads that teacher's slots.
     */
    private void selectTeacher(List<BookingFilterInterfaceBean.FilterBean> list){
        if(list == null || list.size() == 0){
            ToastUtils.toast(mActivity, "當前日期沒有可預約導師");
            return;
        }

        ArrayList<String> showList = new ArrayList<>();

        for (int i = 0;i < list.size();i++) {
            showList.add(list.get(i).getName());
        }

        CommonOptionDialog dialog = new CommonOptionDialog(mActivity, showList, -1, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int index) {
                mTvTeacher.setText(list.get(index).getName());
                mTeacherId = list.get(index).getId();

                // Slots are requested only for a non-empty teacher id. Otherwise the current slot
                // list is left as it is.
                if(!TextUtils.isEmpty(mTeacherId)){
                    getTime();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the classrooms free at the selected start time. A pick fills both the classroom and
     * address labels and stores the id that is sent with the booking.
     */
    private void selectClassroom(List<BookingClassroomInterfaceBean.DataBean> list){
        if(list == null || list.size() == 0){
            ToastUtils.toast(mActivity, "當前日期沒有可預約課室");
            return;
        }

        ArrayList<String> showList = new ArrayList<>();

        for (int i = 0;i < list.size();i++) {
            showList.add(list.get(i).getName());
        }

        CommonOptionDialog dialog = new CommonOptionDialog(mActivity, showList, -1, new CommonOptionDialog.OptionSelectCallBack() {
            @Override
            public void onOptionClick(int index) {
                mTvClassroom.setText(list.get(index).getName());
                mTvAddress.setText(list.get(index).getAddress());
                mClassRoomId = list.get(index).getClassroom_id();
            }
        });
        dialog.show();
    }

    /**
     * Checks the picks in order (date, course, teacher, start time, then a classroom for offline
     * lessons), stops at the first one missing with a prompt, and then shows a summary for
     * confirmation.
     */
    private void submit() {
        String categoryId = mCategoryId;
        String date = TimeUtils.getDate(mDate);
        String classId = mClassId;
        String teacherId = mTeacherId;
        String classroomId = mClassRoomId;

        // TimeUtils.getDate builds the date string from mDate.
        if(TextUtils.isEmpty(date)){
            ToastUtils.toast(mActivity, "請選擇日程");
            return;
        }

        if(TextUtils.isEmpty(classId)){
            ToastUtils.toast(mActivity, "請選擇課程");
            return;
        }

        if(TextUtils.isEmpty(teacherId)){
            ToastUtils.toast(mActivity, "請選擇導師");
            return;
        }

        String startTime = "";

        for(int i = 0;i < mTimeList.size();i++){
            if(mTimeList.get(i).isSelect()){
                startTime = mTimeList.get(i).getTime();
            }
        }

        if(TextUtils.isEmpty(startTime)){
            ToastUtils.toast(mActivity, "請選擇課程開始時間");
            return;
        }

        // A classroom is required only for offline lessons. An online booking sends the empty id
        // that updateClass leaves behind.
        if(!mIsOnLine && TextUtils.isEmpty(mClassRoomId)){
            ToastUtils.toast(mActivity, "請選擇課室");
            return;
        }

        BookingInfoBean bean = new BookingInfoBean();
        bean.setTitle("請確定預約課程信息");
        bean.setName(mTvClass.getText().toString());
        bean.setTeacher(mTvTeacher.getText().toString());
        // The summary time joins the display date, the weekday name and the slot's start time.
        bean.setTime(TimeUtils.getDisplayDate(mDate)+" "+TimeUtils.getDayOfWeek(mDate)+" "+startTime);
        bean.setWay(mIsOnLine? "線上課" : "線下課");
        // Online lessons have no address, so a fixed placeholder is shown instead of the hidden
        // address label.
        bean.setAddress(mIsOnLine? "N/A" : mTvAddress.getText().toString());

        // startTime is reassigned in the loop, so it is not effectively final and cannot be
        // captured by the callback. This copy can be.
        String finalStartTime = startTime;
        ConfirmBookingInfoDialog dialog = new ConfirmBookingInfoDialog(mActivity, bean, new ConfirmBookingInfoDialog.CallBack() {
            @Override
            public void onConfirm() {
                mActivity.showLoadingDialog(true);

                Map<String, String> baseParams = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_BOOKING_ADD);
                // The mode goes out as "1" for online and "0" for offline, alongside the values
                // captured when submit ran.
                Call<CommonBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).addBooking("https://www.booking-service.example/app/client_api/V2/booking/addBooking.php", baseParams, categoryId, date, classId, teacherId, finalStartTime,mIsOnLine? "1" : "0",classroomId);
                call.enqueue(new Callback<CommonBean>() {
                    @Override
                    public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                        mActivity.showLoadingDialog(false);

                        CommonBean bean = response.body();

                        if(RequestHandler.handleResponse(mActivity,bean)) {
                            // The server's message is shown first. The screen closes only from the
                            // toast's callback, after the message has been seen.
                            ToastUtils.toast(mActivity, bean.getMsg(), new ToastDialog.CallBack() {
                                @Override
                                public void onCallBack() {
                                    finish();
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
        });
        dialog.show();
    }

}
