/*
 * Checks what the Home tab and the apply progress screen show from the stub server's data, and
 * that both stay usable when the server fails. Each test stores a logged-in student and changes
 * the server's state before startApp, so the app's first requests already see the change. The
 * tests then read texts from the fragment views or from the screen's decor view.
 */
package com.fenriria.client;

import static com.fenriria.client.UiSteps.assertToast;
import static com.fenriria.client.UiSteps.fragmentView;
import static com.fenriria.client.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenriria.client.ui.activity.ApplyProgressActivity;
import com.fenriria.client.ui.fragment.HomeFragment;
import com.fenriria.client.ui.fragment.MeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The Home tab and the apply progress screen. */
public class HomeJobTest extends AppTestBase {

    @Test
    public void homeShowsBannerNoticeProgressAndTodaysClasses() {
        storeLoggedInStudent();
        Activity main = startApp();
        View home = fragmentView(main, HomeFragment.class);

        List<String> texts = AppDriver.texts(home);
        // notice card, and the progress card of a student who has applied for nothing
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("升學及就業資訊",
                "本月升學講座將於星期六下午舉行，歡迎同學參加。", "陳大文", "目前沒有申請服務")));
        // today's classes (seed: two classes today)
        Calendar today = Calendar.getInstance();
        // Home's date text starts with today's date as dd/MM/yyyy. Calendar.MONTH is 0-based,
        // hence the +1; for example, 5 March 2025 gives "05/03/2025".
        String date = String.format("%02d/%02d/%d", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR));
        assertTrue(text(home, R.id.tv_date).startsWith(date));
        assertEquals("2", text(home, R.id.tv_count));
        // The texts of the rows come out row by row as time, course, then the room and teacher
        // line; the tab characters are part of the expected text.
        assertEquals(Arrays.asList("10:00-11:00", "IELTS 口語", "課室：旺角校舍 1樓 A101 課室\t\t\t教師：李老師",
                "15:00-16:00", "DSE 數學必修部分", "課室：線上課堂\t\t\t教師：王老師"),
                AppDriver.texts(home.findViewById(R.id.rv_class)));

        // a tap on the first banner image opens its link in the browser
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is taken as its pager, and the pager's first child as the first
        // image. The browser intent is then read from Robolectric's record of started activities.
        click(pager.getChildAt(0));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.school-app.example/", browser.getDataString());
    }

    @Test
    public void applyProgressShowsTheApplication() {
        // an application the student has made (as ServiceDetailActivity's addService leaves it)
        JsonObject application = new JsonObject();
        // The application's date_added reappears in the progress step "2024-05-01 10:00 已收到 陳大文
        // 的申請", and its status in the 審核中 text.
        application.addProperty("application_id", "1");
        application.addProperty("student_id", "1001");
        application.addProperty("name", "陳大文");
        application.addProperty("phone", PHONE);
        application.addProperty("zone_id", "501");
        application.addProperty("type_id", "601");
        application.addProperty("status", "審核中");
        application.addProperty("date_added", "2024-05-01 10:00");
        // The record is added under the server's lock, before the app starts and asks for the
        // progress.
        synchronized (server) {
            server.state().getAsJsonArray("applications").add(application);
        }
        storeLoggedInStudent();
        Activity main = startApp();

        // Me tab → 申請進度
        click(main.findViewById(R.id.layout_e));
        click(fragmentView(main, MeFragment.class).findViewById(R.id.layout_progress));
        Activity progress = AppDriver.next();
        assertTrue(progress instanceof ApplyProgressActivity);

        List<String> texts = AppDriver.texts(progress.getWindow().getDecorView());
        // "有1個項目正在申請中" counts the single application added above.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("申請進度", "陳大文", "有1個項目正在申請中", "審核中",
                "提交申請", "2024-05-01 10:00 已收到 陳大文 的申請", "顧問跟進", "顧問將於三個工作天內以 91234567 聯絡你")));
    }

    @Test
    public void homeAndProgressShowAFailedRequestWhenTheServerErrs() throws IOException {
        storeLoggedInStudent();
        // The error is set before startApp, so the Home tab's first request already fails and
        // shows the request-error toast.
        serverAnswersWithError();
        Activity main = startApp();
        assertToast(app.getString(R.string.toast_request_error));

        click(main.findViewById(R.id.layout_e));
        click(fragmentView(main, MeFragment.class).findViewById(R.id.layout_progress));
        Activity progress = AppDriver.next();
        assertToast(app.getString(R.string.toast_request_error));
        // After the failed request, the progress screen shows the toast but does not finish.
        assertFalse(progress.isFinishing());
    }
}
