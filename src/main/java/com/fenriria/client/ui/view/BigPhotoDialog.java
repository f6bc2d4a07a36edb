/*
 * Full-width dialog, centred on screen, that shows one image loaded from a URL. The constructor
 * builds the whole view at once, so the image load starts before show is called. Tapping anywhere
 * on the root view, the back key, or a touch outside dismisses it.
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

import com.fenriria.client.R;
import com.fenriria.client.utils.PictureUtils;

public class BigPhotoDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String mUrl;

    /**
     * The URL is kept only to start the load in initView; the dialog has no way to change the
     * image later.
     */
    public BigPhotoDialog(Context context, String url) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        mUrl = url;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_big_photo_dialog, null);
        // The click listener sits on the root view, so a tap on the image itself also closes the
        // dialog.
        view.findViewById(R.id.root).setOnClickListener(this);
        ImageView imgCode = view.findViewById(R.id.img_code);
        PictureUtils.loadUrlPic(mContext, mUrl, imgCode);
        setContentView(view);
        //设置是否可以取消
        setCancelable(true);
        //设置点击外部是否可以取消
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Full width, height that wraps the image, with the window placed in the centre.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BottomInAndOutDialogAnim);
        window.setAttributes(attr);
    }

    @Override
    public void onClick(View v) {
        // Only the root id is handled; other ids fall through to no action.
        switch (v.getId()) {
            case R.id.root:
                dismiss();
                break;
            default:
                break;
        }
    }
}
