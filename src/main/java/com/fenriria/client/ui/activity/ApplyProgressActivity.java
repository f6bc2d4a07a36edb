/*
 * Shows the logged-in user's current application progress, loaded from the home endpoint. The
 * first load and every pull-to-refresh call getData, which passes the progress section of the
 * response to updateProgress. updateProgress resizes the header card to a fixed aspect ratio and
 * shows the user's name. It then either reports that there is no application or shows the status
 * and a list of titled HTML entries.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.entity.HomeInterfaceBean;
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

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyProgressActivity extends BaseActivity {

    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_title)
    TextView      mTvTitle;
    @BindView(R.id.layout_apply)
    View          mLayoutApply;
    @BindView(R.id.tv_name_progress)
    TextView      mTvNameProgress;
    @BindView(R.id.tv_progress)
    TextView      mTvProgress;
    @BindView(R.id.tv_status)
    TextView      mTvStatus;
    @BindView(R.id.rv_progress)
    RecyclerView  mRvProgress;

    /**
     * Height-to-width ratio for the header card. Example: a width of 1080 px gives 1080 × 0.435 =
     * 469.8, which truncates to 469 px.
     */
    private double mSize = 0.435;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_progress);
        ButterKnife.bind(this);
        initView();
        RefreshUtils.initRefresh(mRefreshLayout, mHeader, mFooter, true, false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Loads once on open; later loads come only from pull-to-refresh.
        getData();
    }

    private void initView() {
        mTvTitle.setText("申請進度");
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void getData() {
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_HOME);
        RetrofitManager.getInstance().createReq(RequestApi.class).getHome("https://www.client-app.example/app/client_api/getHome.php", map)
                .enqueue(new Callback<HomeInterfaceBean>() {
                    @Override public void onResponse(Call<HomeInterfaceBean> call, Response<HomeInterfaceBean> response) {
                        // The refresh animation is ended on both success and failure. The null
                        // check lets a late response skip this if the bound field has been
                        // cleared.
                        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                        HomeInterfaceBean body = response.body();
                        // If handleResponse rejects the body, the screen is left as it was.
                        if (!RequestHandler.handleResponse(mActivity, body)) return;
                        updateProgress(body.getProgress());
                    }

                    @Override public void onFailure(Call<HomeInterfaceBean> call, Throwable t) {
                        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                        ToastUtils.toast(mActivity, R.string.toast_request_error);
                    }
                });
    }

    private void updateProgress(HomeInterfaceBean.ProgressBean bean) {
        // The width is 0 before the view is laid out, so resizing is skipped in that case and the
        // layout's own height stays.
        if (mLayoutApply.getWidth() > 0) {
            int height = new Double(mLayoutApply.getWidth() * mSize).intValue();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mLayoutApply.setLayoutParams(params);
        }
        mTvNameProgress.setText(MyApplication.mUserInfo.getName());
        // A null progress means there is no active application, so the status and list are hidden.
        if (bean == null) {
            mTvProgress.setText("目前沒有申請服務");
            mTvStatus.setVisibility(View.GONE);
            mRvProgress.setVisibility(View.GONE);
        } else {
            // This text always states a count of one whenever a progress object is present.
            mTvProgress.setText("有1個項目正在申請中");
            mTvStatus.setVisibility(View.VISIBLE);
            mRvProgress.setVisibility(View.VISIBLE);
            mTvStatus.setText(bean.getProgress_status_name());
            // The layout manager and adapter are created fresh on every refresh, replacing the
            // previous ones. Vertical scrolling of the inner list is turned off, so it does not
            // consume swipe gestures itself.
            mRvProgress.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override public boolean canScrollVertically() {
                    return false;
                }
            });
            mRvProgress.setItemAnimator(new DefaultItemAnimator());
            CommonAdapter<HomeInterfaceBean.ProgressBean.HtmlBean> adapter = new CommonAdapter<HomeInterfaceBean.ProgressBean.HtmlBean>(mActivity, R.layout.item_progress_home, bean.getHtml()) {
                @Override
                protected void convert(ViewHolder holder, HomeInterfaceBean.ProgressBean.HtmlBean bean, int position) {
                    holder.setText(R.id.tv_title, bean.getTitle());
                    TextView tvContent = holder.getView(R.id.tv_content);
                    // Each entry's content is HTML from the server, rendered as styled text.
                    tvContent.setText(Html.fromHtml(bean.getHtml()));
                }
            };
            mRvProgress.setAdapter(adapter);
        }
    }
}
