/*
 * Exercises booking end to end: from the Booking tab's course-hours list into BookingActivity,
 * then through the date, course, teacher, time, mode and classroom choices, to the confirm dialog
 * and the server's stored schedules. Checks on server data go through bookingsOn and teacherId,
 * which read the SchoolServer's JSON state while synchronised on the server object. The test that
 * inserts a competing schedule takes the same lock. The second test walks the submit checks in the
 * order the screen reports them and shows the server refusing a time that another student took.
 * The third switches the app to a server that always answers 500, partway through the screen.
 */
package com.fenriria.client;

import static com.fenriria.client.UiSteps.assertToast;
import static com.fenriria.client.UiSteps.dialogTexts;
import static com.fenriria.client.UiSteps.dialogView;
import static com.fenriria.client.UiSteps.findText;
import static com.fenriria.client.UiSteps.fragmentView;
import static com.fenriria.client.UiSteps.tap;
import static com.fenriria.client.UiSteps.text;
import static com.fenriria.client.UiSteps.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenriria.client.ui.activity.BookingActivity;
import com.fenriria.client.ui.fragment.BookingFragment;
import com.fenriria.client.ui.fragment.ClassFragment;
import com.fenriria.client.ui.view.ConfirmBookingInfoDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The Booking tab and BookingActivity, and the checks made before a booking is sent. */
public class BookingJobTest extends AppTestBase {

