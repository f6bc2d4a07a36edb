/*
 * Shows one leave request handed in by the launching screen and lets the user view its photos, go
 * to the add screen or cancel the request. onCreate binds views, then initData reads the bean and
 * collects photo URLs; initView fills the text, the photo strip and the status colours only if a
 * bean arrived. The cancel button opens a confirm dialog whose callback runs cancelApply, which
 * posts the leave id and closes the screen after an accepted reply. mDetailBean is set once in
 * initData and read by every later step.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.LeaveDetailInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.DialogUtils;
import com.fenriria.client.utils.PictureUtils;
import com.fenriria.client.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveDetailActivity extends BaseActivity {
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_photo)
    TextView mTvPhoto;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_time_class)
    TextView mTvTimeClass;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_record)
    TextView mTvTitleRecord;
    @BindView(R.id.tv_type)
    TextView mTvType;
    /**
     * Image URLs in server order. The adapter is built on this same list, so it has to be filled
     * first, which holds because initData runs before initView.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private CommonAdapter<String> mAdapter;
    /**
     * Detail read from the intent under Key.KEY_BEAN; when it is null the activity finishes
     * without showing anything.
     */
    private LeaveDetailInterfaceBean.DataBean mDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        ButterKnife.bind(this);
        initData();
        // finish() only schedules closing and does not stop onCreate, so this return keeps
        // initView from dereferencing a null bean.
        if (mDetailBean == null) return;
        initView();
    }

    private void initData() {
        mDetailBean = (LeaveDetailInterfaceBean.DataBean)(getIntent().getSerializableExtra(Key.KEY_BEAN));
        if (mDetailBean == null) {
            finish();
            return;
        }
        // Copies each image's href; for example two images give two URLs, which become two photo
        // cells.
        for (int i = 0; i < mDetailBean.getImages().size(); i++) {
            mPhotoList.add(mDetailBean.getImages().get(i).getHref());
        }
    }

    private void initView() {
        mTvTitle.setText("詳情");
        mTvTime.setText(mDetailBean.getDate_added());
        mTvName.setText("姓名：" + mDetailBean.getName());
        mTvTitleRecord.setText("請假課程：" + mDetailBean.getCourse_name());
        mTvTimeClass.setText("開始時間：" + mDetailBean.getScheduling_date()
                + "\t" + mDetailBean.getStart_time()
                + "-" + mDetailBean.getEnd_time());
        mTvType.setText("請假類型：" + mDetailBean.getType_name());
        mTvContent.setText("請假原因：" + mDetailBean.getMessage());
        mTvStatus.setText(mDetailBean.getStatusX());
        // An empty image list gives the label "醫生紙：N/A" above an empty strip; otherwise the plain
        // label heads the photos.
        mTvPhoto.setText(mDetailBean.getImages().size() == 0 ? "醫生紙：N/A" : "醫生紙");
        // A horizontal, non-reversed layout so the photos scroll side by side.
        mRvPhotos.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mRvPhotos.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CommonAdapter<String>(mActivity, R.layout.item_photos, mPhotoList) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                // The shared item layout has a delete icon; photos are view-only here, so it is
                // hidden in every cell.
                holder.setVisible(R.id.iv_delete, false);
                PictureUtils.loadUrlPic(mContext, url, (ImageView) holder.getView(R.id.iv_photo));
                // Tapping a cell opens that same URL in the enlarged-photo dialog.
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showBigPhoto(mActivity, url);
                    }
                });
            }
        };
        mRvPhotos.setAdapter(mAdapter);
        // The status text picks the colour: "待審核" orange, "已通過" green, and any other status, "已撤銷"
        // included, the hint colour. LeaveRecordActivity uses the same mapping for list rows.
        int color;
        if (mDetailBean.getStatusX().equals("待審核")) {
            color = R.color.common_orange;
        } else if (mDetailBean.getStatusX().equals("已通過")) {
            color = R.color.common_green;
        } else {
            color = R.color.common_hint;
        }
        mTvStatus.setTextColor(getColor(color));

        // A request already in the "已撤銷" state is shown with a greyed, disabled cancel button; for
        // every other status the button stays active.
        if (mDetailBean.getStatusX().equals("已撤銷")) {
            mTvCancel.setTextColor(getColor(R.color.common_hint));
            mTvCancel.setEnabled(false);
        }
    }

    /**
     * One handler for three views, dispatched by view id; the binding class routes all three
     * clicks here.
     */
    @OnClick({R.id.iv_back, R.id.tv_add, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Hands the same detail bean to AddPaperActivity and finishes this screen, so going
            // back from there skips this detail view.
            case R.id.tv_add:
                Intent intent = new Intent();
                intent.setClass(mActivity, AddPaperActivity.class);
                intent.putExtra(Key.KEY_BEAN, mDetailBean);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_cancel:
                // The confirm text lists name, start, end and type. Both the start and end lines
                // use the scheduling date, followed by a tab and the start or end time.
                String content = "姓名：" + mDetailBean.getName()
                        + "\n開始時間：" + mDetailBean.getScheduling_date() + "\t" + mDetailBean.getStart_time()
                        + "\n結束時間：" + mDetailBean.getScheduling_date() + "\t" + mDetailBean.getEnd_time()
                        + "\n請假類型：" + mDetailBean.getType_name();
                // cancelApply runs only from the dialog's ensure callback, so nothing is sent
                // until the user confirms.
                DialogUtils.showPromptDialog(mActivity, "確定要撤銷以下請假申請？", content, new DialogUtils.EnsureCallback() {
                    @Override
                    public void ensure() {
                        cancelApply();
                    }
                });
                break;
        }
    }

    /**
     * Sends the leave id with the common request parameters and keeps a loading dialog up while
     * the call runs.
     */
    public void cancelApply() {
        showLoadingDialog(true);
        String leaveId = mDetailBean.getLeave_id();
        Map<String, String> params = RequestParamsUtils.getCommonParams("YOUR_REQUEST_KEY");
        Call<CommonBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .cancelApply("https://www.school-portal.example/app/client_api/leave/cancelLeave.php", params, leaveId);
        call.enqueue(new Callback<CommonBean>() {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                // Both callbacks hide the loader first, so it never outlives the request whatever
                // the result.
                showLoadingDialog(false);
                CommonBean bean = response.body();
                // The success toast shows only when handleResponse accepts the body; the toast's
                // callback then finishes the activity.
                if (RequestHandler.handleResponse(mActivity, bean)) {
                    ToastUtils.toast(mActivity, "撤銷請假申請成功", new ToastDialog.CallBack() {
                        @Override
                        public void onCallBack() {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                // On a network or conversion failure the loader is hidden, a generic error toast
                // shows, and the screen stays open so the user can try again.
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }
}
