/*
 * Shows a centered message box with a single button that runs the callback and then closes. The
 * title view holds the message and is hidden when the message is empty or null. Back presses and
 * outside taps are turned off, so in this class the button is the only way the dialog closes.
 */
package com.fenriria.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenriria.client.R;

/**
 * @description: ToastDialog
 */
public class ToastDialog extends Dialog {
    private Context mContext;
    private View mRoot;
    private String mContent;
    private TextView mTvTitle;
    private CallBack mCallBack;

    public ToastDialog(Context context, String content, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        mContent = content;
        mCallBack = callBack;
        initView();
    }

    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_dialog, null);
        mTvTitle = mRoot.findViewById(R.id.tv_title);
        // Null or empty content collapses the title view rather than leaving a blank gap.
        mTvTitle.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mContent);
        mRoot.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, and a null callback just closes the dialog.
                if (mCallBack != null) {
                    mCallBack.onCallBack();
                }
                dismiss();
            }
        });

        setContentView(mRoot);
        // With both cancel paths off, the callback is reached on every close done by this class.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the screen behind the dialog to half strength.
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    public interface CallBack {
        void onCallBack();
    }
}
