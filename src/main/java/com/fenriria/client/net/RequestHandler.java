/*
 * Turns a response bean into a pass or fail result and shows a toast message on failure.
 */
package com.fenriria.client.net;

import android.content.Context;

import com.fenriria.client.R;
import com.fenriria.client.constant.InterfaceStatus;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.utils.ToastUtils;

public class RequestHandler {

    public static boolean handleResponse(Context context, CommonBean bean) {
        if (bean!=null) {
            // With the constant on the left, a null status falls through to the failure toast
            // instead of throwing.
            if (InterfaceStatus.STATUS_SUCCESS.equals(bean.getStatus())) {
                return true;
            }
            ToastUtils.toast(context, bean.getMsg(),null);
            return false;

        }
        ToastUtils.toast(context, R.string.toast_request_error);
        return false;

    }

}
