/*
 * Centred confirmation dialog that shows the fields of one BookingInfoBean and asks the user to
 * confirm. The constructor stores the bean and callback, and initView copies six bean fields into
 * text views and wires two buttons. Confirm calls the callback and then dismisses; cancel, back
 * and an outside touch only dismiss.
 */
package com.fenriria.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenriria.client.R;
import com.fenriria.client.entity.BookingInfoBean;

public class ConfirmBookingInfoDialog extends Dialog {

    private Context mContext;

    private View mRoot;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvTeacher;
    private TextView mTvTime;
    private TextView mTvWay;
    private TextView mTvAddress;

    private CallBack mCallBack;

    private BookingInfoBean mBean;

    /**
     * The bean is read inside initView during construction, so it must not be null here.
     */
    public ConfirmBookingInfoDialog(Context context, BookingInfoBean bean, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        mBean = bean;
        mCallBack = callBack;
        initView();
    }

    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_confirm_info_dialog, null);

        mTvTitle = mRoot.findViewById(R.id.tv_title);
        mTvName = mRoot.findViewById(R.id.tv_name);
        mTvTeacher = mRoot.findViewById(R.id.tv_teacher);
        mTvTime = mRoot.findViewById(R.id.tv_time);
        mTvWay = mRoot.findViewById(R.id.tv_way);
        mTvAddress = mRoot.findViewById(R.id.tv_address);

        // Values are copied once; changing the bean after construction does not update the dialog.
        mTvTitle.setText(mBean.getTitle());
        mTvName.setText(mBean.getName());
        mTvTeacher.setText(mBean.getTeacher());
        mTvTime.setText(mBean.getTime());
        mTvWay.setText(mBean.getWay());
        mTvAddress.setText(mBean.getAddress());

        mRoot.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRoot.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the dialog still showing; with no
                // callback, confirm simply closes it.
                if (mCallBack != null)
                    mCallBack.onConfirm();
                dismiss();
            }
        });

        setContentView(mRoot);
        //设置是否可以取消
        setCancelable(true);
        //设置点击外部是否可以取消
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Dims whatever is behind the dialog to half strength; unlike the option and photo
        // dialogs, the width wraps the content.
        attr.dimAmount = 0.5f;
        attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attr);
    }

    /**
     * Called only from the confirm button, never on cancel or dismiss.
     */
    public interface CallBack {
        void onConfirm();
    }
}
