/*
 * Shows the home screen: a banner carousel, an info card, the user's current application progress
 * and today's class list, all filled from one getHome request. onCreateView binds the views, sets
 * up pull-to-refresh and sends the first request, and each refresh runs getData again. On success
 * the response is split into four parts, and each part goes to its own update method, which
 * rebuilds only its section and handles a null or empty part. On failure only a toast is shown.
 * Once the view has been laid out, the apply and class cards are resized to a fixed
 * height-to-width ratio.
 */
package com.fenriria.client.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriria.client.R;
import com.fenriria.client.app.MyApplication;
import com.fenriria.client.entity.HomeInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.base.BaseFragment;
import com.fenriria.client.utils.MyImageLoader;
import com.fenriria.client.utils.RefreshUtils;
import com.fenriria.client.utils.SystemUtils;
import com.fenriria.client.utils.TimeUtils;
import com.fenriria.client.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.layout_apply)
    View mLayoutApply;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_name_progress)
    TextView mTvNameProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.layout_progress)
    View mLayoutProgress;
    @BindView(R.id.tv_title_progress)
    TextView mTvProgressTitle;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.rv_progress)
    RecyclerView mRvProgress;

    @BindView(R.id.layout_class)
    View mLayoutClass;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.rv_class)
    RecyclerView mRvClass;

    // height-to-width ratio of the apply and class cards
    private double mSize = 0.435;


    /**
     * Binding must come before setImageLoader and initRefresh because both use bound fields. The
     * first load and every pull-to-refresh go through the same getData path.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        mBanner.setImageLoader(new MyImageLoader());
        RefreshUtils.initRefresh(mRefreshLayout, mHeader, mFooter, true, false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        getData();
        return view;
    }


    /**
     * Builds the common parameters from a fixed key string and enqueues the request
     * asynchronously, so exactly one of the two callbacks runs later.
     */
    private void getData() {
        Map<String, String> params = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_HOME);
        RetrofitManager.getInstance().createReq(RequestApi.class).getHome("https://www.app-host.example/app/client_api/getHome.php", params).enqueue(new Callback<HomeInterfaceBean>() {
            @Override
            public void onResponse(Call<HomeInterfaceBean> call, Response<HomeInterfaceBean> response) {
                // The null check covers a reply that arrives after the binding has cleared its
                // fields. Both callbacks finish the refresh, so the spinner stops either way.
                if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                // The four sections are updated in order from one accepted body, and each update
                // method handles its own missing data.
                HomeInterfaceBean interfaceBean = response.body();
                if (!RequestHandler.handleResponse(mActivity, interfaceBean)) return;
                updateBanner(interfaceBean.getBanner());
                updateRemark(interfaceBean.getByjy_data());
                updateProgress(interfaceBean.getProgress());
                updateClass(interfaceBean.getCourse());
            }

            @Override
            public void onFailure(Call<HomeInterfaceBean> call, Throwable t) {
                if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }


    /**
     * A null or empty list returns early and leaves the previous images and click handler in
     * place. The two lists are filled in step, so urlList index i is the link for image i.
     */
    private void updateBanner(List<HomeInterfaceBean.BannerBean> list) {
        if (list == null || list.size() == 0) return;
        List<String> urlList = new ArrayList<>();
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            urlList.add(list.get(i).getLink());
            imageList.add(list.get(i).getImage());
        }
        mBanner.update(imageList);
        // Each update installs a new listener that captures this call's urlList, replacing the old
        // one. A click opens the browser only when the position is within the list and the link is
        // not empty.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (urlList.size() > position && !TextUtils.isEmpty(urlList.get(position)))
                    SystemUtils.go2Browser(mActivity, urlList.get(position));
            }
        });
    }

    /**
     * A null section leaves the card's previous title and content unchanged.
     */
    private void updateRemark(HomeInterfaceBean.ByjyDataBean dataBean) {
        if (dataBean == null) return;
        mTvName.setText(dataBean.getTitle());
        mTvContent.setText(dataBean.getContent());
    }


    /**
     * Before layout, getWidth is 0 and the resize is skipped, so the first response may leave the
     * XML height. Later refreshes apply the ratio: for example, a width of 1000 px gives 1000 ×
     * 0.435 = 435.0, which intValue truncates to 435.
     */
    private void updateProgress(HomeInterfaceBean.ProgressBean progressBean) {
        if (mLayoutApply.getWidth() > 0) {
            int height = new Double(mLayoutApply.getWidth() * mSize).intValue();
            // Fresh params start with zero margins, so margins set in XML are not kept.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mLayoutApply.setLayoutParams(params);
        }
        // The name is set before the null check, so it shows even when there is no application.
        mTvNameProgress.setText(MyApplication.mUserInfo.getName());
        // With no progress, a fixed message is shown, the detail section is hidden and the rest is
        // skipped, leaving any earlier adapter on the hidden list.
        if (progressBean == null) {
            mTvProgress.setText("目前沒有申請服務");
            mLayoutProgress.setVisibility(View.GONE);
            return;
        }
        // The response carries a single progress object, so the count in this message is fixed at
        // 1.
        mTvProgress.setText("有1個項目正在申請中");
        mLayoutProgress.setVisibility(View.VISIBLE);
        // A null or empty title shows as N/A; the status name has no such fallback.
        mTvProgressTitle.setText(TextUtils.isEmpty(progressBean.getTitle()) ? "N/A" : progressBean.getTitle());
        mTvStatus.setText(progressBean.getProgress_status_name());

        // The layout manager never scrolls by itself and leaves vertical drags to the enclosing
        // views. It and the adapter are created again on every refresh.
        mRvProgress.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvProgress.setItemAnimator(new DefaultItemAnimator());
        // Each row comes from progressBean.getHtml(): its color tints the round background, and
        // its html field is rendered as styled text.
        CommonAdapter<HomeInterfaceBean.ProgressBean.HtmlBean> adapter = new CommonAdapter<HomeInterfaceBean.ProgressBean.HtmlBean>(mActivity, R.layout.item_progress_home, progressBean.getHtml()) {
            @Override
            protected void convert(ViewHolder holder, HomeInterfaceBean.ProgressBean.HtmlBean htmlBean, int position) {
                View layout = holder.getView(R.id.layout_round);
                // getColor must return a string that Color.parseColor accepts, such as #RRGGBB, or
                // the call throws IllegalArgumentException.
                layout.getBackground().setTint(Color.parseColor(htmlBean.getColor()));
                holder.setText(R.id.tv_title, htmlBean.getTitle());
                TextView textView = holder.getView(R.id.tv_content);
                textView.setText(Html.fromHtml(htmlBean.getHtml()));
            }
        };
        mRvProgress.setAdapter(adapter);
    }


    /**
     * Applies the same ratio resize as the apply card, then writes today's date, then fills the
     * course list.
     */
    private void updateClass(List<HomeInterfaceBean.CourseBean> list) {
        if (mLayoutClass.getWidth() > 0) {
            int height = new Double(mLayoutClass.getWidth() * mSize).intValue();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mLayoutClass.setLayoutParams(params);
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The text reads day/month/year, then two tabs
        // and the weekday from TimeUtils, and only the year skips formatTime.
        String day = TimeUtils.formatTime(calendar.get(Calendar.DATE)) + "/" + TimeUtils.formatTime(calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR) + "\t\t" + TimeUtils.getDayOfWeek(calendar);
        mTvDate.setText(day);

        // A null or empty list shows a count of 0 and hides the list, keeping any previous
        // adapter.
        if (list == null || list.size() == 0) {
            mTvCount.setText("0");
            mRvClass.setVisibility(View.GONE);
            return;
        }
        // The count is the number of courses returned; for example, three courses show 3.
        mTvCount.setText(String.valueOf(list.size()));
        mRvClass.setVisibility(View.VISIBLE);

        mRvClass.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvClass.setItemAnimator(new DefaultItemAnimator());
        CommonAdapter<HomeInterfaceBean.CourseBean> adapter = new CommonAdapter<HomeInterfaceBean.CourseBean>(mActivity, R.layout.item_class_home, list) {
            @Override
            protected void convert(ViewHolder holder, HomeInterfaceBean.CourseBean courseBean, int position) {
                // Each row shows start-end time, the course name, then room and teacher separated
                // by tabs after fixed labels.
                holder.setText(R.id.tv_time, courseBean.getStart_time() + "-" + courseBean.getEnd_time());
                holder.setText(R.id.tv_title, courseBean.getCourse_name());
                holder.setText(R.id.tv_content, "課室：" + courseBean.getAddress() + "\t\t\t教師：" + courseBean.getTeacher_name());
            }
        };
        mRvClass.setAdapter(adapter);
    }

}
