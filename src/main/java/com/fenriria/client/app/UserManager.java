/*
 * Tracks the signed-in user in two places, the static MyApplication.mUserInfo and a JSON copy in
 * preferences under Key.KEY_USER; saveUser and clearUserInfo update both.
 */
package com.fenriria.client.app;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenriria.client.constant.Key;
import com.fenriria.client.entity.UserInfo;
import com.fenriria.client.utils.PreferencesUtils;

import java.lang.reflect.Type;

public class UserManager {

    /**
     * Checks memory only, so a user stored in preferences counts as logged in only after something
     * assigns mUserInfo.
     */
    public static boolean isLogin() {
        return MyApplication.mUserInfo != null;
    }

    public static UserInfo getUser(Context context) {
        UserInfo userInfo = null;
        // Any read or parse error is swallowed and null is returned, the same result as when no
        // user is stored.
        try {
            String userString = PreferencesUtils.getString(context, Key.KEY_USER);
            Type type = new TypeToken<UserInfo>() {
            }.getType();
            userInfo = new Gson().fromJson(userString, type);
        } catch (Exception e) {
        }
        return userInfo;
    }


    public static void saveUser(Context context, UserInfo userInfo) {
        MyApplication.mUserInfo = userInfo;
        // Gson writes a null userInfo as the text null.
        PreferencesUtils.putString(context, Key.KEY_USER, new Gson().toJson(userInfo));
    }

    public static void clearUserInfo(Context context) {
        PreferencesUtils.putString(context, Key.KEY_USER, "");
        MyApplication.mUserInfo = null;
    }
}
