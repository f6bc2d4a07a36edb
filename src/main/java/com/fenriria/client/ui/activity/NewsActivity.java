/*
 * Shows a one-page list of messages. onCreate binds the views, initView builds a vertical list
 * backed by mNewsList, and getData makes one request whose answer replaces the list's content.
 * Each row shows an entry's title, date and content. A loading dialog covers the request and is
 * closed on both the success and the failure path.
 */
package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.entity.NewsInterfaceBean;
import com.fenriria.client.net.RequestApi;
import com.fenriria.client.net.RequestHandler;
import com.fenriria.client.net.RequestParamsUtils;
import com.fenriria.client.net.RetrofitManager;
import com.fenriria.client.net.Urls;
import com.fenriria.client.ui.base.BaseActivity;
import com.fenriria.client.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息列表: the messages from getMessageList, in the order the server sends them.
 */
public class NewsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    /**
     * Created in initView over mNewsList; getData's callback needs it set before a response
     * arrives.
     */
    private CommonAdapter<NewsInterfaceBean.DataBean> mNewsAdapter;
    private ArrayList<NewsInterfaceBean.DataBean> mNewsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Must follow setContentView, because the binding looks the ids up in the view that call
        // attaches.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        mTvTitle.setText("消息");
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mNewsAdapter = new CommonAdapter<NewsInterfaceBean.DataBean>(mActivity, R.layout.item_news, mNewsList) {
            @Override
            protected void convert(ViewHolder holder, NewsInterfaceBean.DataBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_time, bean.getDate_added());
                holder.setText(R.id.tv_content, bean.getContent());
            }
        };
        mRvList.setAdapter(mNewsAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        showLoadingDialog(true);
        Map<String, String> map = RequestParamsUtils.getCommonParams(RequestParamsUtils.KEY_NEWS);
        Call<NewsInterfaceBean> call = RetrofitManager.getInstance().createReq(RequestApi.class)
                .getNewsList(Urls.BASE_URL + Urls.URL_NEWS, map);
        call.enqueue(new Callback<NewsInterfaceBean>() {
            @Override
            public void onResponse(Call<NewsInterfaceBean> call, Response<NewsInterfaceBean> response) {
                showLoadingDialog(false);
                NewsInterfaceBean bean = response.body();
                // body() is null when the HTTP status is not 2xx, and handleResponse receives that
                // null too; on false, the list and the visibilities stay as they were.
                if (!RequestHandler.handleResponse(mActivity, bean)) {
                    return;
                }
                // mNewsList is the list passed to the adapter in initView, so it is refilled in
                // place before notifyDataSetChanged. A null data field leaves it empty. Example:
                // three entries give three rows and hide tv_no_data, while zero entries or null
                // data show tv_no_data instead.
                mNewsList.clear();
                if (bean.getData() != null) {
                    mNewsList.addAll(bean.getData());
                }
                mNewsAdapter.notifyDataSetChanged();
                // Exactly one of the empty label and the list is shown.
                mTvNoData.setVisibility(mNewsList.size() == 0 ? View.VISIBLE : View.GONE);
                mRvList.setVisibility(mNewsList.size() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<NewsInterfaceBean> call, Throwable t) {
                showLoadingDialog(false);
                // No visibility is set on this path, so the list and the empty label keep their
                // layout state.
                ToastUtils.toast(mActivity, R.string.toast_request_error);
            }
        });
    }

}
