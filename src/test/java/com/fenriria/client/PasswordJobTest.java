/*
 * Changes the logged-in student's password from the Me tab and checks the server record, the
 * stored password preference and later logins. After a change, the old password is refused and the
 * new one opens Main. Empty fields and a mismatched confirmation are refused by the screen itself,
 * which the unchanged LoadingDialog count shows. A wrong old password costs one request and
 * changes nothing.
 */
package com.fenriria.client;

import static com.fenriria.client.UiSteps.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.fenriria.client.constant.Key;
import com.fenriria.client.ui.activity.MainActivity;
import com.fenriria.client.ui.activity.PasswordActivity;
import com.fenriria.client.utils.PreferencesUtils;

import org.junit.Test;

/** Change password (editPassword); then only the new password logs in. */
public class PasswordJobTest extends MeTabTestBase {

    /**
     * Used for both the new and the confirm field; it differs from PASSWORD.
     */
    private static final String NEW_PASSWORD = "654321";

    @Test
    public void changedPasswordLogsInAndOldOneIsRefused() {
        openMeTab();
        Activity screen = openFromMe(R.id.layout_password);
        assertTrue(screen instanceof PasswordActivity);
        submit(screen, PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        assertEquals("密碼修改成功", dialogTexts().get(0));
        // The server's student record now holds the new password.
        assertEquals(NEW_PASSWORD, password());
        // Fingerprint login reads the stored password.
        assertEquals(NEW_PASSWORD, PreferencesUtils.getSecretString(app, Key.PREF_PASSWORD));
        // Closing the success dialog finishes the password screen.
        clickInDialog(R.id.tv_cancel);
        assertTrue(screen.isFinishing());

        Activity login = logout();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        type(login, R.id.et_user, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.tv_login));
        // The server now refuses the old password with the same message as any wrong password.
        assertEquals("帳號或密碼錯誤", dialogTexts().get(0));
        clickInDialog(R.id.tv_cancel);
        type(login, R.id.et_password, NEW_PASSWORD);
        click(login.findViewById(R.id.tv_login));
        assertTrue(AppDriver.next() instanceof MainActivity);
    }

    @Test
    public void emptyFieldsMismatchAndWrongOldPasswordAreRefused() {
        openMeTab();
        Activity screen = openFromMe(R.id.layout_password);
        // Baseline count of loading dialogs, one per request sent.
        long requests = loadingDialogsShown();
        submit(screen, "", NEW_PASSWORD, NEW_PASSWORD);
        assertEquals("請輸入舊密碼", dialogTexts().get(0));
        submit(screen, PASSWORD, "", NEW_PASSWORD);
        assertEquals("請輸入新密碼", dialogTexts().get(0));
        submit(screen, PASSWORD, NEW_PASSWORD, "");
        assertEquals("請再次輸入新密碼", dialogTexts().get(0));
        // The confirmation differs from the new password only in its last digit.
        submit(screen, PASSWORD, NEW_PASSWORD, "654320");
        assertEquals("兩次輸入的密碼不一致", dialogTexts().get(0));
        // The screen's own checks refuse these before any request is sent.
        assertEquals(requests, loadingDialogsShown());
        // Only this case reaches the server; the wrong old password is refused there, and the
        // server, the stored preference and the open screen are all left unchanged.
        submit(screen, "000000", NEW_PASSWORD, NEW_PASSWORD);
        assertEquals("舊密碼不正確", dialogTexts().get(0));
        assertEquals(requests + 1, loadingDialogsShown());
        assertEquals(PASSWORD, password());
        assertEquals(PASSWORD, PreferencesUtils.getSecretString(app, Key.PREF_PASSWORD));
        assertFalse(screen.isFinishing());
    }

    private static void submit(Activity screen, String old, String password, String confirm) {
        type(screen, R.id.et_password_old, old);
        type(screen, R.id.et_password_new, password);
        type(screen, R.id.et_password_confirm, confirm);
        click(screen.findViewById(R.id.tv_submit));
    }

    /**
     * The seeded student's password as the server currently holds it.
     */
    private String password() {
        return student().get("password").getAsString();
    }
}
