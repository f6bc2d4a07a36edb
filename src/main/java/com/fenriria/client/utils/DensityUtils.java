/*
 * Converts dp values to whole pixels using the current screen density.
 */
package com.fenriria.client.utils;

import android.content.Context;

/**
 * @description: 尺寸转换帮助类
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 10dp at density 1.5 gives 15.5, which becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
