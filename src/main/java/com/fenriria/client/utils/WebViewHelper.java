/*
 * Opens CommonWebViewActivity from the given context, passing the page title and URL as intent
 * extras under Key.KEY_TITLE and Key.KEY_URL.
 */
package com.fenriria.client.utils;

import android.content.Context;
import android.content.Intent;

import com.fenriria.client.constant.Key;
import com.fenriria.client.ui.activity.CommonWebViewActivity;

public class WebViewHelper {
    public static void go2WebView(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, CommonWebViewActivity.class);
        intent.putExtra(Key.KEY_TITLE, title);
        intent.putExtra(Key.KEY_URL, url);
        context.startActivity(intent);
    }
}
