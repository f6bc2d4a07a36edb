/*
 * Runs the Service tab as a logged-in student. It checks the tab's three sections, opens a
 * service's detail, submits an application, and then checks both the server's stored application
 * and the Home tab's progress. It also walks the form's refusals one at a time. startLoggedIn adds
 * an e-mail to the stored user before startApp, so the prefilled form can be compared.
 * openFirstService goes through the tab to the first top-up item. Server state is always read
 * inside synchronized(server) blocks.
 */
package com.fenriria.client;

import static com.fenriria.client.UiSteps.assertToast;
import static com.fenriria.client.UiSteps.dialogTexts;
import static com.fenriria.client.UiSteps.dialogView;
import static com.fenriria.client.UiSteps.fragmentView;
import static com.fenriria.client.UiSteps.tap;
import static com.fenriria.client.UiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenriria.client.app.UserManager;
import com.fenriria.client.entity.UserInfo;
import com.fenriria.client.ui.activity.ServiceDetailActivity;
import com.fenriria.client.ui.fragment.HomeFragment;
import com.fenriria.client.ui.fragment.ServiceFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The Service tab and a service's detail, and applying for a service with its checks. */
public class ServiceJobTest extends AppTestBase {

    /**
     * startLoggedIn writes this into the stored user, and it is expected back both in the
     * prefilled form and in the stored application.
     */
    private static final String EMAIL = "taiman.chan@example.com";

