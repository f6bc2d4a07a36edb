/*
 * Covers the version check two ways: through the Settings screen against the server's version
 * record, and by calling VersionUtils.checkVersion directly with hand-built answers. The on-screen
 * test first gets the newest-version message. It then raises the server's version above the app's
 * and expects an update dialog. Cancelling that dialog starts nothing, and confirming it opens the
 * app's store page.
 */
package com.fenriria.client;

import static com.fenriria.client.UiSteps.dialogTexts;
import static com.fenriria.client.UiSteps.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.fenriria.client.entity.VersionInterfaceBean;
import com.fenriria.client.ui.activity.SettingActivity;
import com.fenriria.client.ui.view.ToastDialog;
import com.fenriria.client.ui.view.UpdateDialog;
import com.fenriria.client.utils.VersionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The update check on demand in Settings, its store link, and VersionUtils' comparison (app versionCode 1). */
public class SettingJobTest extends MeTabTestBase {

    @Test
    public void updateCheckSaysNewestThenOffersNewerVersion() {
        openMeTab();
        Activity setting = openFromMe(R.id.layout_setting);
        assertTrue(setting instanceof SettingActivity);
        click(setting.findViewById(R.id.layout_update));
        // While the server's version is the app's own, the check answers with a message and a
        // single 確定 button.
        assertEquals(List.of("當前已是最新版本", "確定"), dialogTexts());
        clickInDialog(R.id.tv_cancel);

        synchronized (server) {
            JsonObject version = server.state().getAsJsonObject("version");
            // A version_code of 2 is above the app's 1, which is what makes the next check offer
            // an update.
            version.addProperty("version_code", "2");
            version.addProperty("version_no", "1.1.0");
            version.addProperty("version_content", "新增課程評價功能。");
        }
        // Emptying the started-activity queue first means the null check below proves that cancel
        // started nothing.
        shadowOf(app).clearNextStartedActivities();
        click(setting.findViewById(R.id.layout_update));
        assertTrue(topDialog() instanceof UpdateDialog);
        assertTrue(dialogTexts().containsAll(List.of("發現新版本 1.1.0", "新增課程評價功能。")));
        clickInDialog(R.id.tv_cancel);
        assertNull(shadowOf(app).getNextStartedActivity());

        click(setting.findViewById(R.id.layout_update));
        clickInDialog(R.id.tv_confirm);   // the update comes from the app's page in the app store
        Intent store = shadowOf(app).getNextStartedActivity();
        // Confirming must start a VIEW intent on this package's store details page.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenriria.client", store.getDataString());
    }

    @Test
    public void newerVersionShowsDialogOtherwiseToastOnlyWhenAsked() {
        Activity screen = AppDriver.start(new Intent(app, SettingActivity.class));
        // Code 2 beats the app's 1, so the update dialog shows even with showNewest false.
        assertTrue(check(screen, version("2"), false) instanceof UpdateDialog);
        // Same or older, or no version in the answer: the newest, told only when asked.
        for (String data : new String[]{version("1"), version("0"), "[]"}) {
            assertTrue(check(screen, data, true) instanceof ToastDialog);
            assertEquals("當前已是最新版本", dialogTexts().get(0));
            // With showNewest false, the same answers show no dialog at all.
            assertNull(check(screen, data, false));
        }
    }

    private static String version(String code) {
        // Only version_code varies; version_no and version_content keep fixed values.
        return "[{\"version_no\":\"9\",\"version_code\":\"" + code + "\",\"version_content\":\"x\"}]";
    }

    /** Runs the check on an answer with this data; the dialog it shows, or null for none. */
    private static Dialog check(Activity screen, String data, boolean showNewest) {
        VersionInterfaceBean bean = new Gson().fromJson("{\"status\":\"1\",\"data\":" + data + "}", VersionInterfaceBean.class);
        // Counting the shown dialogs before and after the call separates a new dialog from one
        // left over from an earlier call.
        int shown = ShadowDialog.getShownDialogs().size();
        VersionUtils.checkVersion(screen, bean, showNewest);
        return ShadowDialog.getShownDialogs().size() == shown ? null : topDialog();
    }
}
