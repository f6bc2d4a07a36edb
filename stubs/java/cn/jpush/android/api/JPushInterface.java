package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.helper.Logger;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK's JPushInterface (SDK not served; push is a service that can't be
 * reached): written from this app's callers (MyApplication, PushUtils). It keeps the tags and alias
 * it is given (readable through getTags/getAlias) and logs every call.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean sDebugMode;
    private static Set<String> sTags = Collections.emptySet();
    private static String sAlias;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
        Logger.d(TAG, "setDebugMode " + debugMode);
    }

    public static void init(Context context) {
        Logger.d(TAG, "init, debug mode " + sDebugMode);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        sTags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        Logger.d(TAG, "setTags " + sequence + " " + sTags);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        Logger.d(TAG, "setAlias " + sequence + " " + alias);
    }

    /** The tags from the last setTags (empty before any). */
    public static Set<String> getTags() {
        return sTags;
    }

    /** The alias from the last setAlias (null before any). */
    public static String getAlias() {
        return sAlias;
    }
}
