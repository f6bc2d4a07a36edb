/*
 * Bottom sheet style dialog that lists text options and reports the tapped one's position. The
 * constructor stores the list, the selected index and the callback, then initView inflates one row
 * per option. Tapping a row calls the callback with its index and closes the dialog; the cancel
 * text, the root view, back or an outside touch close it without a callback. getTvList exposes the
 * row text views in list order for callers to style after construction.
 */
package com.fenriria.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriria.client.R;

import java.util.ArrayList;
import java.util.List;

public class CommonOptionDialog extends Dialog {

    private Context mContext;
    private List<String> mDataList;

    private View mRoot;
    private LinearLayout mLl;

    private LayoutInflater mInflater;
    private LinearLayout.LayoutParams mParams;
    private ArrayList<TextView> mTvList;

    /**
     * Position that gets the check mark; a value outside 0..size-1 marks no row.
     */
    private int mIndex;

    private OptionSelectCallBack mCallBack;

    public CommonOptionDialog(Context context, List<String> dataList, int index, OptionSelectCallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        mDataList = dataList;
        mIndex = index;
        mCallBack = callBack;
        mInflater = LayoutInflater.from(mContext);
        // Shared layout params for every row: full width, height that wraps the row.
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvList = new ArrayList<>();
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_option_dialog, null);

        mRoot = view.findViewById(R.id.root);
        mLl = view.findViewById(R.id.ll);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        // mTvCancelClickListener is a field initializer, so it is already set when the constructor
        // body calls initView, even though it is declared further down.
        mRoot.setOnClickListener(mTvCancelClickListener);
        mTvCancel.setOnClickListener(mTvCancelClickListener);

        // An empty list builds no rows, leaving only the cancel button.
        for (int i = 0; i < mDataList.size(); i++) {
            // Copied to a final local so each row's listener reports its own index.
            final int position = i;
            String data = mDataList.get(i);
            View button = mInflater.inflate(R.layout.layout_option, null);
            TextView tvContent = button.findViewById(R.id.tv_content);
            ImageView ivSelect = button.findViewById(R.id.iv_select);
            View line = button.findViewById(R.id.line);

            tvContent.setText(data);
            ivSelect.setVisibility(i == mIndex ? View.VISIBLE : View.GONE);
            // Hides the divider under the last row only: with 3 options, row 2 gives 3 - 2 == 1,
            // so its line is GONE.
            line.setVisibility(mDataList.size() - i == 1 ? View.GONE : View.VISIBLE);

            // Inserting at index i keeps rows in list order in front of any children already in
            // the container.
            mLl.addView(button, i, mParams);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback a row tap does nothing at all, and the dialog stays open.
                    if (mCallBack == null) {
                        return;
                    }
                    mCallBack.onOptionClick(position);
                    dismiss();
                }
            });
            // Kept in the same order as mDataList, so index i of getTvList is option i.
            mTvList.add(tvContent);
        }

        setContentView(view);
        //设置是否可以取消
        setCancelable(true);
        //设置点击外部是否可以取消
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchored to the bottom edge at full width, using the same slide animation style as the
        // other dialogs.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomInAndOutDialogAnim);
        window.setAttributes(attr);
    }

    private TextView mTvCancel;
    private View.OnClickListener mTvCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public ArrayList<TextView> getTvList() {
        return mTvList;
    }

    /**
     * Receives the zero-based position of the tapped option; called before the dialog dismisses.
     */
    public interface OptionSelectCallBack {
        void onOptionClick(int position);
    }
}
