/*
 * On process start, records the instance in mApplication and initializes JPush; the static fields
 * hold cookie and user state shared across the app.
 */
package com.fenriria.client.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.fenriria.client.entity.UserInfo;

public class MyApplication extends Application {

    /**
     * JSON array of raw Set-Cookie values, read and replaced by CookiesInterceptor.
     */
    public static String mCookie;
    public static UserInfo mUserInfo;

    public static MyApplication mApplication;


    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        initJPush();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }
}
