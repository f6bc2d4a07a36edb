/*
 * Opens the fingerprint dialog on Android 6.0 (API 23) and above, and on older versions shows a
 * not-supported toast instead.
 */
package com.fenriria.client.utils;

import android.content.Context;
import android.os.Build;

import com.fenriria.client.R;
import com.fenriria.client.ui.view.FingerprintDialog;

/**
 * @description: 指纹帮助类
 */
public class FingerprintUtils {

    public static void showFingerprintDialog(Context context, FingerprintDialog.SuccessCallBack callBack) {
        // Android 6.0 (API 23, M) is the version test that splits the two paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new FingerprintDialog(context, callBack).show();
        } else {
            ToastUtils.toast(context, context.getString(R.string.fingerprint_un_support));
        }
    }
}
