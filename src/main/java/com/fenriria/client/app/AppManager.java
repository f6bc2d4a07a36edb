/*
 * Tracks open activities in one static stack so they can be closed together, either all of them or
 * all but the login screens. The stack is static, so the instance methods and the static method
 * share it.
 */
package com.fenriria.client.app;

import android.app.Activity;

import com.fenriria.client.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity stack: BaseActivity adds each activity in onCreate and removes it in onDestroy.
 */
public class AppManager {

    private static Stack<Activity> mActivityStack = new Stack<>();

    private static AppManager mInstance;

    private AppManager() {
    }

    /**
     * Locks on the class so that two first callers cannot each build an instance.
     */
    public static synchronized AppManager getAppManager() {
        if (mInstance == null) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 关闭除登录页以外的所有页面
     */
    public static void removeAllActivityExceptLogin() {
        // Loops over a copy because removing from the stack while iterating it would throw
        // ConcurrentModificationException; LoginActivity instances stay both on the stack and
        // open.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!(activity instanceof LoginActivity)) {
                mActivityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void exit() {
        // finish() only asks each activity to close, so the stack is emptied here at once rather
        // than waiting for later removeActivity calls.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            activity.finish();
        }
        mActivityStack.clear();
    }
}
