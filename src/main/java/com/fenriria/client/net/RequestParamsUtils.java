/*
 * Builds the shared query fields sent with each API call. A caller passes a KEY_ string, and
 * getCommonParams stamps it with the current time and a SHA-1 signature from SHA1. It also adds
 * the session token and student id while a user is logged in, reading that state from UserManager
 * and MyApplication at call time.
 */
package com.fenriria.client.net;

import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class RequestParamsUtils {

    /**
     * Each key is sent as k and mixed into the signature. Some keys share a value, e.g. KEY_HOME
     * and KEY_NEWS, so both give the same k and s for the same timestamp.
     */
    public static final String KEY_LOGIN = "@!Login$#!";

    public static final String KEY_REGISTER = "@!applyRegister$#!";

    public static final String KEY_HOME = "@!getHome$#!";

    public static final String KEY_NEWS = "@!getHome$#!";

    public static final String KEY_CLASS_LIST = "@!getCourseList$#!";

    public static final String KEY_MY_CLASS_LIST = "@!getMyCourseList$#!";

    public static final String KEY_CLASS_DETAIL = "@!getCourseDetail$#!";

    public static final String KEY_LEAVE_RECORD = "@!getLeaveList$#!";

    public static final String KEY_LEAVE_CANCEL = "@!getLeaveList$#!";

    public static final String KEY_LEAVE_DETAIL = "@!getLeaveList$#!";

    public static final String KEY_ADD_LEAVE = "@!addLeave$#!";

    public static final String KEY_LEAVE_ADD_PHOTO = "@!addLeaveImage$#!";

    public static final String KEY_LEAVE_APPLY_FILTER = "@!getFilterList$#!";

    public static final String KEY_USER_INFO = "@!getAccount$#!";

    public static final String KEY_USER_MORE_INFO = "@!getCourseList$#!";

    public static final String KEY_EDIT_USER_INFO = "@!editAccount$#!";

    public static final String KEY_EDIT_USER_MORE_INFO = "@!getCourseList$#!";

    public static final String KEY_SERVICE_LIST = "@!getService$#!";

    public static final String KEY_SERVICE_DETAIL = "@!getServiceDetails$#!";

    public static final String KEY_SERVICE_FILTER = "@!getFilter$#!";

    public static final String KEY_SERVICE_ADD = "@!addService$#!";

    public static final String KEY_BOOKING_CLASSROOM = "@!getClassRoom$#!";

    public static final String KEY_BOOKING_TIME = "@!getTeacherTime$#!";

    public static final String KEY_BOOKING_LIST = "@!getClassHour$#!";

    public static final String KEY_BOOKING_ADD = "@!addBooking$#!";

    public static final String KEY_EDIT_PASSWORD = "@!editPassword$#!";

    public static final String KEY_VERSION_INFO = "@!versionAndroid$#!";

    public static final String KEY_SCAN = "@!scan$#!";

    public static final String KEY_USER_MORE_INFO_FILTER = "@!getFilter$#!";

    public static final String KEY_CLASS_FILTER = "@!getFilter$#!";

    public static final String KEY_BOOKING_FILTER = "@!getFilter$#!";

    public static final String KEY_BOOKING_CANCEL = "@!cancelBooking$#!";

    public static final String KEY_BOOKING_CANCEL_APPLY = "@!cancelLeave$#!";

    /**
     * Returns a new HashMap on every call, so a caller can add its own fields without touching
     * anyone else's map.
     */
    public static Map<String, String> getCommonParams(String k) {
        String t = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("k", k);
        params.put("t", t);
        // The key sits on both sides of the timestamp: for k = "@!scan$#!" and t = "1000" the
        // hashed text is "@!scan$#!1000@!scan$#!".
        params.put("s", SHA1(k + t + k));
        // Session fields are added only while logged in; otherwise the map holds just k, t and s.
        if (UserManager.isLogin()) {
            params.put("token", MyApplication.mUserInfo.getToken());
            params.put("student_id", MyApplication.mUserInfo.getStudentId());
        }
        return params;
    }

    public static String SHA1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and
                // prints as "ff".
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                // A single-digit value gets a leading zero, e.g. 0x0A gives "a" and then "0a", so
                // a successful digest is always 40 hex characters.
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when SHA-1 is unavailable; the empty string then becomes the s value.
        return "";
    }


}
