/*
 * Static entry points that build and show the app's dialogs: the update dialog, a large-photo
 * dialog and a confirm/cancel prompt made with MaterialDialog. Each call creates a new dialog
 * instance and shows it at once.
 */
package com.fenriria.client.utils;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenriria.client.R;
import com.fenriria.client.ui.view.BigPhotoDialog;
import com.fenriria.client.ui.view.UpdateDialog;

/**
 * @description: 弹窗管理类
 */
public class DialogUtils {
    /**
     * 检查新版本更新
     */
    public static void showVersionDialog(final Context context, String title, String content, UpdateDialog.CallBack callBack) {
        new UpdateDialog(context, title, content, callBack).show();
    }

    /**
     * 显示大图
     */
    public static void showBigPhoto(final Context context, final String url) {
        new BigPhotoDialog(context, url).show();
    }

    /**
     * 确认取消弹窗
     *
     * @param context  context
     * @param title    title
     * @param content  content
     * @param callback callback
     */
    public static void showPromptDialog(Context context, String title, String content, EnsureCallback callback) {
        // Buttons are colored from app resources, and a single onAny handler sorts out which
        // button was pressed.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText("確定")
                .negativeText("取消")
                .positiveColor(context.getResources().getColor(R.color.common_blue))
                .negativeColor(context.getResources().getColor(R.color.common_gray))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // No neutral text is set, so this branch does nothing.
                        if (which == DialogAction.NEUTRAL) {
                        } else if (which == DialogAction.POSITIVE) {
                            // Positive invokes callback.ensure, so callback must be non-null when
                            // that button can be pressed.
                            callback.ensure();
                        } else if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Called only on the positive button; cancel just dismisses.
     */
    public interface EnsureCallback{
        void ensure();
    }
}
