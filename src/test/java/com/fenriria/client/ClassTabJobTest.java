/*
 * Tests the Class tab's month calendar and class list against the server's schedules. The calendar
 * checks compare what the day grid draws with what the server JSON holds: leading blank cells, one
 * cell per day, a dot on days with a class, and white text on the selected day. classDays reads
 * that JSON under the server's lock. Tests that need more data add or copy schedules and leaves in
 * the server state before openClassTab, so the first load already includes them. The iv_left and
 * iv_right arrows change the month, and a month change requests the server again.
 */
package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenriria.client.ui.activity.LeaveApplyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/** The Class tab — month calendar, the day's classes, filters, paging, leave and cancels. */
public class ClassTabJobTest extends ClassTestBase {

    @Test
    public void monthCalendarAndTheDaysClassesWithFilters() {
        View tab = openClassTab();
        YearMonth month = YearMonth.now();
        assertEquals(String.format("%02d/%d", month.getMonthValue(), month.getYear()), UiSteps.text(tab, R.id.tv_date));
        assertGrid(tab, month);
        assertEquals(classDays(month, ""), markedDays(tab));
        RecyclerView list = list(tab);
        // Today's seeded classes, in the order the list shows them.
        assertEquals(Arrays.asList("IELTS 口語", "DSE 數學必修部分"), titles(list));
        // A row shows way, type, title, status, a time range, the teacher, campus plus classroom,
        // and a leave button.
        assertEquals(Arrays.asList("線下課", "固定課程", "IELTS 口語", "待上課", "時間：", "10:00-11:00", "教師：", "李老師",
                "地點：", "旺角校舍 1樓 A101 課室", "請假"), AppDriver.texts(row(list, "IELTS 口語")));

        // The way filter narrows both the list and the calendar dots to online classes, which are
        // way 1 in the server data.
        choose(tab.findViewById(R.id.tv_way), "線上課");
        assertEquals("線上課", UiSteps.text(tab, R.id.tv_way));
        assertEquals(Collections.singletonList("DSE 數學必修部分"), titles(list));
        assertEquals(classDays(month, "1"), markedDays(tab));

        // With the booked-class type added, no class is left today, so the empty text appears.
        choose(tab.findViewById(R.id.tv_type), "預約課程");
        assertEquals(Collections.emptyList(), titles(list));
        assertShown(tab, "暫無課程");
    }

    @Test
    public void leaveFromAClassOpensLeaveApplyWithIt() {
        View tab = openClassTab();
        UiSteps.tap(row(list(tab), "IELTS 口語"), "請假");
        Activity leave = AppDriver.next();
        assertTrue(leave instanceof LeaveApplyActivity);
        // The leave screen receives the schedule id and shows title, place and today's date
        // separated by tabs.
        assertEquals("5001", leave.getIntent().getStringExtra("key_id"));
        assertTrue(text(leave, R.id.tv_class).startsWith("IELTS 口語\t旺角校舍 1樓 A101 課室\t" + LocalDate.now()));
    }

