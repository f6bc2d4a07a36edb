/*
 * Lets a student fill in and send a leave request: pick a class and a leave type from lists
 * fetched from the filter endpoint, type a reason, and attach up to three photos, each uploaded as
 * soon as it is chosen. Photo state lives in two parallel lists: mDisplayUrls holds local paths
 * shown in the strip, with the add-photo marker kept last, and mUploadUrls holds the server paths
 * returned by each upload. Both lists are inserted into and removed from at the same index, so
 * their positions stay paired. The choosers write the picked ids into mClassId and mTypeId, and
 * submit reads those ids plus the joined server paths. When the activity is opened with a class id
 * extra, that class's label is filled in once the filter list loads.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.LeaveApplyFilterListInterfaceBean;
import com.fenriria.client.entity.UploadPhotoBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.net.Urls;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.CommonOptionDialog;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.DialogUtils;
import com.fenriria.client.utils.PictureUtils;
import com.fenriria.client.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveApplyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_class)
    TextView mTvClass;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;

    /**
     * Id of the chosen class. It starts as the launching intent's extra, which may be null, and is
     * replaced whenever the user picks a class; submit refuses to send while it is empty.
     */
    private String mClassId;
    /**
     * Id of the chosen leave type; it stays null until a type is picked, which blocks submit.
     */
    private String mTypeId;

    /**
     * Marker entry that the adapter draws as the add-photo tile instead of an image; it is matched
     * with equals, so any entry with this exact text is drawn as the add tile.
     */
    private String FLAG_ADD = "flag_add";

    private CommonAdapter<String> mAdapter;
    /**
     * Adapter data: local paths of uploaded photos, newest first, followed by the one marker.
     * Example with two photos: [pathB, pathA, FLAG_ADD].
     */
    private ArrayList<String> mDisplayUrls = new ArrayList<>();
    /**
     * Server paths in the same order as the photo entries in mDisplayUrls, so index i in both
     * lists is the same photo; its size alone drives the three-photo limit.
     */
    private ArrayList<String> mUploadUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_apply);
        // Binding has to happen before initData and initView, which use the bound fields.
        ButterKnife.bind(this);
        // initData runs first so the marker is already in mDisplayUrls when the adapter is created
        // over that same list.
        initData();
        initView();
    }

    private void initData() {
        mClassId = getIntent().getStringExtra(Key.KEY_ID);
        // With no uploads, the strip shows only this add tile.
        mDisplayUrls.add(FLAG_ADD);
    }

    private void initView() {
        mTvTitle.setText("請假申請");
        mTvName.setText(MyApplication.mUserInfo.getName());

        mRvPhotos.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mRvPhotos.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CommonAdapter<String>(mActivity, R.layout.item_photos, mDisplayUrls) {
            @Override
            protected void convert(ViewHolder holder, final String url, final int position) {
                // The marker row hides the delete icon and opens a source chooser; every other row
                // is a thumbnail of an uploaded photo.
                if (FLAG_ADD.equals(url)) {
                    holder.setVisible(R.id.iv_delete, false);
                    holder.setImageResource(R.id.iv_photo, R.mipmap.ic_add_photo);
                    holder.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The limit counts successful uploads, not rows, so the marker is
                            // excluded: with three photos uploaded the strip has four rows and a
                            // tap only shows the toast.
                            if (mUploadUrls.size() >= 3) {
                                ToastUtils.toast(mContext, "最多上傳3張醫生紙", null);
                            } else {
                                ArrayList<String> list = new ArrayList<>();
                                list.add("拍照");
                                list.add("相冊");

                                CommonOptionDialog dialog = new CommonOptionDialog(mActivity, list, -1, new CommonOptionDialog.OptionSelectCallBack() {
                                    @Override
                                    public void onOptionClick(int position) {
                                        // Index 0 is the first option in the list, which leads to
                                        // the camera; any other index opens the gallery.
                                        if (position == 0) {
                                            PictureUtils.takePhoto(mActivity, mPhotoCallback);
                                        } else {
                                            PictureUtils.album(mActivity, mPhotoCallback);
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.iv_delete, true);
                    // The thumbnail is loaded from the local path kept in mDisplayUrls, not from
                    // the server path.
                    PictureUtils.loadUrlPic(mContext, url, (ImageView) holder.getView(R.id.iv_photo));
                    holder.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.showBigPhoto(mContext, url);
                        }
                    });
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position was captured when this row was bound. Removing the same
                            // index from both lists keeps them paired, and the full refresh
                            // rebinds every row so later rows pick up their shifted positions.
                            // Example: deleting position 0 of [pathB, pathA, FLAG_ADD] leaves
                            // [pathA, FLAG_ADD] and drops pathB's server path.
                            mUploadUrls.remove(position);
                            mDisplayUrls.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        mRvPhotos.setAdapter(mAdapter);

        // The class label is filled in only when a class id came with the intent; otherwise it
        // stays blank until the user picks a class.
        if (!TextUtils.isEmpty(mClassId)) {
            getClassList();
        }
    }

    /**
     * Shared by the camera and gallery paths, so every captured or picked file goes straight to
     * uploadPhoto.
     */
    private PictureUtils.PhotoCallBack mPhotoCallback = new PictureUtils.PhotoCallBack() {
        @Override
        public void onPhoto(String photoPath) {
            uploadPhoto(photoPath);
        }
    };

    /**
     * Posts the file as a multipart form with the k, t and s fields, the user token and the
     * student id. Only when the response is accepted is the server path recorded. A failed or
     * rejected request adds nothing to either list, so the strip shows only photos the server
     * accepted.
     */
    private void uploadPhoto(final String filePath) {
        showLoadingDialog(true);

        String stuId = MyApplication.mUserInfo.getStudentId();
        String token = MyApplication.mUserInfo.getToken();
        // The same millisecond value is sent as field t and fed into the signature, so both must
        // come from this one variable.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signature is SHA1 of key + timestamp + key
        String signature = RequestParamsUtils.SHA1("@!getLeaveList$#!" + timestamp + "@!getLeaveList$#!");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("k", "@!getLeaveList$#!")
                .addFormDataPart("t", timestamp)
                .addFormDataPart("s", signature)
                .addFormDataPart("token", token)
                .addFormDataPart("student_id", stuId);
        // The file part is labelled image/jpeg and is named after the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath));
        builder.addFormDataPart("image", new File(filePath).getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();

        RequestApi request = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<UploadPhotoBean> call = request.uploadPhoto("https://www.school-portal.example/app/client_api/leave/UploadLeaveImage.php", parts);
        showLoadingDialog(true);
        call.enqueue(new Callback<UploadPhotoBean>() {
            @Override
            public void onResponse(Call<UploadPhotoBean> call, Response<UploadPhotoBean> response) {
                showLoadingDialog(false);
                UploadPhotoBean body = response.body();
                if (RequestHandler.handleResponse(mActivity, body)) {
                    ToastUtils.toast(mActivity, "上傳圖片成功");

                    // Both inserts go at index 0, so the newest photo is shown first and the
                    // marker stays last. Using the same index in both lists keeps each local path
                    // paired with its server path.
                    mUploadUrls.add(0, body.getImage_path());
                    mDisplayUrls.add(0, filePath);

                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.toast(mActivity, "上傳圖片失败");
                }
            }

            @Override
            public void onFailure(Call<UploadPhotoBean> call, Throwable t) {
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    /**
     * Tapping the class or the type fetches the filter list again, with flag 1 or 2, rather than
     * reusing an earlier result. Submit first asks for confirmation and runs only when the user
     * confirms.
     */
    @OnClick({R.id.iv_back, R.id.tv_class, R.id.tv_type, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_class:
                getData(1);
                break;
            case R.id.tv_type:
                getData(2);
                break;
            case R.id.tv_submit:
                DialogUtils.showPromptDialog(mActivity, "溫馨提示", "是否確定提交請假？", new DialogUtils.EnsureCallback() {
                    @Override
                    public void ensure() {
                        submit();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Fills the class label for the class id passed in the intent; mClassId must be non-empty
     * here, which initView checks before calling. The label joins name, address and date with
     * tabs, followed by the start and end times.
     */
    public void getClassList() {
        showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_LEAVE_APPLY_FILTER);
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<LeaveApplyFilterListInterfaceBean> call = requestApi.getLeaveApplyFilter("https://www.school-portal.example/app/client_api/leave/getFilterList.php", params);
        call.enqueue(new Callback<LeaveApplyFilterListInterfaceBean>() {
            @Override
            public void onResponse(Call<LeaveApplyFilterListInterfaceBean> call, Response<LeaveApplyFilterListInterfaceBean> response) {
                showLoadingDialog(false);
                LeaveApplyFilterListInterfaceBean body = response.body();
                if (RequestHandler.handleResponse(mActivity, body)) {
                    // Every course is scanned. If none matches mClassId, the label is left as it
                    // was; if several match, the last one's text remains.
                    for (int i = 0; i < body.getCourse_data().size(); i++) {
                        LeaveApplyFilterListInterfaceBean.CourseDataBean courseDataBean = body.getCourse_data().get(i);
                        if (mClassId.equals(courseDataBean.getTeacher_scheduling_id())) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(courseDataBean.getCourse_name()).append("\t")
                                    .append(courseDataBean.getAddress()).append("\t")
                                    .append(courseDataBean.getScheduling_date()).append("\t")
                                    .append(courseDataBean.getStart_time()).append(" - ").append(courseDataBean.getEnd_time());
                            mTvClass.setText(sb.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LeaveApplyFilterListInterfaceBean> call, Throwable t) {
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    /**
     * flag chooses which part of the same response to show: 1 opens the class chooser with the
     * course list, 2 opens the type chooser with the type list. Any other value only closes the
     * loading dialog.
     */
    public void getData(final int flag) {
        showLoadingDialog(true);
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_LEAVE_APPLY_FILTER);
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<LeaveApplyFilterListInterfaceBean> call = requestApi.getLeaveApplyFilter("https://www.school-portal.example/app/client_api/leave/getFilterList.php", params);
        call.enqueue(new Callback<LeaveApplyFilterListInterfaceBean>() {
            @Override
            public void onResponse(Call<LeaveApplyFilterListInterfaceBean> call, Response<LeaveApplyFilterListInterfaceBean> response) {
                showLoadingDialog(false);
                LeaveApplyFilterListInterfaceBean body = response.body();
                if (RequestHandler.handleResponse(mActivity, body)) {
                    if (flag == 1) {
                        showSelectClassDialog(body.getCourse_data());
                    } else if (flag == 2) {
                        showSelectTypeDialog(body.getType_data());
                    }
                }
            }

            @Override
            public void onFailure(Call<LeaveApplyFilterListInterfaceBean> call, Throwable t) {
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    /**
     * A null or empty course list shows a toast instead of a dialog.
     */
    private void showSelectClassDialog(final List<LeaveApplyFilterListInterfaceBean.CourseDataBean> list) {
        if (list == null || list.size() == 0) {
            ToastUtils.toast(mActivity, "暫無課程", null);
        } else {
            final ArrayList<String> arrayList = new ArrayList<>();
            int selectIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).getCourse_name();
                String location = list.get(i).getAddress();
                String date = list.get(i).getScheduling_date();
                String time = list.get(i).getStart_time() + "-" + list.get(i).getEnd_time();
                // Example: name Math, address Room 1, start 09:00 and end 10:00 give "Math\tRoom
                // 1\t<date>\t09:00-10:00".
                arrayList.add(name + "\t" + location + "\t" + date + "\t" + time);

                // The current label is compared with each built row to preselect the matching one;
                // -1 means no row is highlighted.
                if (mTvClass.getText().toString().equals(arrayList.get(i))) {
                    selectIndex = i;
                }
            }

            CommonOptionDialog optionDialog = new CommonOptionDialog(mActivity, arrayList, selectIndex, new CommonOptionDialog.OptionSelectCallBack() {
                @Override
                public void onOptionClick(int position) {
                    // The dialog position indexes both list and arrayList, which were filled in
                    // the same order.
                    mClassId = list.get(position).getTeacher_scheduling_id();
                    mTvClass.setText(arrayList.get(position));
                }
            });
            optionDialog.show();
        }
    }

    /**
     * Unlike the class chooser, a null or empty type list shows nothing at all.
     */
    private void showSelectTypeDialog(final List<LeaveApplyFilterListInterfaceBean.TypeDataBean> list) {
        if (list != null && list.size() != 0) {
            final ArrayList<String> arrayList = new ArrayList<>();
            int selectIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(list.get(i).getType_name());

                // Preselection matches on the type name currently shown in mTvType.
                if (mTvType.getText().toString().equals(list.get(i).getType_name())) {
                    selectIndex = i;
                }
            }

            CommonOptionDialog typeDialog = new CommonOptionDialog(mActivity, arrayList, selectIndex, new CommonOptionDialog.OptionSelectCallBack() {
                @Override
                public void onOptionClick(int position) {
                    mTypeId = list.get(position).getType_id();
                    mTvType.setText(arrayList.get(position));
                }
            });
            typeDialog.show();
        }
    }

    private void submit() {
        String classId = mClassId;
        String typeId = mTypeId;
        String content = mEtContent.getText().toString();

        StringBuilder sb = new StringBuilder();
        // Server paths are joined with commas and no trailing separator: [a, b] gives "a,b". With
        // no uploads the result is an empty string, which is still sent because photos are not
        // checked.
        for (int i = 0; i < mUploadUrls.size(); i++) {
            sb.append(mUploadUrls.get(i));
            if (i != mUploadUrls.size() - 1) {
                sb.append(",");
            }
        }
        String picUrl = sb.toString();

        // The checks run in this order and only the first missing field is reported. The reason is
        // not trimmed, so text made only of spaces passes.
        if (TextUtils.isEmpty(classId)) {
            ToastUtils.toast(mActivity, "請選擇請假課程", null);
        } else if (TextUtils.isEmpty(typeId)) {
            ToastUtils.toast(mActivity, "請選擇請假類型", null);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(mActivity, "請填寫請假原因", null);
        } else {
            showLoadingDialog(true);
            Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_ADD_LEAVE);
            RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
            // Sends the header name, the type id together with the type label shown on screen, the
            // class id, the reason and the joined photo paths.
            Call<CommonBean> call = requestApi.addLeave("https://www.school-portal.example/app/client_api/leave/addLeave.php", params, mTvName.getText().toString(), classId,
                    typeId, mTvType.getText().toString(), content, picUrl);
            call.enqueue(new Callback<CommonBean>() {
                @Override
                public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                    showLoadingDialog(false);
                    CommonBean body = response.body();
                    if (RequestHandler.handleResponse(mActivity, body)) {
                        // The activity closes only when the success toast's callback fires. A
                        // rejected response leaves the form filled in, so the user can try again.
                        ToastUtils.toast(mActivity, "請假申請提交成功", new ToastDialog.CallBack() {
                            @Override
                            public void onCallBack() {
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<CommonBean> call, Throwable t) {
                    showLoadingDialog(false);
                    ToastUtils.toast(mActivity, R.string.toast_request_error);
                }
            });
        }
    }
}
