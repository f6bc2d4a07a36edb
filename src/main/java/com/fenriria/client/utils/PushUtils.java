/*
 * Registers the device with JPush, using the project id as its only tag and the class-and-date id
 * as its alias, so pushes can target either.
 */
package com.fenriria.client.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

public class PushUtils {

    public static void initPush(Context context, String projectId, String classAndDateId) {

        Set<String> allTag = new HashSet<>();
        allTag.add(projectId);
        JPushInterface.setTags(context, 1001, allTag);

        JPushInterface.setAlias(context, 1002, classAndDateId);
    }
}
