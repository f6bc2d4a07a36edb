package com.fenriria.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriria.client.R;
import com.fenriria.client.constant.Key;
import com.fenriria.client.ui.base.BaseActivity;

/**
 * Shows a web page inside the app; opened by WebViewHelper.go2WebView with the "key_title" and
 * "key_url" extras.
 */
public class CommonWebViewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra(Key.KEY_TITLE);
        String url = getIntent().getStringExtra(Key.KEY_URL);
        mTvTitle.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links keep loading in this view instead of leaving for the browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
