/*
 * Shows one course's details for the id passed in the launching intent. onCreate binds the views,
 * reads the id, builds the courseware list and first tab, and then requests the details over
 * Retrofit. A successful response is stored in mClassDetail, and updateView() fills the texts and
 * list from it. initVideo() then chooses between a placeholder image and the video player based on
 * the live and recorded URLs. Two tabs switch between the syllabus text and the courseware list,
 * and the activity lifecycle and back key are forwarded to the player.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.ClassDetailInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.utils.DownloadUtils;
import com.fenriria.client.utils.FileUtils;
import com.fenriria.client.utils.InputUtils;
import com.fenriria.client.utils.PictureUtils;
import com.fenriria.client.utils.SystemUtils;
import com.fenriria.client.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

public class ClassDetailActivity extends BaseActivity {
  /**
   * Taken from the Key.KEY_ID intent extra and sent as the course id in the detail request.
   */
  private String mClassId;
  /**
   * Stays null until a response is accepted. The tv_line click and updateView() both check for
   * this.
   */
  private ClassDetailInterfaceBean.DataBean mClassDetail;

  @BindView(R.id.player)
  VideoView mPlayer;
  @BindView(R.id.tv_type)
  TextView mTvType;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_teacher)
  TextView mTvTeacher;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.tv_line)
  TextView mTvLine;
  @BindView(R.id.tv_remark)
  TextView mTvRemark;
  @BindView(R.id.tv_syllabus)
  TextView mTvSyllabus;
  @BindView(R.id.tv_no_data)
  TextView mTvNoData;
  @BindView(R.id.rv_info)
  RecyclerView mRvInfo;
  @BindView(R.id.tv_tab_line)
  TextView mTvTabLine;
  @BindView(R.id.tv_tab_remark)
  TextView mTvTabRemark;
  @BindView(R.id.layout_list)
  View mLayoutList;
  @BindView(R.id.iv_temp)
  ImageView mIvTemp;

  /**
   * List order fixes the tab indices: tv_tab_a is 0 and tv_tab_b is 1, matching the values passed
   * to updateTab().
   */
  @BindViews({R.id.tv_tab_a, R.id.tv_tab_b})
  List<TextView> mTabList;

  private CommonAdapter<ClassDetailInterfaceBean.DataBean.CourseWareBean> mInfoAdapter;
  /**
   * The adapter holds this same list instance, so updateView() changes it in place and then
   * notifies the adapter rather than replacing it.
   */
  private ArrayList<ClassDetailInterfaceBean.DataBean.CourseWareBean> mInfoList = new ArrayList<>();
  /**
   * Starts at -1 so the first updateTab(0) is not treated as a repeat and actually styles the
   * tabs.
   */
  private int mIndex = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_class_detail);
    // Must come before initView(), which uses the bound views. initView() in turn must come before
    // getClassDetail(), because updateView() needs mInfoAdapter once the response arrives.
    ButterKnife.bind(this);
    initData();
    initView();
    getClassDetail();
  }

  private void initData() {
    mClassId = getIntent().getStringExtra(Key.KEY_ID);
    // A missing or empty id closes the screen.
    if (TextUtils.isEmpty(mClassId)) finish();
  }

  private void initView() {
    mTvTitle.setText("課程詳情");
    mInfoAdapter = new CommonAdapter<ClassDetailInterfaceBean.DataBean.CourseWareBean>(mActivity, R.layout.item_info, mInfoList) {
      @Override
      protected void convert(ViewHolder holder, final ClassDetailInterfaceBean.DataBean.CourseWareBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        // The size is shown as received with a suffix, so "3.5" is shown as "3.5MB".
        holder.setText(R.id.tv_content, item.getSize() + "MB");

        holder.setOnClickListener(R.id.iv_down, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The file kind is chosen by a substring match on the link: ".png" opens the image
            // viewer, ".pdf" downloads and opens the file, and any other link does nothing. In
            // both cases the boolean argument is true only when the item type is the string "2".
            if (item.getLink().contains(".png")) {
              ArrayList<String> list = new ArrayList<>();
              list.add(item.getLink());
              PictureUtils.showBigPhoto(mActivity, list, 0, "2".equals(item.getType()));
            } else if (item.getLink().contains(".pdf")) {
              downloadFile(item.getLink(), "2".equals(item.getType()));
            }
          }
        });
      }
    };
    mRvInfo.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    mRvInfo.setAdapter(mInfoAdapter);
    // Selects the first tab at start, so the syllabus is visible and the courseware list is
    // hidden.
    updateTab(0);
  }

  private void downloadFile(String url, boolean isShare) {
    // Every callback except the progress one hides this dialog again.
    showLoadingDialog(true);
    DownloadUtils.getInstance().download(url, FileUtils.getFileDirectory(this), new DownloadUtils.OnDownloadListener() {
      @Override
      public void onDownloadSuccess(String path) {
        showLoadingDialog(false);
        Intent intent = new Intent();
        intent.setClass(mActivity, CommonPDFActivity.class);
        // The downloaded file's local path and the flag are passed to CommonPDFActivity.
        intent.putExtra(Key.KEY_FLAG, isShare);
        intent.putExtra(Key.KEY_PATH, path);
        startActivity(intent);
      }

      @Override
      public void onDownloading(int progress) {
      }

      @Override
      public void onDownloadFailed() {
        showLoadingDialog(false);
        Toast.makeText(mActivity, "分享失敗", Toast.LENGTH_SHORT).show();
      }
    });
  }

  @OnClick({R.id.iv_back, R.id.tv_line, R.id.tv_tab_a, R.id.tv_tab_b})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_tab_a:
        updateTab(0);
        break;
      case R.id.tv_tab_b:
        updateTab(1);
        break;
      case R.id.tv_line:
        // Ignored until details have loaded with a non-empty live URL; otherwise the URL is opened
        // in a browser.
        if (mClassDetail == null || TextUtils.isEmpty(mClassDetail.getLive_describe_url())) return;
        SystemUtils.go2Browser(mActivity, mClassDetail.getLive_describe_url());
        break;
      default:
        break;
    }
  }

  private void getClassDetail() {
    mActivity.showLoadingDialog(true);
    // The common parameters come from RequestParamsUtils and a fixed key string, and the course id
    // is passed to the call separately.
    Map<String, String> map = RequestParamsUtils.getCommonParams("YOUR_COURSE_DETAIL_SECRET");
    RetrofitManager.getInstance().createReq(RequestApi.class)
        .getClassDetail("https://www.learning-portal.example/app/client_api/V2/course/getCourseDetail.php", map, mClassId)
        .enqueue(new Callback<ClassDetailInterfaceBean>() {
          @Override
          public void onResponse(Call<ClassDetailInterfaceBean> call, Response<ClassDetailInterfaceBean> response) {
            // A screen closed before the answer (its player released) is left alone.
            if (isDestroyed()) return;
            mActivity.showLoadingDialog(false);
            ClassDetailInterfaceBean classDetailInterfaceBean = response.body();
            // Only when RequestHandler.handleResponse accepts the body is the first element of its
            // data list taken as the course detail.
            if (RequestHandler.handleResponse(mActivity, classDetailInterfaceBean)) {
              mClassDetail = classDetailInterfaceBean.getData().get(0);
              updateView();
            }
          }

          @Override
          public void onFailure(Call<ClassDetailInterfaceBean> call, Throwable t) {
            // Failures only hide the loading dialog and show a toast, leaving whatever was
            // displayed before.
            mActivity.showLoadingDialog(false);
            ToastUtils.toast(mActivity, R.string.toast_request_error);
          }
        });
  }

  private void updateView() {
    if (mClassDetail == null) return;
    initVideo();
    mTvType.setText(mClassDetail.getCourse_nature_name());
    // The tint comes from a colour string in the response. A value that Color.parseColor cannot
    // read, such as an empty string, throws IllegalArgumentException.
    mTvType.getBackground().setTint(Color.parseColor(mClassDetail.getCourse_nature_color()));
    mTvName.setText(mClassDetail.getCourse_name());
    mTvTeacher.setText(InputUtils.getContent(mClassDetail.getTeacher_name()));
    mTvContent.setText(InputUtils.getContent(mClassDetail.getLecture_topics()));
    mTvLine.setText(InputUtils.getContent(mClassDetail.getLive_describe_url()));
    mTvRemark.setText(InputUtils.getContent(mClassDetail.getRecorded_describe()));
    mTvSyllabus.setText(InputUtils.getContent(mClassDetail.getSyllabus()));
    // Clearing before addAll replaces rather than appends when the details load again.
    mInfoList.clear();
    mInfoList.addAll(mClassDetail.getCourse_ware());
    mInfoAdapter.notifyDataSetChanged();
    // An empty courseware list shows the no-data text in place of the list.
    mTvNoData.setVisibility(mInfoList.size() == 0 ? View.VISIBLE : View.GONE);
    mRvInfo.setVisibility(mInfoList.size() == 0 ? View.GONE : View.VISIBLE);
  }

  private void updateTab(int index) {
    // Tapping the tab that is already selected changes nothing. For example, tapping tv_tab_b
    // moves mIndex from 0 to 1, turns tab b white on green and resets tab a to the normal text
    // colour on a transparent background.
    if (index == mIndex) return;
    mIndex = index;
    for (int i = 0; i < mTabList.size(); i++) {
      mTabList.get(i).setTextColor(getColor(mIndex == i ? R.color.common_white : R.color.common_text));
      mTabList.get(i).setBackgroundResource(mIndex == i ? R.drawable.bg_item_green : R.color.transparent);
    }
    // Tab 0 shows the syllabus text and tab 1 shows the courseware list; exactly one of them is
    // visible.
    mTvSyllabus.setVisibility(mIndex == 0 ? View.VISIBLE : View.GONE);
    mLayoutList.setVisibility(mIndex == 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * 初始化影片
   */
  private void initVideo() {
    // Three cases: a live URL shows a clickable placeholder, no live or recorded URL shows a plain
    // placeholder, and a recorded URL plays the video.
    if (!TextUtils.isEmpty(mClassDetail.getLive_describe_url())) {
      PictureUtils.loadUrlPic(mActivity, mClassDetail.getIcon_live_placeholder(), mIvTemp);
      mIvTemp.setVisibility(View.VISIBLE);
      mIvTemp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // callOnClick runs the tv_line listener, which leads to the browser branch of
          // onClick(View).
          mTvLine.callOnClick();
        }
      });
      mPlayer.setVisibility(View.GONE);
      mTvTabLine.setText("直播連接：");
      mTvTabRemark.setText("直播描述：");
      return;
    } else {
      // The listener is cleared so that a placeholder shown after reloaded details without a live
      // URL no longer opens a browser.
      mIvTemp.setOnClickListener(null);
    }
    mTvTabLine.setText("錄播連接：");
    mTvTabRemark.setText("錄播描述：");
    if (TextUtils.isEmpty(mClassDetail.getRecorded_describe_url())) {
      PictureUtils.loadUrlPic(mActivity, mClassDetail.getIcon_live_placeholder(), mIvTemp);
      mIvTemp.setVisibility(View.VISIBLE);
      mPlayer.setVisibility(View.GONE);
      return;
    }
    // Releasing first stops any playback set up by an earlier response before the player is
    // configured again.
    mPlayer.release();
    mIvTemp.setVisibility(View.GONE);
    mPlayer.setVisibility(View.VISIBLE);
    // The components below are added one at a time, and all of them are attached before the
    // controller is handed to the player.
    StandardVideoController controller = new StandardVideoController(this);
    // 根据屏幕方向自动进入/退出全屏
    controller.setEnableOrientation(true);
    PrepareView prepareView = new PrepareView(this); // 准备播放界面
    ImageView thumb = prepareView.findViewById(R.id.thumb); // 封面图
    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
    thumb.setImageResource(R.color.common_gray);
    controller.addControlComponent(prepareView);
    controller.addControlComponent(new CompleteView(this)); // 自动完成播放界面
    controller.addControlComponent(new ErrorView(this));      // 错误界面
    TitleView titleView = new TitleView(this);
    controller.addControlComponent(titleView);                    // 标题栏
    controller.addControlComponent(new VodControlView(this)); // 点播控制条
    controller.addControlComponent(new GestureView(this));        // 手势控制
    controller.setCanChangePosition(true);                        // 允许拖动进度
    titleView.setTitle(mClassDetail.getCourse_name()); // 设置标题
    mPlayer.setVideoController(controller);
    // The recorded URL is set and playback starts right away, with no wait for a user tap.
    mPlayer.setUrl(mClassDetail.getRecorded_describe_url());
    mPlayer.start();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The player pauses and resumes along with the screen.
    mPlayer.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mPlayer.resume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releasing the player here frees it when the screen is destroyed.
    mPlayer.release();
  }

  @Override
  public void onBackPressed() {
    // The player's onBackPressed() returns true when it handled the key itself; only otherwise
    // does the screen close.
    if (!mPlayer.onBackPressed())
      super.onBackPressed();
  }
}
