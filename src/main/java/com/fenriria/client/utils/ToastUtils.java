/*
 * Shows a message in a ToastDialog from literal text or from a string resource id, optionally with
 * a callback. The first two forms pass no callback.
 */
package com.fenriria.client.utils;

import android.content.Context;

import com.fenriria.client.ui.view.ToastDialog;

public class ToastUtils {

    public static void toast(Context context, String msg) {
        new ToastDialog(context, msg, null).show();
    }

    public static void toast(Context context, int strId) {
        new ToastDialog(context, context.getString(strId), null).show();
    }

    public static void toast(Context context, String msg, ToastDialog.CallBack callBack) {
        new ToastDialog(context, msg, callBack).show();
    }

}
