package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.constant.Key;
import com.fenriria.client.ui.activity.LoginActivity;
import com.fenriria.client.ui.activity.MainActivity;
import com.fenriria.client.ui.view.FingerprintDialog;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Fingerprint login is switched on in the Me tab, then logs in with the stored account. */
public class FingerprintJobTest extends AppTestBase {

    @Test
    public void fingerprintLogsInWithStoredAccount() {
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // First login with the password, as on a fresh install.
        Activity main = loginWithPassword();

        click(main.findViewById(R.id.layout_e));
        Switch fingerprint = main.findViewById(R.id.switch_fingerprint);
        click(fingerprint);
        assertTrue(fingerprint.isChecked());

        // Log out, then log in again by fingerprint from the Login screen.
        click(main.findViewById(R.id.layout_logout));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        click(login.findViewById(R.id.tv_fingerprint));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FingerprintDialog);
        sensor.authenticationSucceeds();
        AppDriver.settle();

        assertTrue(AppDriver.next() instanceof MainActivity);
        String token = UserManager.getUser(app).getToken();
        synchronized (server) {
            assertEquals("1001", server.state().getAsJsonObject("sessions").get(token).getAsString());
        }
    }

    @Test
    public void passwordIsNotStoredInPlainText() {
        assertTrue(loginWithPassword() instanceof MainActivity);

        // Fingerprint login's copy is encrypted; the stored user has none (its phone holds "123456").
        SharedPreferences raw = app.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        assertFalse(raw.getString(Key.PREF_PASSWORD, null).contains(PASSWORD));
        assertFalse(raw.getString(Key.KEY_USER, null).contains('"' + PASSWORD + '"'));
    }

    /** Starts the app on a fresh install and logs in with the password; returns the screen it opens. */
    private Activity loginWithPassword() {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.et_user)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.tv_login));
        return AppDriver.next();
    }
}
