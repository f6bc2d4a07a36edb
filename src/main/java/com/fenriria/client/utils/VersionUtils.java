package com.fenriria.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenriria.client.entity.VersionInterfaceBean;
import com.fenriria.client.ui.view.UpdateDialog;

/**
 * @description: 版本检查帮助类
 */
public class VersionUtils {

    /**
     * Compares the server's version_code with this app's versionCode. A newer one shows the update
     * dialog, whose confirm opens this app's page in the phone's app store; otherwise showNewest
     * tells the user this is already the newest version.
     */
    public static void checkVersion(Context context, VersionInterfaceBean bean, boolean showNewest) {
        if (bean.getData() != null && !bean.getData().isEmpty()) {
            VersionInterfaceBean.DataBean data = bean.getData().get(0);
            int serverCode = Integer.parseInt(data.getVersion_code());
            if (serverCode > getVersionCode(context)) {
                DialogUtils.showVersionDialog(context, "發現新版本 " + data.getVersion_no(), data.getVersion_content(), new UpdateDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        SystemUtils.go2Browser(context, "market://details?id=" + context.getPackageName());
                    }
                });
                return;
            }
        }
        if (showNewest) {
            ToastUtils.toast(context, "當前已是最新版本");
        }
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
