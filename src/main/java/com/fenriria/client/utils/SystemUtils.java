/*
 * Passes a URL string to whichever installed app handles viewing it.
 */
package com.fenriria.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * @description: 系统功能帮助类
 */
public class SystemUtils {

    /**
     * 用浏览器打开链接
     */
    public static void go2Browser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Throws ActivityNotFoundException when no app can open the Uri.
        context.startActivity(intent);
    }
}
