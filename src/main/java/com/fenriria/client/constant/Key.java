/*
 * Collects string key names; KEY_USER is the preferences key under which UserManager stores the
 * user JSON.
 */
package com.fenriria.client.constant;

public class Key {
    public static final String KEY_ID = "key_id";
    public static final String KEY_BEAN = "key_bean";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";
    public static final String KEY_FLAG = "key_flag";
    public static final String KEY_PATH = "key_path";
    /**
     * Changing this value means a user saved under the old name is no longer found, since getUser
     * looks up only this key.
     */
    public static final String KEY_USER = "key_user_v1.0.0";

    public static final String PREF_USER_NAME = "pref_user_name";
    public static final String PREF_PASSWORD = "pref_password";
    public static final String PREF_FINGERPRINT_STATE = "pref_fingerprint_state";
    public static final String PREF_PRIVACY = "pref_privacy";

}
