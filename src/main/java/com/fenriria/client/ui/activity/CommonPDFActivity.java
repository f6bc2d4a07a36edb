/*
 * Reads a local PDF path and a share flag from the launching intent, opens the file with
 * PdfRenderer, and lists one row per page index. Each row renders its page to a screen-wide bitmap
 * when it is bound. Every row shares the one renderer opened in initView, which is closed in
 * onDestroy. The share button appears only when the flag is true and sends the file through the
 * system chooser as application/pdf.
 */
package com.fenriria.client.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.utils.ToastUtils;
import com.fenriria.client.utils.UriUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a downloaded PDF page by page; opened by ClassDetailActivity with the local file under
 * "key_path" and "key_flag" true when the file may be shared.
 */
public class CommonPDFActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private String mPath;
    private boolean mIsShare;
    /**
     * Null if opening failed; the page list then stays empty, so the adapter never reaches it.
     */
    private PdfRenderer mRenderer;
    private ArrayList<Integer> mPageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pdf);
        ButterKnife.bind(this);
        // A missing path extra makes new File(mPath) throw in initView, so callers must always
        // supply it.
        mPath = getIntent().getStringExtra(Key.KEY_PATH);
        mIsShare = getIntent().getBooleanExtra(Key.KEY_FLAG, false);
        initView();
    }

    private void initView() {
        mTvTitle.setText(new File(mPath).getName());
        if (mIsShare) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.mipmap.ic_share_common);
        }
        try {
            // Page indices are collected once, before the adapter is attached, so the adapter sees
            // the final count.
            mRenderer = new PdfRenderer(ParcelFileDescriptor.open(new File(mPath), ParcelFileDescriptor.MODE_READ_ONLY));
            for (int i = 0; i < mRenderer.getPageCount(); i++) {
                mPageList.add(i);
            }
        } catch (Exception e) {
            // Not only IOException: PdfRenderer also throws runtime exceptions (e.g. for a
            // password-protected file); the screen then stays open without pages, and sharing
            // still works.
            ToastUtils.toast(mActivity, "文件打開失敗");
        }
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Each row renders its page when shown; the renderer allows one open page at a time.
        mRvList.setAdapter(new CommonAdapter<Integer>(mActivity, R.layout.item_pdf_page, mPageList) {
            @Override
            protected void convert(ViewHolder holder, Integer index, int position) {
                // Opened on the main thread while binding. The page must be closed before another
                // row opens one, or openPage throws.
                PdfRenderer.Page page = mRenderer.openPage(index);
                int width = getResources().getDisplayMetrics().widthPixels;
                // Keeps the page's aspect ratio at full screen width: a 612 by 792 page on a
                // 1080-pixel-wide screen gives 1080 * 792 / 612 = 1397 pixels, rounded down by
                // integer division. Multiplying before dividing keeps the precision.
                int height = width * page.getHeight() / page.getWidth();
                // A new bitmap is made on every bind, including when a recycled row is rebound, so
                // scrolling back renders the page again.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Pages are transparent where nothing is drawn.
                bitmap.eraseColor(Color.WHITE);
                // Null clip and transform scale the whole page to fill the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ((ImageView) holder.getView(R.id.iv_page)).setImageBitmap(bitmap);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                share();
                break;
        }
    }

    private void share() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtils.getUri(mActivity, mPath));
        shareIntent.setType("application/pdf");
        // Wrapping the intent in a chooser asks the user each time instead of using a default app.
        startActivity(Intent.createChooser(shareIntent, "文件分享"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mRenderer stays null when opening failed.
        if (mRenderer != null) {
            mRenderer.close();
        }
    }
}
