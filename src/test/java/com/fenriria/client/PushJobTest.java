/*
 * Checks that the push receiver and service are registered for their push actions, then that an
 * opened notification leads to Login when no user is stored and to Main when one is. Between the
 * two broadcasts the only change is storing the student, so the screen chosen follows from that.
 */
package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fenriria.client.receiver.MyJPushMessageReceiver;
import com.fenriria.client.service.PushService;
import com.fenriria.client.ui.activity.LoginActivity;
import com.fenriria.client.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;

/** An opened notification leads to Login or Main; the push receiver and service are registered. */
public class PushJobTest extends AppTestBase {

    @Test
    public void openedNotificationOpensLoginOrMain() {
        PackageManager pm = app.getPackageManager();
        // Both queries are limited to the app's own package; get(0) is the first match.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName()), 0);
        assertEquals(MyJPushMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
        List<ResolveInfo> services = pm.queryIntentServices(
                new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName()), 0);
        assertEquals(PushService.class.getName(), services.get(0).serviceInfo.name);

        // With no stored user the app opens on Login, and an opened notification leads to Login
        // again.
        assertTrue(startApp() instanceof LoginActivity);
        openNotification();
        assertTrue(AppDriver.next() instanceof LoginActivity);

        // Storing the student is the only change before the second broadcast, so Main is expected.
        storeLoggedInStudent();
        openNotification();
        assertTrue(AppDriver.next() instanceof MainActivity);
    }

    private void openNotification() {
        // The broadcast carries a notification id; settle lets the receiver run and start its
        // screen before next() reads it.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        app.sendBroadcast(intent);
        AppDriver.settle();
    }
}
