/*
 * Drives registration end to end. From the login screen it opens the register screen, fills and
 * submits the form, and confirms the success dialog. It then checks the student the server stored
 * and logs in with the new phone number and password. Each step needs the one before it: the login
 * at the end only reaches MainActivity once the server holds the new student.
 */
package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenriria.client.ui.activity.MainActivity;
import com.fenriria.client.ui.activity.RegisterActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A new student registers from Login's 註冊 and can then log in. */
public class RegisterJobTest extends AppTestBase {

    @Test
    public void registeredStudentCanLogIn() {
        Activity login = startApp();
        click(login.findViewById(R.id.tv_register));
        // AppDriver.next() returns the activity the click started; the instanceof check fails if
        // the tap opened anything else.
        Activity register = AppDriver.next();
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.et_name, "李小明");
        type(register, R.id.et_email, "siuming@example.com");
        type(register, R.id.et_phone, "98765432");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password_confirm, "abc123");
        click(register.findViewById(R.id.tv_submit));
        // Reads the dialog text with LoginJobTest's helper. Closing that dialog with tv_cancel is
        // the step after which the register screen must be finishing.
        assertEquals("註冊成功", LoginJobTest.dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(register.isFinishing());

        JsonObject student = null;
        // The phone number is the lookup key, and the last matching entry wins. If none matches,
        // student stays null and the next line throws instead of asserting.
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray("students")) {
                if ("98765432".equals(e.getAsJsonObject().get("mobile_phone").getAsString())) {
                    student = e.getAsJsonObject();
                }
            }
        }
        assertEquals("李小明", student.get("cn_name").getAsString());
        assertEquals("siuming@example.com", student.get("email").getAsString());

        // The login activity started first is still alive under the finished register screen, so
        // its fields are filled directly.
        type(login, R.id.et_user, "98765432");
        type(login, R.id.et_password, "abc123");
        // The checkbox is ticked before tapping tv_login, and only then is MainActivity expected.
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.tv_login));
        assertTrue(AppDriver.next() instanceof MainActivity);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
