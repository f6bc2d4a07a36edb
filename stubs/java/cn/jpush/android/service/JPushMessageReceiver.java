package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.helper.Logger;

/**
 * Stand-in for the JPush SDK's JPushMessageReceiver (SDK not served): written from this app's
 * caller (MyJPushMessageReceiver). Every broadcast its manifest filter lets in is handed to
 * onNotifyMessageArrived, whose default only logs.
 */
public class JPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        onNotifyMessageArrived(context, new NotificationMessage());
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Logger.d(TAG, "onNotifyMessageArrived " + notificationMessage);
    }
}
