/*
 * Loads the service catalogue from the server and shows it as three titled image grids: a
 * three-column top-up grid, a two-column long-term grid and a three-column short-term grid.
 * onCreateView binds the views, wires pull-to-refresh to getData, and then calls getData once
 * itself, so the first load needs no user action. getData's callback passes the parsed body to
 * updateView, which rebuilds every grid. Tapping any grid image calls getServiceDetail with that
 * item's service id. If the detail request succeeds and RequestHandler accepts the body, its data
 * is handed to ServiceDetailActivity.
 */
package com.fenriria.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.ServiceDetailInterfaceBean;
import com.fenriria.client.entity.ServiceInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.ui.activity.ServiceDetailActivity;
import com.fenriria.client.ui.base.BaseFragment;
import com.fenriria.client.utils.PictureUtils;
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

/**
 * Fragment for the service tab; the fields below are filled by ButterKnife.bind in onCreateView
 * and can be cleared to null later by the binding's unbind.
 */
public class ServiceFragment extends BaseFragment {

    /**
     * Pull-to-refresh container; its header and footer are passed to RefreshUtils together with
     * it.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;

    /**
     * Title and grid pairs, one per catalogue section; updateView fills each pair from the
     * matching part of ServiceInterfaceBean.
     */
    @BindView(R.id.tv_top_up)
    TextView mTvTopUp;
    @BindView(R.id.rv_top_up)
    RecyclerView mRvTopUp;
    @BindView(R.id.tv_class_long)
    TextView mTvLongClass;
    @BindView(R.id.rv_class_long)
    RecyclerView mRvLongClass;
    @BindView(R.id.tv_class_short)
    TextView mTvShortClass;
    @BindView(R.id.rv_class_short)
    RecyclerView mRvShortClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, null);
        // Binding must come before the next lines, because they use mRefreshLayout, mHeader and
        // mFooter, which are null until bound.
        ButterKnife.bind(this, view);
        RefreshUtils.initRefresh(mRefreshLayout, mHeader, mFooter, true, false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the whole catalogue; updateView then replaces all three adapters
                // rather than adding to them.
                getData();
            }
        });
        getData();
        return view;
    }

    /**
     * Sends the catalogue request asynchronously; every result path stops the refresh spinner, so
     * a pull never leaves it running.
     */
    private void getData() {
        String url = "https://www.client-host.example/app/client_api/service/getService.php";
        // The tag string is passed unchanged to RequestParamsUtils, which builds the common
        // request parameters from it.
        Map<String, String> paramsMap = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_SERVICE_LIST);
        Call<ServiceInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getService(url, paramsMap);
        call.enqueue(new Callback<ServiceInterfaceBean>() {
            @Override
            public void onResponse(Call<ServiceInterfaceBean> call, Response<ServiceInterfaceBean> response) {
                // The response can arrive after the binding has been cleared, so the null check
                // keeps finishRefresh from being called on a missing layout.
                if (mRefreshLayout != null)
                    mRefreshLayout.finishRefresh();
                ServiceInterfaceBean serviceInterfaceBean = response.body();
                // The body is null when the server reply could not be parsed into a bean;
                // updateView returns early in that case, so the old grids stay on screen.
                updateView(serviceInterfaceBean);
            }

            @Override
            public void onFailure(Call<ServiceInterfaceBean> call, Throwable t) {
                if (mRefreshLayout != null)
                    mRefreshLayout.finishRefresh();
                // Network or conversion failures only show a toast; the grids keep whatever they
                // showed before.
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

    /**
     * Sets each section title and installs a fresh layout manager, animator and adapter on each
     * grid. A call replaces everything that an earlier call set up.
     */
    private void updateView(ServiceInterfaceBean serviceBean) {
        if (serviceBean == null) {
            return;
        }
        mTvTopUp.setText(serviceBean.getAppreciation_title());
        // Vertical scrolling is turned off so that each grid never scrolls on its own and drags
        // are left to the enclosing views; with 3 columns, 7 items take 3 rows.
        mRvTopUp.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //设置动画
        mRvTopUp.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds the list from the bean, so the grid shows exactly the items of this
        // response.
        CommonAdapter<ServiceInterfaceBean.AppreciationDataBean> topUpAdapter = new CommonAdapter<ServiceInterfaceBean.AppreciationDataBean>(
                mActivity, R.layout.item_service_top_up, serviceBean.getAppreciation_data()) {
            @Override
            protected void convert(ViewHolder holder, ServiceInterfaceBean.AppreciationDataBean bean, int position) {
                PictureUtils.loadUrlPic(mContext, bean.getImage(), holder.getView(R.id.iv_logo));
                holder.setText(R.id.tv_title, bean.getName());
                // Only the image is clickable, not the title; the listener captures this row's
                // bean, so a tap always requests the id of the item drawn in that row.
                holder.setOnClickListener(R.id.iv_logo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getServiceDetail(bean.getService_id());
                    }
                });
            }
        };
        mRvTopUp.setAdapter(topUpAdapter);

        mTvLongClass.setText(serviceBean.getLong_term_title());
        // Two columns here, unlike the other two grids, so long-term items are drawn wider.
        mRvLongClass.setLayoutManager(new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //设置动画
        mRvLongClass.setItemAnimator(new DefaultItemAnimator());
        CommonAdapter<ServiceInterfaceBean.LongTermDataBean> longClassAdapter = new CommonAdapter<ServiceInterfaceBean.LongTermDataBean>(
                mActivity, R.layout.item_service_class_long, serviceBean.getLong_term_data()) {
            @Override
            protected void convert(ViewHolder holder, ServiceInterfaceBean.LongTermDataBean bean, int position) {
                PictureUtils.loadUrlPic(mContext, bean.getImage(), holder.getView(R.id.iv_logo));
                // Long-term rows set no text, only the image, so the section title is their only
                // label.
                holder.setOnClickListener(R.id.iv_logo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getServiceDetail(bean.getService_id());
                    }
                });
            }
        };
        mRvLongClass.setAdapter(longClassAdapter);

        mTvShortClass.setText(serviceBean.getShort_term_title());
        mRvShortClass.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //设置动画
        mRvShortClass.setItemAnimator(new DefaultItemAnimator());
        CommonAdapter<ServiceInterfaceBean.ShortTermDataBean> shortClassAdapter = new CommonAdapter<ServiceInterfaceBean.ShortTermDataBean>(
                mActivity, R.layout.item_service_class_short, serviceBean.getShort_term_data()) {
            @Override
            protected void convert(ViewHolder holder, ServiceInterfaceBean.ShortTermDataBean bean, int position) {
                PictureUtils.loadUrlPic(mContext, bean.getImage(), holder.getView(R.id.iv_logo));
                // Short-term rows also show just the image; a tap goes through the same detail
                // request as the other grids.
                holder.setOnClickListener(R.id.iv_logo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getServiceDetail(bean.getService_id());
                    }
                });
            }
        };
        mRvShortClass.setAdapter(shortClassAdapter);
    }

    /**
     * Shows a blocking loading dialog, requests the detail for one service id and, on an accepted
     * reply, opens ServiceDetailActivity; the dialog is hidden again on both success and failure.
     */
    private void getServiceDetail(String id) {
        mActivity.showLoadingDialog(true);
        String url = "https://www.client-host.example/app/client_api/service/getServiceDetails.php";
        Map<String, String> paramsMap = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_SERVICE_DETAIL);
        Call<ServiceDetailInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getServiceDetail(url, paramsMap, id);
        call.enqueue(new Callback<ServiceDetailInterfaceBean>() {
            @Override
            public void onResponse(Call<ServiceDetailInterfaceBean> call, Response<ServiceDetailInterfaceBean> response) {
                mActivity.showLoadingDialog(false);
                ServiceDetailInterfaceBean bean = response.body();
                // Nothing opens once the fragment has left its activity; otherwise RequestHandler
                // decides whether the body is usable before getData is read from it.
                if (isAdded() && RequestHandler.handleResponse(mActivity, bean)) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, ServiceDetailActivity.class);
                    // The detail data travels under the key "key_bean", so the receiving side must
                    // read that same key.
                    intent.putExtra(Key.KEY_BEAN, bean.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ServiceDetailInterfaceBean> call, Throwable t) {
                mActivity.showLoadingDialog(false);
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }
}
