/*
 * Shows a full-width centered confirm-or-cancel dialog with a title and body text. Only the
 * confirm button runs the callback, before closing. Cancel, back and outside taps all close it
 * without any callback.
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
 * The caller supplies title, body and a confirm action; the constructor builds the whole view at
 * once, so show can follow directly.
 */
public class UpdateDialog extends Dialog {
    private Context mContext;
    private String mTitle;
    private String mContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private CallBack mCallBack;

    public UpdateDialog(Context context, String title, String content, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        mTitle = title;
        mContent = content;
        mCallBack = callBack;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_update_dialog, null);
        mTvCancel = root.findViewById(R.id.tv_cancel);
        mTvConfirm = root.findViewById(R.id.tv_confirm);

        // Empty or null text keeps whatever the layout already shows in that view.
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView) root.findViewById(R.id.tv_title)).setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            ((TextView) root.findViewById(R.id.tv_content)).setText(mContent);
        }

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed and confirm then only dismisses.
                if (mCallBack != null) {
                    mCallBack.onConfirm();
                }
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        // These closes skip the callback, so a caller cannot tell them apart from the cancel
        // button.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        // Spans the screen width while the height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BottomInAndOutDialogAnim);
        window.setAttributes(lp);
    }

    public interface CallBack {
        void onConfirm();
    }
}
