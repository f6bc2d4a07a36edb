/*
 * Shows a swipeable, zoomable gallery of the image paths or URLs passed in the launching intent,
 * with a "current/total" counter and an optional share button. onCreate binds the views, reads the
 * intent extras into the fields, then builds the pager. The pager's selection listener keeps
 * mIndex in step with the visible page, and the share click reads mIndex to pick the image.
 * Entries containing "http" are downloaded into the app's file directory first and shared from the
 * downloaded path; other entries are shared directly.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.utils.DownloadUtils;
import com.fenriria.client.utils.FileUtils;
import com.fenriria.client.utils.PictureUtils;
import com.fenriria.client.utils.UriUtils;

/**
 * 查看大图界面
 *
 */
public class BigPhotoActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tv_index)
    TextView mTvIndex;
    /**
     * Image sources from the intent, one pager page per entry, in order.
     */
    private String[] mPhotoArray;
    /**
     * When true the right toolbar icon becomes a share button; otherwise its visibility is left as
     * the layout sets it.
     */
    private boolean mIsShare = false;
    /**
     * Zero-based position of the page on screen; starts from the intent and is updated by
     * onPageSelected.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        // Views are bound before initView touches them, and initData runs first because initView
        // reads the array and share flag it fills.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回键
                finish();
                break;
            case R.id.iv_right://分享
                try {
                    // mIndex tracks the visible page, so the share acts on the image currently
                    // shown.
                    String file = mPhotoArray[mIndex];
                    // Any entry whose text contains "http" is downloaded before sharing;
                    // everything else is passed to share as a local path.
                    if (file.contains("http")) {
                        downloadFile(file);
                    } else {
                        share(file);
                    }
                } catch (Exception e) {
                    new ToastDialog(mActivity, "圖片分享失敗", null).show();
                }
                break;
        }
    }

    /**
     * 获取传递的数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The caller must supply a String array here, since initView reads its length directly.
        mPhotoArray = (String[]) intent.getSerializableExtra(Key.KEY_BEAN);
        // A missing start position defaults to the first page.
        mIndex = intent.getIntExtra(Key.KEY_ID, 0);
        mIsShare = intent.getBooleanExtra(Key.KEY_FLAG, false);
    }

    private void initView() {
        if (mIsShare) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.mipmap.ic_share_common);
        }

        // With a single image the counter is hidden but keeps its space (INVISIBLE, not GONE).
        mTvIndex.setVisibility(mPhotoArray.length < 2 ? View.INVISIBLE : View.VISIBLE);
        // The int sum is computed before string concatenation, so mIndex 0 with three images gives
        // "1/3".
        mTvIndex.setText(mIndex + 1 + "/" + mPhotoArray.length);
        mVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotoArray.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new zoom-enabled PhotoView that starts loading its image; the
                // view itself is returned as the page key.
                PhotoView photoView = new PhotoView(mActivity);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                PictureUtils.loadUrlPic(mActivity, mPhotoArray[position], photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the view itself as the
                // key.
                return view == object;
            }
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                mTvIndex.setText(position + 1 + "/" + mPhotoArray.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Moves to the requested start page; the counter was already set for this index above.
        mVp.setCurrentItem(mIndex);
    }

    /**
     * 下载文件
     */
    private void downloadFile(String file) {
        showLoadingDialog(true);
        // The loading dialog stays up until one of the listener callbacks hides it.
        DownloadUtils.getInstance().download(file, FileUtils.getFileDirectory(this), new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String file) {
                showLoadingDialog(false);
                // Shares the downloaded copy's path, not the original URL.
                share(file);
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

    /**
     * 图片分享
     */
    private void share(String file) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtils.getUri(mActivity, file));
        // A wildcard MIME type lets any app that accepts a stream appear in the chooser.
        shareIntent.setType("*/*");
        startActivity(Intent.createChooser(shareIntent, "圖片分享"));
    }

}
