/*
 * Shows and hides one blocking progress dialog kept in a static field, so showDialog and
 * dismissDialog act on whichever dialog was last created. Every showDialog call builds a fresh
 * dialog for the given context and replaces any earlier one. dismissDialog closes that dialog and
 * clears the field.
 */
package com.fenriria.client.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

    private static ProgressDialog mProgressDialog;

    /**
     * Dismisses a dialog that is still showing before dropping it, so an old one is not left on
     * screen. Both flags stop back presses and outside taps from closing it.
     */
    private static void init(Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        } else {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public static void showDialog(Context context) {
        init(context);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public static void showDialog(Context context, String message) {
        init(context);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    public static void showDialog(Context context, String title, String message) {
        init(context);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    public static void dismissDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Not kept past its screen.
            mProgressDialog = null;
        }
    }
}