    @Test
    public void cancelALeave() {
        // A pending leave for schedule 5001 is added before the tab loads, so the row starts under
        // review with a cancel-leave button.
        addLeave("5001");
        View tab = openClassTab();
        View row = row(list(tab), "IELTS 口語");
        assertEquals("請假審核中", UiSteps.text(row, R.id.tv_status));
        UiSteps.tap(row, "取消請假");
        assertTrue(UiSteps.dialogTexts().containsAll(Arrays.asList("請確定取消請假課程信息", "IELTS 口語", "李老師",
                LocalDate.now() + " 10:00-11:00", "線下課")));
        UiSteps.tap(UiSteps.dialogView(), "確定");
        // Cancelling changes the leave's status on the server; the leave record itself stays.
        assertEquals("已撤銷", held("leaves", "leave_id", "7100").get("status").getAsString());
        UiSteps.assertToast("取消請假成功");
        // The row is looked up again after the list reloads; it is back to awaiting class, with
        // the leave button shown and the cancel button gone.
        row = row(list(tab), "IELTS 口語");
        assertEquals("待上課", UiSteps.text(row, R.id.tv_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_apply).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_cancel_apply).getVisibility());
    }

    @Test
    public void cancelABookingOnAnotherDay() {
        View tab = openClassTab();
        LocalDate day = LocalDate.now().plusDays(2);   // the seeded booking 5005
        // Two days ahead may be in the next month, which needs one right-arrow tap first.
        if (!YearMonth.from(day).equals(YearMonth.now())) {
            click(tab.findViewById(R.id.iv_right));
        }
        UiSteps.tap(tab.findViewById(R.id.rv_day), String.valueOf(day.getDayOfMonth()));
        UiSteps.tap(row(list(tab), "DSE 數學延伸部分 M2"), "取消預約");
        assertTrue(UiSteps.dialogTexts().containsAll(Arrays.asList("請確定取消預約課程信息", "張老師", day + " 13:00-14:00")));
        UiSteps.tap(UiSteps.dialogView(), "確定");
        // Cancelling a booking removes its schedule from the server, unlike cancelling a leave;
        // held then returns null.
        assertNull(held("schedules", "teacher_scheduling_id", "5005"));
        UiSteps.assertToast("取消預約成功");
        assertEquals(Collections.emptyList(), titles(list(tab)));
        // The day loses its dot, since it held no other class.
        assertFalse(markedDays(tab).contains(day.getDayOfMonth()));
    }

    @Test
    public void aFullPageEnablesLoadMoreAndTheNextPageAppends() {
        addClassesToday(19);   // 21 classes today: a page of 20, then a page of 1
        View tab = openClassTab();
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        assertEquals(20, list(tab).getChildCount());
        // autoLoadMore starts a load and returns true while a full page of 20 suggests more may
        // follow. After the advance the page of one has been appended (20 + 1 = 21), and it
        // returns false.
        assertTrue(refresh.autoLoadMore());
        AppDriver.advance(Duration.ofSeconds(2));
        assertEquals(21, list(tab).getChildCount());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void monthArrowsCrossTheYear() {
        View tab = openClassTab();
        int year = YearMonth.now().getYear();
        // The tab opens on the current month, so stepping forward to the first January reaches the
        // next year; from October that takes three taps.
        while (!UiSteps.text(tab, R.id.tv_date).startsWith("01/")) {
            click(tab.findViewById(R.id.iv_right));
        }
        assertEquals("01/" + (year + 1), UiSteps.text(tab, R.id.tv_date));
        click(tab.findViewById(R.id.iv_left));
        // One step back from January gives December of the year before.
        assertEquals("12/" + year, UiSteps.text(tab, R.id.tv_date));
        assertGrid(tab, YearMonth.of(year, 12));
    }

    @Test
    public void monthArrowsKeepTheSelectedDayInsideTheShownMonth() {
        int year = YearMonth.now().getYear() + 1;
        YearMonth february = YearMonth.of(year, 2);
        // A class on February's last day, the 28th or 29th, is where the clamped selection must
        // land.
        addClass("5001", february.atEndOfMonth());
        addClass("5005", LocalDate.of(year, 3, 3));   // where day 31 would roll on to
        View tab = openClassTab();
        while (!UiSteps.text(tab, R.id.tv_date).equals("01/" + year)) {
            click(tab.findViewById(R.id.iv_right));
        }
        // With January 31 selected, moving to February must clamp the selection to February's last
        // day instead of rolling on. In a 28-day February, day 31 rolls three days on, to 3 March,
        // whose class would then show.
        UiSteps.tap(tab.findViewById(R.id.rv_day), "31");
        click(tab.findViewById(R.id.iv_right));
        assertShowsLastDayOfFebruary(tab, february);

        click(tab.findViewById(R.id.iv_right));
        // From March, day 31 is selected, and the left arrow must clamp it the same way.
        UiSteps.tap(tab.findViewById(R.id.rv_day), "31");
        click(tab.findViewById(R.id.iv_left));
        assertShowsLastDayOfFebruary(tab, february);
    }

    @Test
    public void aBlankCellBeforeDayOneChangesNothing() {
        View tab = openClassTab();
        RecyclerView days = tab.findViewById(R.id.rv_day);
        while (!UiSteps.text(days.getChildAt(0), R.id.tv_date).isEmpty()) {   // a month that starts on a Sunday
            click(tab.findViewById(R.id.iv_right));
        }
        String month = UiSteps.text(tab, R.id.tv_date);
        // Read before the tap; it may be null when the shown month holds no selected day.
        Integer target = targetDay(tab);
        List<String> classes = titles(list(tab));
        // Tapping the leading blank cell must leave the month, the selected day and the list
        // unchanged.
        click(days.getChildAt(0).findViewById(R.id.root));
        assertEquals(month, UiSteps.text(tab, R.id.tv_date));
        assertEquals(target, targetDay(tab));
        assertEquals(classes, titles(list(tab)));
    }

    @Test
    public void aServerErrorOnTheDaysClassesShowsAFailedRequest() throws IOException {
        View tab = openClassTab();
        serverAnswersWithError();
        click(tab.findViewById(R.id.iv_right));
        // The month change sends a request, which the failing server answers with 500.
        UiSteps.assertToast(app.getString(R.string.toast_request_error));
    }

    /**
     * February shown, its last day selected, dots matching the server, and only the class copied
     * there listed.
     */
    private void assertShowsLastDayOfFebruary(View tab, YearMonth february) {
        assertEquals("02/" + february.getYear(), UiSteps.text(tab, R.id.tv_date));
        assertEquals(Integer.valueOf(february.lengthOfMonth()), targetDay(tab));
        assertEquals(classDays(february, ""), markedDays(tab));
        assertEquals(Collections.singletonList("IELTS 口語"), titles(list(tab)));
    }

    /** Copies the seeded class to another date. */
    private void addClass(String schedulingId, LocalDate date) {
        // The copy gets a new id made by prefixing 9, so 5001 becomes 95001, and the original
        // schedule stays in place.
        JsonObject copy = held("schedules", "teacher_scheduling_id", schedulingId).deepCopy();
        copy.addProperty("teacher_scheduling_id", "9" + schedulingId);
        copy.addProperty("scheduling_date", date.toString());
        synchronized (server) {
            server.state().getAsJsonArray("schedules").add(copy);
        }
    }

    /** The day shown as selected (white text), or null when the shown month holds none. */
    private static Integer targetDay(View tab) {
        RecyclerView days = tab.findViewById(R.id.rv_day);
        // The selected day is recognised only by its white text colour.
        int white = tab.getContext().getColor(R.color.common_white);
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tv_date);
            if (day.getCurrentTextColor() == white) {
                return Integer.valueOf(day.getText().toString());
            }
        }
        return null;
    }

    /** Blank cells up to the first day's weekday (Sunday first), then one cell per day. */
    private static void assertGrid(View tab, YearMonth month) {
        List<String> cells = new ArrayList<>();
        RecyclerView days = tab.findViewById(R.id.rv_day);
        for (int i = 0; i < days.getChildCount(); i++) {
            cells.add(UiSteps.text(days.getChildAt(i), R.id.tv_date));
        }
        // getDayOfWeek numbers Monday 1 through Sunday 7, so % 7 gives 0 blanks for a Sunday start
        // and 6 for a Saturday start, matching a Sunday-first grid.
        int blanks = month.atDay(1).getDayOfWeek().getValue() % 7;
        assertEquals(Collections.nCopies(blanks, ""), cells.subList(0, blanks));
        // The grid ends on the month's last day, with no trailing blanks.
        assertEquals(String.valueOf(month.lengthOfMonth()), cells.get(cells.size() - 1));
        assertEquals(blanks + month.lengthOfMonth(), cells.size());
    }

    private static TreeSet<Integer> markedDays(View tab) {
        TreeSet<Integer> marked = new TreeSet<>();
        RecyclerView days = tab.findViewById(R.id.rv_day);
        for (int i = 0; i < days.getChildCount(); i++) {
            // A visible view_point dot marks a day with a class; a dot on a blank cell would make
            // parseInt throw.
            if (days.getChildAt(i).findViewById(R.id.view_point).getVisibility() == View.VISIBLE) {
                marked.add(Integer.parseInt(UiSteps.text(days.getChildAt(i), R.id.tv_date)));
            }
        }
        return marked;
    }

    /** Days of the month on which the server holds a class of the student (of this way, if given). */
    private TreeSet<Integer> classDays(YearMonth month, String way) {
        TreeSet<Integer> days = new TreeSet<>();
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray("schedules")) {
                JsonObject s = e.getAsJsonObject();
                LocalDate date = LocalDate.parse(s.get("scheduling_date").getAsString());
                // An empty way matches every class; every schedule in the state counts, whatever
                // its student_id.
                if (YearMonth.from(date).equals(month) && (way.isEmpty() || way.equals(s.get("way").getAsString()))) {
                    days.add(date.getDayOfMonth());
                }
            }
        }
        return days;
    }
}