    @Test
    public void serviceTabListsServicesAndOpensOne() {
        Activity main = startLoggedIn();
        // layout_b shows ServiceFragment; fragmentView throws an AssertionError if no fragment of
        // that type is attached.
        click(main.findViewById(R.id.layout_b));
        View tab = fragmentView(main, ServiceFragment.class);

        assertEquals("增值服務", text(tab, R.id.tv_top_up));
        // The comparison is with an ordered list, so the order of the three top-up items is
        // checked too.
        assertEquals(Arrays.asList("升學諮詢", "簽證服務", "住宿安排"), AppDriver.texts(tab.findViewById(R.id.rv_top_up)));
        assertEquals("長期課程", text(tab, R.id.tv_class_long));
        // getChildCount counts laid-out rows, so these counts hold while the lists fit on screen.
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.rv_class_long)).getChildCount());
        assertEquals("短期課程", text(tab, R.id.tv_class_short));
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.rv_class_short)).getChildCount());

        // the second top-up image opens that service's detail
        RecyclerView topUp = tab.findViewById(R.id.rv_top_up);
        // Index 1 is the second top-up row; the title asserted next must be that row's service.
        click(topUp.getChildAt(1).findViewById(R.id.iv_logo));
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof ServiceDetailActivity);
        assertEquals("簽證服務", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // trim allows for whitespace around the content text.
        assertEquals("協助準備學生簽證所需文件。", text(detail.getWindow().getDecorView(), R.id.tv_content).trim());
    }

    @Test
    public void applyingForAServiceReachesTheServerAndHome() {
        Activity main = startLoggedIn();
        Activity detail = openFirstService(main);
        View screen = detail.getWindow().getDecorView();
        // the form starts with the student's own details
        assertEquals("陳大文", text(screen, R.id.et_name));
        assertEquals(PHONE, text(screen, R.id.et_phone));
        assertEquals(EMAIL, text(screen, R.id.et_email));

        click(screen.findViewById(R.id.tv_area));
        // The area dialog lists three places and then a cancel row, in this order.
        assertEquals(Arrays.asList("香港", "澳門", "中國內地", "取消"), dialogTexts());
        tap(dialogView(), "澳門");
        click(screen.findViewById(R.id.tv_type));
        tap(dialogView(), "海外留學");
        assertEquals("澳門", text(screen, R.id.tv_area));
        assertEquals("海外留學", text(screen, R.id.tv_type));
        ((EditText) screen.findViewById(R.id.et_education)).setText("中學");
        // The screen shows its own four-digit code, and copying it into et_code is what lets the
        // submit pass the code check.
        String code = text(screen, R.id.tv_code);
        assertTrue(code, code.matches("\\d{4}"));
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        click(screen.findViewById(R.id.tv_submit));

        // assertToast also taps the dialog's 確定 button, closing it.
        assertToast("提交服務申請成功");
        assertTrue(detail.isFinishing());
        synchronized (server) {
            // Exactly one application is expected, so any other application in the server's state
            // fails this test.
            JsonArray applications = server.state().getAsJsonArray("applications");
            assertEquals(1, applications.size());
            JsonObject application = applications.get(0).getAsJsonObject();
            // 1001 is the student id that storeLoggedInStudent stores.
            assertEquals("1001", application.get("student_id").getAsString());
            assertEquals("陳大文", application.get("name").getAsString());
            assertEquals(PHONE, application.get("phone").getAsString());
            assertEquals(EMAIL, application.get("email").getAsString());
            assertEquals("中學", application.get("education").getAsString());
            // 502 and 602 are the ids the server is expected to record for the area and type
            // chosen above, not their labels.
            assertEquals("502", application.get("zone_id").getAsString());
            assertEquals("602", application.get("type_id").getAsString());
        }

        // back on the Home tab, pulling it down shows the application's progress
        click(main.findViewById(R.id.layout_a));
        View home = fragmentView(main, HomeFragment.class);
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        AppDriver.advance(Duration.ofSeconds(2));
        List<String> texts = AppDriver.texts(home);
        // texts.toString() is the failure message, so a mismatch prints everything Home shows.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("有1個項目正在申請中", "澳門 · 海外留學", "審核中")));
    }

    @Test
    public void applyRefusesEmptyFieldsAndAWrongCode() {
        Activity main = startLoggedIn();
        Activity detail = openFirstService(main);
        View screen = detail.getWindow().getDecorView();
        View submit = screen.findViewById(R.id.tv_submit);
        EditText name = screen.findViewById(R.id.et_name);
        EditText phone = screen.findViewById(R.id.et_phone);
        EditText email = screen.findViewById(R.id.et_email);

        // Fields are emptied one at a time in the order the screen checks them. Each submit is
        // refused with the message for the first missing item, and the field is then restored so
        // the next check is reached.
        name.setText("");
        click(submit);
        assertToast("請輸入姓名");
        name.setText("陳大文");
        phone.setText("");
        click(submit);
        assertToast("請輸入聯絡電話");
        phone.setText(PHONE);
        email.setText("");
        click(submit);
        assertToast("請輸入聯絡郵箱");
        email.setText(EMAIL);
        click(submit);
        // With the text fields filled, the area is the next refusal. Choosing only the area then
        // moves straight to the code message, without a type chosen.
        assertToast("請選擇地區");
        click(screen.findViewById(R.id.tv_area));
        tap(dialogView(), "香港");
        click(submit);
        assertToast("請輸入驗證碼");
        // Picks a code that differs from the shown one: 0000, unless the screen shows 0000, in
        // which case 1111.
        String wrong = "0000".equals(text(screen, R.id.tv_code)) ? "1111" : "0000";
        ((EditText) screen.findViewById(R.id.et_code)).setText(wrong);
        click(submit);
        assertToast("驗證碼錯誤，請輸入正確驗證碼");

        // None of the refused submits reached the server, and the detail screen stays open.
        synchronized (server) {
            assertEquals(0, server.state().getAsJsonArray("applications").size());
        }
        assertFalse(detail.isFinishing());
    }

    /** The seeded student as LoginActivity stores them (with the e-mail the login answer carries). */
    @Test
    public void aDetailArrivingAfterTheTabHasGoneOpensNothing() {
        // The tap uses performClick without settling, so the detail answer is still pending when
        // ServiceFragment is removed with commitNow. Settling afterwards must start no activity.
        Activity main = startLoggedIn();
        click(main.findViewById(R.id.layout_b));
        RecyclerView topUp = fragmentView(main, ServiceFragment.class).findViewById(R.id.rv_top_up);
        topUp.getChildAt(1).findViewById(R.id.iv_logo).performClick();
        // the user leaves before the detail arrives
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        fragments.beginTransaction().remove(fragments.getFragments().stream()
                .filter(f -> f instanceof ServiceFragment).findFirst().get()).commitNow();
        AppDriver.settle();
        assertNull(AppDriver.next());
    }

    private Activity startLoggedIn() {
        // The e-mail is added and saved before startApp, so the app starts with a user that
        // carries it.
        storeLoggedInStudent();
        UserInfo user = UserManager.getUser(app);
        user.setEmail(EMAIL);
        UserManager.saveUser(app, user);
        return startApp();
    }

    /** Service tab → the first top-up service (升學諮詢). */
    private Activity openFirstService(Activity main) {
        click(main.findViewById(R.id.layout_b));
        RecyclerView topUp = fragmentView(main, ServiceFragment.class).findViewById(R.id.rv_top_up);
        // Row 0 of the top-up list; the detail activity it starts is returned.
        click(topUp.getChildAt(0).findViewById(R.id.iv_logo));
        return AppDriver.next();
    }
}
