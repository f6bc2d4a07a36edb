/*
 * Shows a bottom-anchored sheet of text rows where the user ticks any number of options, then
 * returns the ticked positions on confirm. The constructor stores the labels and the
 * selected-index list, then builds one row per label and wires the buttons. Taps on a row add or
 * remove its position in the index list, which is the very list object the caller passed in, so
 * the caller sees each change. The confirm button sorts that list and hands it to the callback,
 * and every other way out only dismisses.
 */
package com.fenriria.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriria.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description: 多选弹窗
 */
public class MultipleOptionDialog extends Dialog {
    private Context mContext;
    private View mRoot;
    private LinearLayout mLl;
    private TextView mTvEnsure;
    private TextView mTvCancel;
    private List<String> mDataList;
    /**
     * Positions of the ticked rows; item clicks call contains on it, so it must be non-null once
     * rows exist.
     */
    private List<Integer> mIndexList;
    /**
     * Row views in label order, so a row's position here equals its index in mDataList.
     */
    private List<View> mItemList;

    private OptionSelectCallBack mCallBack;
    private LayoutInflater mInflater;
    private LinearLayout.LayoutParams mParams;

    public MultipleOptionDialog(Context context, List<String> dataList, List<Integer> indexList, OptionSelectCallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        mDataList = dataList;
        mIndexList = indexList;
        mItemList = new ArrayList<>();
        mCallBack = callBack;
        mInflater = LayoutInflater.from(mContext);
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_multiple_option_dialog, null);
        mRoot = root.findViewById(R.id.root);
        mLl = root.findViewById(R.id.ll);
        mTvEnsure = root.findViewById(R.id.tv_ensure);
        mTvCancel = root.findViewById(R.id.tv_cancel);

        // A tap on the backdrop root view closes the sheet exactly like the cancel button, with no
        // callback.
        mRoot.setOnClickListener(mTvCancelClickListener);
        mTvEnsure.setOnClickListener(mTvEnsureClickListener);
        mTvCancel.setOnClickListener(mTvCancelClickListener);

        for (int i = 0; i < mDataList.size(); i++) {
            final int finalI = i;
            String text = mDataList.get(i);
            View view = mInflater.inflate(R.layout.layout_option, null);
            TextView tvContent = view.findViewById(R.id.tv_content);
            View line = view.findViewById(R.id.line);
            tvContent.setText(text);
            // Hides the divider only under the last row: with 3 labels, i = 2 gives 3 - 2 = 1, so
            // GONE.
            line.setVisibility(mDataList.size() - finalI == 1 ? View.GONE : View.VISIBLE);
            mLl.addView(view, i, mParams);
            mItemList.add(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIndexList.contains(finalI)) {
                        // Boxing forces remove(Object), deleting the value finalI; remove(int)
                        // would delete whatever sits at that position instead.
                        mIndexList.remove(new Integer(finalI));
                    } else {
                        mIndexList.add(finalI);
                    }
                    updateView();
                }
            });

            // Redraws every row built so far, so once the loop ends each row's tick matches the
            // initial index list, e.g. [2] ticks the third row.
            updateView();
        }

        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomInAndOutDialogAnim);
        window.setAttributes(lp);
    }

    private View.OnClickListener mTvCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private View.OnClickListener mTvEnsureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sorts in place so the callback gets ascending positions whatever the tap order, e.g.
            // taps on 3 then 0 give [0, 3].
            if (mCallBack != null && mIndexList != null) {
                Collections.sort(mIndexList);
                mCallBack.onOptionClick(mIndexList);
            }
            dismiss();
        }
    };

    /**
     * For each row, scans the index list for its position (unboxing each Integer) and shows
     * iv_select only on a match.
     */
    private void updateView() {
        if (mItemList == null || mIndexList == null) {
            return;
        }
        for (int i = 0; i < mItemList.size(); i++) {
            boolean has = false;
            for (int j = 0; j < mIndexList.size(); j++) {
                if (i == mIndexList.get(j)) {
                    has = true;
                }
            }
            mItemList.get(i).findViewById(R.id.iv_select).setVisibility(has ? View.VISIBLE : View.GONE);
        }
    }

    public interface OptionSelectCallBack {
        void onOptionClick(List<Integer> indexList);
    }
}
