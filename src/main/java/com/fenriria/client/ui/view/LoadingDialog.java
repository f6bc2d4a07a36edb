package com.fenriria.client.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.fenriria.client.R;

/**
 * Plain progress dialog shown while a request runs (BaseActivity.showLoadingDialog).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.layout_loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
