package com.fenriria.client;

import static org.junit.Assert.assertTrue;

import com.fenriria.client.app.MyApplication;
import com.fenriria.client.ui.activity.LoginActivity;
import com.fenriria.client.ui.activity.MainActivity;

import org.junit.Test;

/** The splash opens Login on a fresh install and Main for a stored user. */
public class LauncherJobTest extends AppTestBase {

    @Test
    public void freshInstallOpensLogin() {
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void storedUserOpensMain() {
        storeLoggedInStudent();
        // A new process knows the user only from what was stored.
        MyApplication.mUserInfo = null;
        assertTrue(startApp() instanceof MainActivity);
    }
}
