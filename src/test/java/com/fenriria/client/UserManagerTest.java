/*
 * Checks the stored user's life cycle. There is none at first; storeLoggedInStudent saves one; it
 * is read back after the in-memory copy is cleared; and it is gone after clearUserInfo.
 */
package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;

import org.junit.Test;

/** The stored user: saved to memory and preferences, loaded back, cleared at logout. */
public class UserManagerTest extends AppTestBase {

    @Test
    public void userIsSavedLoadedAndCleared() {
        assertNull(UserManager.getUser(app));
        storeLoggedInStudent();
        assertTrue(UserManager.isLogin());
        // Clearing MyApplication.mUserInfo makes isLogin false, yet getUser still returns the
        // token, id and account, so getUser reads them from the saved preferences.
        MyApplication.mUserInfo = null;
        assertFalse(UserManager.isLogin());
        assertEquals("seed-token-1001", UserManager.getUser(app).getToken());
        assertEquals("1001", UserManager.getUser(app).getStudentId());
        assertEquals(PHONE, UserManager.getUser(app).getAccount());

        UserManager.clearUserInfo(app);
        assertNull(UserManager.getUser(app));
        assertFalse(UserManager.isLogin());
    }
}
