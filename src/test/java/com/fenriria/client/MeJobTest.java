/*
 * Works the Me tab of a logged-in student against the test server. The first test changes the name
 * on the server and pulls to refresh, then opens news, checks in with a code, opens contact us and
 * logs out. The second test checks that an unknown code and an empty code are refused and that no
 * check-in is recorded. Scanning is simulated: the capture screen is started from Main's pending
 * request, filled in by hand, and its result is handed back to Main.
 */
package com.fenriria.client;

import static com.fenriria.client.UiSteps.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriria.client.app.MyApplication;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.ui.activity.LoginActivity;
import com.fenriria.client.ui.activity.NewsActivity;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** The Me tab: name refresh, news, QR check-in, contact us, logout. */
public class MeJobTest extends MeTabTestBase {

    /**
     * The contact row must load exactly this address, query string included, into the web screen.
     */
    private static final String CONTACT_URL =
            "https://www.school-portal.example/index.php?route=information/information&information_id=102&app=1";

    @Test
    public void meTabRefreshesNameShowsNewsChecksInContactsAndLogsOut() {
        openMeTab();
        assertTrue(AppDriver.texts(me).contains("陳大文"));

        // The name changes on the server; a pull on the tab reloads it from getAccount.
        synchronized (server) {
            // Only the server copy changes, under the lock shared with the server thread; the tab
            // keeps the old name until it asks again.
            student().addProperty("cn_name", "陳小文");
        }
        ((SmartRefreshLayout) me.findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh only starts the pull; moving AppDriver's clock two seconds is the time the
        // test gives the reload to finish before checking.
        AppDriver.advance(Duration.ofSeconds(2));
        assertEquals("陳小文", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        // The refreshed name must also reach the stored user, not just the label on the tab.
        assertEquals("陳小文", UserManager.getUser(app).getName());

        Activity news = openFromMe(R.id.iv_news);
        assertTrue(news instanceof NewsActivity);
        List<String> newsTexts = AppDriver.texts(news.getWindow().getDecorView());
        assertTrue(newsTexts.containsAll(List.of("聖誕假期安排", "新學期課程報名", "新學期課程現已接受報名，名額有限。")));

        // scan returns the dialog texts with the newest first, so get(0) is this scan's message.
        assertEquals("簽到成功：A101 課室", scan("CHECKIN-A101").get(0));
        // Exactly one check-in is recorded, holding the scanned code and student 1001.
        JsonArray checkins = server.state().getAsJsonArray("checkins");
        assertEquals(1, checkins.size());
        assertEquals("CHECKIN-A101", checkins.get(0).getAsJsonObject().get("code").getAsString());
        assertEquals("1001", checkins.get(0).getAsJsonObject().get("student_id").getAsString());

        Activity web = openFromMe(R.id.layout_contact_us);
        assertEquals("聯絡我們", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(CONTACT_URL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Logout must open Login, finish Main and clear both the stored user and the in-memory
        // one.
        assertTrue(logout() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertNull(UserManager.getUser(app));
        assertNull(MyApplication.mUserInfo);
    }

    @Test
    public void scanRefusesUnknownAndEmptyCodes() {
        openMeTab();
        // An unknown code and an empty code get different messages, and the check-in list stays
        // empty for both.
        assertEquals("無效的簽到二維碼", scan("CHECKIN-Z999").get(0));
        assertEquals("請掃描正確的二維碼", scan("").get(0));
        assertEquals(0, server.state().getAsJsonArray("checkins").size());
    }

    /** Taps scan, enters the code on the capture screen, hands its result back; the dialog's texts. */
    private List<String> scan(String code) {
        click(me.findViewById(R.id.iv_scan));
        // The scan tap starts the capture screen for a result; the request is taken from Main's
        // shadow so its intent can start that screen by hand.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity capture = AppDriver.start(request.intent);
        // The capture form is the first child of the content view: the code field is child 0 and
        // the confirm button child 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        click(form.getChildAt(1));
        // The result code and intent the capture screen set are handed to Main directly; settle
        // then lets Main's follow-up request and dialog run.
        shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppDriver.settle();
        return dialogTexts();
    }
}
