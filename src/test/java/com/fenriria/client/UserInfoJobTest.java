/*
 * Checks the two profile screens opened from the Me tab: the basic info screen, and its more-info
 * screen with list and date pickers. For each change, the test builds the expected server record
 * alongside and compares it with the server's stored more object after saving. The basic save is
 * checked against both the server's student and the stored user. A second test gives another
 * student a phone number and expects an edit to that number to be refused with nothing changed.
 */
package com.fenriria.client;

import static com.fenriria.client.UiSteps.dialogTexts;
import static com.fenriria.client.UiSteps.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriria.client.app.UserManager;
import com.fenriria.client.ui.activity.EditMoreUserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** User info (editUserInfo) and more info with its pickers (editUserMoreInfo). */
public class UserInfoJobTest extends MeTabTestBase {

    /**
     * Ids of the four basic fields, in the order texts() reads them and the edit loop fills them.
     */
    private static final int[] INFO_FIELDS = {R.id.et_name, R.id.et_phone, R.id.et_email, R.id.et_address};

    @Test
    public void userInfoAndMoreInfoAreShownEditedAndSaved() {
        openMeTab();
        Activity info = openFromMe(R.id.layout_info);
        assertEquals(List.of("陳大文", PHONE, "taiman.chan@example.com", "香港九龍旺角彌敦道600號"), texts(info, INFO_FIELDS));

        click(info.findViewById(R.id.layout_more));
        Activity more = AppDriver.next();
        assertTrue(more instanceof EditMoreUserInfoActivity);
        // deepCopy keeps the expected object apart from the server's record, so the additions
        // below don't change what it is compared against.
        JsonObject expected = student().getAsJsonObject("more").deepCopy();
        // Each picker shows the stored id's name, marks it, and sends the id of the new choice.
        pick(more, R.id.tv_student, "中學生", "大學生");
        // The server stores ids, not labels; each addProperty records the id expected for the
        // choice just made.
        expected.addProperty("pupilage", "2");
        pick(more, R.id.tv_sex, "男", "女");
        expected.addProperty("gender", "2");
        pick(more, R.id.tv_high_school, "中學", "碩士");
        expected.addProperty("diploma", "3");
        pick(more, R.id.tv_area, "香港", "英國");
        expected.addProperty("intention_for_Further_study", "2");
        // DatePickerDialog months are zero-based, so month 0 is January and the label reads
        // 2005-01-09; month 11 gives December and month 5 gives June.
        pickDate(more, R.id.tv_date_born, 2005, 0, 9, "2005-01-09");
        expected.addProperty("date_of_birth", "2005-01-09");
        pickDate(more, R.id.tv_date_passport, 2030, 11, 31, "2030-12-31");
        expected.addProperty("passport_vaildate", "2030-12-31");
        pickDate(more, R.id.tv_date_passport_hk, 2029, 5, 1, "2029-06-01");
        expected.addProperty("hong_kong_macau_permit_vaildate", "2029-06-01");
        type(more, R.id.et_country, "英國");
        expected.addProperty("nationality", "英國");
        type(more, R.id.et_passport, "K1234567");
        expected.addProperty("passport", "K1234567");
        type(more, R.id.et_name_cn_b, "李美玲");
        expected.addProperty("cn_name_2", "李美玲");
        // tv_right saves. The server's more object must then equal the expected copy exactly, so
        // any extra or missing key fails.
        click(more.findViewById(R.id.tv_right));
        assertEquals("個人信息修改成功", dialogTexts().get(0));
        assertEquals(expected, student().getAsJsonObject("more"));
        clickInDialog(R.id.tv_cancel);
        assertTrue(more.isFinishing());

        // The more screen has finished, so these edits go to the info screen underneath it.
        List<String> edited = List.of("陳小文", "98765432", "siu.chan@example.com", "香港島中環皇后大道中1號");
        for (int i = 0; i < INFO_FIELDS.length; i++) {
            type(info, INFO_FIELDS[i], edited.get(i));
        }
        click(info.findViewById(R.id.tv_right));
        assertEquals("個人信息修改成功", dialogTexts().get(0));
        JsonObject st = student();
        assertEquals(edited, List.of(st.get("cn_name").getAsString(), st.get("mobile_phone").getAsString(),
                st.get("email").getAsString(), st.get("address").getAsString()));
        // The stored user takes the new name as well as the server.
        assertEquals("陳小文", UserManager.getUser(app).getName());
        clickInDialog(R.id.tv_cancel);
        assertTrue(info.isFinishing());
    }

    @Test
    public void refusedEditKeepsScreenAndStoredUser() {
        // A copy of the seeded student with another id and phone gives the server a student that
        // already holds 90000000.
        JsonObject other = student().deepCopy();
        other.addProperty("student_id", "1002");
        other.addProperty("mobile_phone", "90000000");
        server.state().getAsJsonArray("students").add(other);
        openMeTab();
        Activity info = openFromMe(R.id.layout_info);
        type(info, R.id.et_phone, "90000000");
        click(info.findViewById(R.id.tv_right));
        assertEquals("該電話號碼已被使用", dialogTexts().get(0));
        clickInDialog(R.id.tv_cancel);
        // The refusal keeps the info screen open and leaves both the stored user's phone and the
        // server's phone unchanged.
        assertFalse(info.isFinishing());
        assertEquals(PHONE, UserManager.getUser(app).getPhone());
        assertEquals(PHONE, student().get("mobile_phone").getAsString());
    }

    /** Opens the picker, checks the label and marked row show `shown`, chooses `choice`. */
    private static void pick(Activity screen, int id, String shown, String choice) {
        TextView label = screen.findViewById(id);
        assertEquals(shown, label.getText().toString());
        click(label);
        // topDialog() must be the picker just opened by the click; its ll holds one row per
        // option.
        ViewGroup rows = topDialog().findViewById(R.id.ll);
        View chosen = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String text = ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
            // Only the row whose text equals the current label may show iv_select; every other row
            // must have it hidden.
            assertEquals(text.equals(shown), row.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
            if (text.equals(choice)) {
                chosen = row;
            }
        }
        // If no row shows choice, chosen is still null here.
        click(chosen);
        assertEquals(choice, label.getText().toString());
    }

    private static void pickDate(Activity screen, int id, int year, int month, int day, String shown) {
        click(screen.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) topDialog();
        dialog.updateDate(year, month, day);
        // BUTTON_POSITIVE confirms the date set with updateDate.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(shown, ((TextView) screen.findViewById(id)).getText().toString());
    }

    private static List<String> texts(Activity screen, int[] ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) screen.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