    @Test
    public void bookingAClassReachesTheServerAndTheClassTab() {
        storeLoggedInStudent();
        Activity main = startApp();
        click(main.findViewById(R.id.layout_c));
        RecyclerView hours = fragmentView(main, BookingFragment.class).findViewById(R.id.rv_list);
        // seed: IELTS 1200 minutes, of which three classes of 60 are booked (one more is on leave)
        assertEquals(Arrays.asList("IELTS 英語", "預約 >", "總課時：1200分鐘", "已上總課時：180分鐘", "剩餘課時：1020分鐘"),
                AppDriver.texts(hours.getChildAt(0)));
        // The Booking tab lists two courses; only the first, the IELTS row checked above, is used.
        assertEquals(2, hours.getChildCount());
        click(hours.getChildAt(0));
        Activity booking = AppDriver.next();
        assertTrue(booking instanceof BookingActivity);
        View screen = booking.getWindow().getDecorView();

        // a week from today (no class is seeded then): the picker goes to a day of that week,
        // then the day is tapped in the week strip
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 7);
        Calendar other = (Calendar) day.clone();
        // The picker is set to a neighbouring day in the same week, so the week strip must then be
        // used to reach the target day. For a Wednesday the 10th the picker gets Tuesday the 9th.
        // For a Sunday the 14th it gets Monday the 15th, because the day before a Sunday would
        // fall in the previous week of a Sunday-first strip.
        other.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : -1);
        click(screen.findViewById(R.id.tv_date));
        DatePickerDialog picker = (DatePickerDialog) topDialog();
        picker.updateDate(other.get(Calendar.YEAR), other.get(Calendar.MONTH), other.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        View strip = screen.findViewById(R.id.rv_day);
        // Strip cells show the day as two digits, for example "07".
        tap(strip, String.format("%02d", day.get(Calendar.DAY_OF_MONTH)));
        // The header shows the month as two digits, a slash and the four-digit year, for example
        // month 3 as "03/" followed by the year.
        assertEquals(String.format("%02d/%d", day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR)), text(screen, R.id.tv_date));
        // The chosen day in the strip is marked by green text.
        assertEquals(booking.getColor(R.color.common_green),
                findText(strip, String.format("%02d", day.get(Calendar.DAY_OF_MONTH))).getCurrentTextColor());

        // course and teacher from the filter, then the teacher's first free time
        click(screen.findViewById(R.id.tv_class));
        // The course filter offers the course's two subjects plus a cancel entry.
        assertEquals(Arrays.asList("IELTS 口語", "IELTS 寫作", "取消"), dialogTexts());
        tap(dialogView(), "IELTS 口語");
        click(screen.findViewById(R.id.tv_teacher));
        // The first teacher offered is used, whoever it is; teacherId maps the name to an id
        // later.
        String teacher = dialogTexts().get(0);
        tap(dialogView(), teacher);
        // Once a teacher is chosen, the time heading shows the 60-minute length of a class.
        assertEquals("課程開始時間（時長：60分鐘）", text(screen, R.id.tv_time));
        List<String> times = AppDriver.texts(screen.findViewById(R.id.rv_time));
        assertFalse(times.isEmpty());
        String time = times.get(0);
        tap(screen.findViewById(R.id.rv_time), time);
        // offline, in a classroom free at that time
        click(screen.findViewById(R.id.tv_offline));
        click(screen.findViewById(R.id.tv_classroom));
        // The classroom list offers three rooms; A101 is picked.
        assertEquals(Arrays.asList("A101 課室", "B203 課室", "C305 課室", "取消"), dialogTexts());
        tap(dialogView(), "A101 課室");
        // Choosing a classroom fills in the campus address; trim removes any surrounding
        // whitespace.
        assertEquals("旺角校舍 1樓", text(screen, R.id.tv_address).trim());

        click(screen.findViewById(R.id.tv_submit));
        assertTrue(topDialog() instanceof ConfirmBookingInfoDialog);
        List<String> confirm = dialogTexts();
        // The dialog shows the date as day/month/year, while the server stores year-month-day
        // (built at the date line below). A line that starts with the date and ends with the time
        // proves that both are shown.
        String when = String.format("%02d/%02d/%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
        assertTrue(confirm.toString(), confirm.containsAll(Arrays.asList("請確定預約課程信息", "IELTS 口語", teacher, "線下課", "旺角校舍 1樓")));
        assertTrue(confirm.toString(), confirm.stream().anyMatch(t -> t.startsWith(when) && t.endsWith(time)));
        tap(dialogView(), "確定");
        // Confirming sends the booking; on success a toast appears and the screen finishes.
        assertToast("預約成功");
        assertTrue(booking.isFinishing());

        String date = String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        List<JsonObject> bookings = bookingsOn("1001", date);
        assertEquals(1, bookings.size());
        JsonObject booked = bookings.get(0);
        assertEquals(time, booked.get("start_time").getAsString());
        // Stored values for these choices: course 11 for the oral subject, teacher by id, way 0
        // for offline (the other tests use 1 for online), classroom 301 for A101, and nature 2.
        assertEquals("11", booked.get("course_id").getAsString());
        assertEquals(teacherId(teacher), booked.get("teacher_id").getAsString());
        assertEquals("0", booked.get("way").getAsString());
        assertEquals("301", booked.get("classroom_id").getAsString());
        assertEquals("2", booked.get("nature").getAsString());

        // the Class tab lists it on that day
        click(main.findViewById(R.id.layout_d));
        View classes = fragmentView(main, ClassFragment.class);
        // A week ahead can fall in the next month, for example the 28th of a 30-day month plus
        // seven is the 5th. In that case the Class tab's calendar is first moved forward one
        // month.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            click(classes.findViewById(R.id.iv_right));
        }
        // Class-tab day cells show the day without padding, unlike the booking strip.
        tap(classes.findViewById(R.id.rv_day), String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        List<String> rows = AppDriver.texts(classes.findViewById(R.id.rv_list));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("線下課", "預約課程", "IELTS 口語",
                time + "-" + LocalTime.parse(time).plusMinutes(60), teacher)));
    }

    @Test
    public void bookingChecksEachChoiceAndTheServerRefusesATakenTime() {
        storeLoggedInStudent();
        Activity main = startApp();
        click(main.findViewById(R.id.layout_c));
        click(((RecyclerView) fragmentView(main, BookingFragment.class).findViewById(R.id.rv_list)).getChildAt(0));
        Activity booking = AppDriver.next();
        View screen = booking.getWindow().getDecorView();
        View submit = screen.findViewById(R.id.tv_submit);
        // next week: no class is seeded then
        click(screen.findViewById(R.id.iv_right));

        // Each submit stops at the first missing choice and toasts it, in the order course,
        // teacher, start time, classroom.
        click(submit);
        assertToast("請選擇課程");
        click(screen.findViewById(R.id.tv_class));
        tap(dialogView(), "IELTS 寫作");
        click(submit);
        assertToast("請選擇導師");
        click(screen.findViewById(R.id.tv_teacher));
        String teacher = dialogTexts().get(0);
        tap(dialogView(), teacher);
        click(submit);
        assertToast("請選擇課程開始時間");
        click(screen.findViewById(R.id.tv_offline));
        // Opening the classroom list before a time is chosen is refused with the same missing-time
        // toast.
        click(screen.findViewById(R.id.tv_classroom));
        assertToast("請選擇課程開始時間");
        // The test relies on the right arrow landing on today plus seven days, the date computed
        // below for the server checks.
        String time = AppDriver.texts(screen.findViewById(R.id.rv_time)).get(0);
        tap(screen.findViewById(R.id.rv_time), time);
        click(submit);
        assertToast("請選擇課室");
        // a classroom chosen for one time is dropped when another time is chosen
        click(screen.findViewById(R.id.tv_classroom));
        tap(dialogView(), "A101 課室");
        // Picking the second time clears the classroom chosen for the first time, as the empty
        // classroom text shows.
        tap(screen.findViewById(R.id.rv_time), AppDriver.texts(screen.findViewById(R.id.rv_time)).get(1));
        assertEquals("", text(screen, R.id.tv_classroom));
        click(submit);
        assertToast("請選擇課室");
        // Back to the first time, which again has no classroom; the booking goes online below, so
        // no classroom is needed.
        tap(screen.findViewById(R.id.rv_time), time);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 7);
        String date = String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // Nothing is booked on that date yet, so the empty check after the refusal shows that
        // nothing was added.
        assertTrue(bookingsOn("1001", date).isEmpty());

        // meanwhile someone else books that teacher at that time
        JsonObject other = new JsonObject();
        // Another student's booking of the same teacher, date and start time, written straight
        // into the server state. Way 1 is online, hence the empty classroom_id.
        other.addProperty("teacher_scheduling_id", "9001");
        other.addProperty("student_id", "1002");
        other.addProperty("course_id", "12");
        other.addProperty("teacher_id", teacherId(teacher));
        other.addProperty("scheduling_date", date);
        other.addProperty("start_time", time);
        other.addProperty("end_time", LocalTime.parse(time).plusMinutes(60).toString());
        other.addProperty("way", "1");
        other.addProperty("classroom_id", "");
        other.addProperty("nature", "2");
        // Synchronised on the server, so the insert does not interleave with the server reading
        // its state while it handles a request.
        synchronized (server) {
            server.state().getAsJsonArray("schedules").add(other);
        }
        click(screen.findViewById(R.id.tv_online));
        click(submit);
        tap(dialogView(), "確定");
        // The app still offers the time, because its list was loaded before the insert. The server
        // refuses the booking, nothing is stored for the student, and the screen stays open.
        assertToast("該時段已被預約");
        assertTrue(bookingsOn("1001", date).isEmpty());
        assertFalse(booking.isFinishing());

        // the teacher's times, loaded again, show that time taken: it cannot be chosen
        click(screen.findViewById(R.id.tv_teacher));
        // Choosing the teacher again reloads the times. The taken time can no longer be selected,
        // so submit falls back to the missing-time toast.
        tap(dialogView(), teacher);
        tap(screen.findViewById(R.id.rv_time), time);
        click(submit);
        assertToast("請選擇課程開始時間");
    }

    @Test
    public void aServerErrorOnTheFilterOrTheTimesShowsAFailedRequest() throws IOException {
        storeLoggedInStudent();
        Activity main = startApp();
        click(main.findViewById(R.id.layout_c));
        click(((RecyclerView) fragmentView(main, BookingFragment.class).findViewById(R.id.rv_list)).getChildAt(0));
        View screen = AppDriver.next().getWindow().getDecorView();
        click(screen.findViewById(R.id.iv_right));
        click(screen.findViewById(R.id.tv_teacher));
        // The teacher list was fetched before this switch, so its dialog still works. Picking from
        // it loads that teacher's times from the failing server, and the later course filter
        // request fails too.
        serverAnswersWithError();
        tap(dialogView(), dialogTexts().get(0));
        // Both failures show the same request-error toast from the app's string resources.
        assertToast(app.getString(R.string.toast_request_error));
        click(screen.findViewById(R.id.tv_class));
        assertToast(app.getString(R.string.toast_request_error));
    }

    /** The student's bookings on that date in the server's schedules. */
    private List<JsonObject> bookingsOn(String studentId, String date) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server) {
            // Scans every schedule. Both fields are compared as strings, so the date must be in
            // the server's year-month-day form with padded month and day.
            for (JsonElement e : server.state().getAsJsonArray("schedules")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("student_id").getAsString().equals(studentId) && s.get("scheduling_date").getAsString().equals(date)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /**
     * Returns the id of the first teacher whose name matches exactly, and fails the test if there
     * is none.
     */
    private String teacherId(String name) {
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray("teachers")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                    return e.getAsJsonObject().get("teacher_id").getAsString();
                }
            }
        }
        throw new AssertionError(name);
    }
}
