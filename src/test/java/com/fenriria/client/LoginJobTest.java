package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.entity.UserInfo;
import com.fenriria.client.ui.activity.LoginActivity;
import com.fenriria.client.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log in with account and password; its checks, links, password eye and clear buttons. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void loginStoresUserAndOpensMain() {
        Activity login = startApp();
        assertTrue(login instanceof LoginActivity);
        EditText user = login.findViewById(R.id.et_user);
        EditText password = login.findViewById(R.id.et_password);

        // Clear button: shown while focused, a tap on it empties the field.
        user.setText("wrong");
        user.requestFocus();
        float x = user.getWidth() - user.getPaddingRight() - 1;
        long now = SystemClock.uptimeMillis();
        user.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, user.getHeight() / 2f, 0));
        assertEquals("", user.getText().toString());

        // The eye shows the password, a second tap hides it again.
        click(login.findViewById(R.id.iv_eye));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login.findViewById(R.id.iv_eye));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Links open the browser; the privacy link also ticks the box.
        click(login.findViewById(R.id.tv_view));
        assertBrowser("https://www.client-portal.example/");
        click(login.findViewById(R.id.tv_privacy));
        assertBrowser("https://www.policy-site.example/privacy_policy");
        assertTrue(((CheckBox) login.findViewById(R.id.checkbox)).isChecked());

        user.setText(PHONE);
        password.setText(PASSWORD);
        click(login.findViewById(R.id.tv_login));
        assertTrue(AppDriver.next() instanceof MainActivity);
        UserInfo stored = UserManager.getUser(app);
        assertEquals("1001", stored.getStudentId());
        assertEquals("陳大文", stored.getName());
        // The server's session cookie is kept for the next requests.
        assertTrue(MyApplication.mCookie.contains("PHPSESSID"));
        synchronized (server) {
            assertEquals("1001", server.state().getAsJsonObject("sessions").get(stored.getToken()).getAsString());
        }
    }

    @Test
    public void loginRefusals() {
        Activity login = startApp();
        EditText user = login.findViewById(R.id.et_user);
        EditText password = login.findViewById(R.id.et_password);

        user.setText(PHONE);
        password.setText(PASSWORD);
        assertRefused(login, "請閱讀隱私政策");
        click(login.findViewById(R.id.checkbox));
        user.setText("");
        assertRefused(login, "請輸入帳號");
        user.setText(PHONE);
        password.setText("");
        assertRefused(login, "請輸入密碼");

        // The server refuses a wrong password: its message is shown and the user stays on Login.
        password.setText("654321");
        click(login.findViewById(R.id.tv_login));
        assertEquals("帳號或密碼錯誤", dialogText());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(UserManager.getUser(app));
    }

    /** A tap on 登錄 shows only the toast: no loading dialog, no request, no next screen. */
    private static void assertRefused(Activity login, String toast) {
        int shown = ShadowDialog.getShownDialogs().size();
        click(login.findViewById(R.id.tv_login));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(toast, dialogText());
        assertNull(shadowOf(login.getApplication()).getNextStartedActivity());
    }

    /** The message of the ToastDialog shown last. */
    static String dialogText() {
        return UiSteps.dialogTexts().get(0);
    }

    private void assertBrowser(String url) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
