/*
 * Lets the user attach up to three doctor's-note photos to an existing leave record and submit
 * them. The leave detail arrives as an intent extra and seeds two parallel lists: image URLs for
 * display and server paths for submission. A horizontal list shows the display URLs plus a
 * trailing "add" tile. Each photo taken or picked is uploaded at once, and its returned server
 * path is recorded. Submit sends all recorded paths, comma-joined, with the leave id.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.LeaveDetailInterfaceBean;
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

public class AddPaperActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;

    private CommonAdapter<String> mAdapter;
    /**
     * Marker entry kept as the last item of mDisplayUrls. It is matched with equals() in convert
     * to draw the add tile instead of a photo, so it must never appear in mUploadUrls.
     */
    private String                FLAG_ADD     = "flag_add";
    /**
     * Holds the same photos as mUploadUrls in the same order, plus FLAG_ADD at the end. Index i in
     * both lists refers to the same photo, which is why delete removes one position from each
     * list.
     */
    private ArrayList<String>     mDisplayUrls = new ArrayList<>();//用於展示的url
    private ArrayList<String>     mUploadUrls  = new ArrayList<>();//用於上傳的url
    private LeaveDetailInterfaceBean.DataBean mDetailBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_paper);
        ButterKnife.bind(this);
        // initData must run before initView so the lists are filled before the adapter is built.
        // finish() inside initData does not stop onCreate, so initView still runs afterwards.
        initData();
        initView();
    }

    private void initData() {
        // Without the leave detail there is no leave id to submit against, so the screen closes.
        mDetailBean = (LeaveDetailInterfaceBean.DataBean) getIntent().getSerializableExtra(Key.KEY_BEAN);
        if (mDetailBean == null) {
            finish();
            return;
        }
        // Example: two existing images give display [href1, href2, FLAG_ADD] and upload [path1,
        // path2].
        for (int i = 0; i < mDetailBean.getImages().size(); i++) {
            mDisplayUrls.add(mDetailBean.getImages().get(i).getHref());
            mUploadUrls.add(mDetailBean.getImages().get(i).getPath());
        }
        mDisplayUrls.add(FLAG_ADD);
    }

    private void initView() {
        mTvTitle.setText("補充醫生紙");
        mRvPhotos.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvPhotos.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over mDisplayUrls, and later changes to that list are shown by
        // calling notifyDataSetChanged.
        mAdapter = new CommonAdapter<String>(mActivity, R.layout.item_photos, mDisplayUrls) {
            @Override protected void convert(ViewHolder holder, String url, int position) {
                if (FLAG_ADD.equals(url)) {
                    holder.setVisible(R.id.iv_delete, false);
                    holder.setImageResource(R.id.iv_photo, R.mipmap.ic_add_photo);
                    holder.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // The limit counts mUploadUrls, which excludes the add marker. With
                            // three photos the add tile shows a toast instead of the picker.
                            if (mUploadUrls.size() >= 3) {
                                ToastUtils.toast(mContext, "最多上傳3張醫生紙", null);
                            } else {
                                ArrayList<String> options = new ArrayList<>();
                                options.add("拍照");
                                options.add("相冊");
                                new CommonOptionDialog(mActivity, options, -1, new CommonOptionDialog.OptionSelectCallBack() {
                                    @Override public void onOptionClick(int which) {
                                        // Option 0 is the camera and any other choice is the
                                        // album. Both report the chosen file path to
                                        // mPhotoCallback.
                                        if (which == 0) {
                                            PictureUtils.takePhoto(mActivity, mPhotoCallback);
                                        } else {
                                            PictureUtils.album(mActivity, mPhotoCallback);
                                        }
                                    }
                                }).show();
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.iv_delete, true);
                    PictureUtils.loadUrlPic(mContext, url, (ImageView) holder.getView(R.id.iv_photo));
                    holder.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            DialogUtils.showBigPhoto(mContext, url);
                        }
                    });
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Removes the same index from both lists so they stay aligned. The add
                            // tile has no delete button, so the marker itself is never removed
                            // here.
                            mUploadUrls.remove(position);
                            mDisplayUrls.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        mRvPhotos.setAdapter(mAdapter);
    }

    private PictureUtils.PhotoCallBack mPhotoCallback = new PictureUtils.PhotoCallBack() {
        // Each selected image is uploaded straight away rather than held until submit.
        @Override public void onPhoto(String imgPath) {
            uploadPhoto(imgPath);
        }
    };

    /**
     * Uploads one local image as a multipart form. The form carries a millisecond timestamp, a
     * SHA-1 signature of the key wrapped around that timestamp, the session token and the student
     * id. The file is sent as an image/jpeg part named after its file name.
     */
    private void uploadPhoto(String imgPath) {
        showLoadingDialog(true);
        String student_id = MyApplication.mUserInfo.getStudentId();
        String token = MyApplication.mUserInfo.getToken();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = RequestParamsUtils.SHA1("@!getLeaveList$#!" + timestamp + "@!getLeaveList$#!");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("k", "@!getLeaveList$#!")
                .addFormDataPart("t", timestamp)
                .addFormDataPart("s", signature)
                .addFormDataPart("token", token)
                .addFormDataPart("student_id",student_id);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new File(imgPath));
        builder.addFormDataPart("image", new File(imgPath).getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        Call<UploadPhotoBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .uploadPhoto("https://www.client-app.example/app/client_api/leave/UploadLeaveImage.php", parts);
        showLoadingDialog(true);
        call.enqueue(new Callback<UploadPhotoBean>() {
            @Override public void onResponse(Call<UploadPhotoBean> call, Response<UploadPhotoBean> response) {
                showLoadingDialog(false);
                UploadPhotoBean body = response.body();
                // On success the server path and the local path are both inserted at index 0. This
                // keeps the two lists aligned and FLAG_ADD last. Example: display [href1,
                // FLAG_ADD] becomes [local, href1, FLAG_ADD], and upload [path1] becomes [server,
                // path1].
                if (RequestHandler.handleResponse(mActivity, body)) {
                    ToastUtils.toast(mActivity, "上傳圖片成功");
                    mUploadUrls.add(0, body.getImage_path());
                    mDisplayUrls.add(0, imgPath);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.toast(mActivity, "上傳圖片失败");
                }
            }

            @Override public void onFailure(Call<UploadPhotoBean> call, Throwable t) {
                showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Sends the recorded server paths to attach them to this leave. A successful response shows a
     * toast and closes the screen once the toast's callback fires.
     */
    private void submit() {
        String leave_id = mDetailBean.getLeave_id();
        String image_path = "";
        // Joins the paths with commas and no trailing comma. Example: [a, b, c] gives "a,b,c", and
        // a single path gives just "a".
        for (int i = 0; i < mUploadUrls.size(); i++) {
            image_path += mUploadUrls.get(i);
            if (i != mUploadUrls.size() - 1) image_path += ",";
        }
        // An empty list gives an empty string, so at least one uploaded photo is required before
        // any request is made.
        if (TextUtils.isEmpty(image_path)) {
            ToastUtils.toast(mActivity, "請上傳最少一張醫生紙", null);
            return;
        }
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_LEAVE_ADD_PHOTO);
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .addRecordPhoto("https://www.client-app.example/app/client_api/leave/addLeaveImage.php", map, image_path, leave_id)
                .enqueue(new Callback<CommonBean>() {
                    @Override public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                        showLoadingDialog(false);
                        CommonBean bean = response.body();
                        if (RequestHandler.handleResponse(mActivity, bean)) {
                            ToastUtils.toast(mActivity, "補充醫生紙成功", new ToastDialog.CallBack() {
                                @Override public void onCallBack() {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override public void onFailure(Call<CommonBean> call, Throwable t) {
                        showLoadingDialog(false);
                        ToastUtils.toast(mActivity, R.string.toast_request_error);
                    }
                });
    }
}
