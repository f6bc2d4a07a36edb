/*
 * Non-cancellable dialog that runs fingerprint authentication through FingerprintManager. The
 * constructor gets the manager, makes a CancellationSignal and calls initView, which builds the
 * view and starts authenticate, so scanning begins at construction time. On success the dialog
 * dismisses, shows a toast and calls SuccessCallBack. Every error, help and failed match shows the
 * same error toast and keeps listening, except the error that the dialog's own cancel reports.
 * Detaching the window cancels the signal, which ends the scan.
 */
package com.fenriria.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenriria.client.R;
import com.fenriria.client.utils.ToastUtils;

/**
 * Each instance authenticates once, from its constructor; showing it again after detach does not
 * restart scanning, so a new instance is needed.
 */
public class FingerprintDialog extends Dialog {

    private Context mContext;

    private View mRoot;

    private FingerprintManager mManager;
    /**
     * Shared by authenticate and onDetachedFromWindow; cancelling it stops the pending
     * authentication.
     */
    private CancellationSignal mCancellationSignal;

    private SuccessCallBack mCallback;

    public FingerprintDialog(Context context, SuccessCallBack callback) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        mCallback = callback;
        mManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        mCancellationSignal = new CancellationSignal();
        initView();
    }

    /**
     * Error, help and failure all map to one error toast, so the user cannot tell a mismatch from
     * a sensor error; the dialog's own cancel shows none.
     */
    FingerprintManager.AuthenticationCallback mAuthenticationCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // The dialog's own cancel (on dismiss) is no error.
            if (mCancellationSignal.isCanceled()) return;
            ToastUtils.toast(mContext, mContext.getString(R.string.fingerprint_error));
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            ToastUtils.toast(mContext, mContext.getString(R.string.fingerprint_error));
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // Dismiss comes first, so the callback runs after the dialog starts closing and detach
            // cancels the finished signal.
            dismiss();
            ToastUtils.toast(mContext, mContext.getString(R.string.fingerprint_success));
            if (mCallback != null)
                mCallback.onSuccess();
        }

        @Override
        public void onAuthenticationFailed() {
            ToastUtils.toast(mContext, mContext.getString(R.string.fingerprint_error));
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on any dismissal, including the cancel button, so the sensor is released whenever
        // the dialog leaves the screen.
        mCancellationSignal.cancel();
    }

    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_fingerprint_dialog, null);

        mRoot.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the success callback is not called, and the caller gets
                // no separate cancel notice.
                dismiss();
            }
        });

        setContentView(mRoot);
        //设置是否可以取消
        setCancelable(false);
        //设置点击外部是否可以取消
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.dimAmount = 0.5f;
        attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attr);
        // No crypto object, flags 0 and no handler: the callback then runs on the main thread, so
        // it may touch views and show toasts directly.
        mManager.authenticate(null, mCancellationSignal, 0, mAuthenticationCallback, null);
    }

    /**
     * Called once after a matching fingerprint, after the dialog has been dismissed.
     */
    public interface SuccessCallBack {
        void onSuccess();
    }
}
