package com.fenriria.client;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenriria.client.ui.fragment.ClassFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the class jobs (12-14): the Class tab, My classes, list rows, filters, server data. */
public abstract class ClassTestBase extends AppTestBase {

    protected Activity main;

    /** The logged-in app on its Class tab; returns the tab's view. */
    protected View openClassTab() {
        storeLoggedInStudent();
        main = startApp();
        click(main.findViewById(R.id.layout_d));
        return UiSteps.fragmentView(main, ClassFragment.class);
    }

    /** The logged-in app's Me tab → 我的課程; returns that screen. */
    protected Activity openMyClasses() {
        storeLoggedInStudent();
        main = startApp();
        click(main.findViewById(R.id.layout_e));
        UiSteps.tap(main.getWindow().getDecorView(), "我的課程");
        return AppDriver.next();
    }

    protected static RecyclerView list(View root) {
        return root.findViewById(R.id.rv_list);
    }

    protected static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_list);
    }

    /** The shown row of the list that holds this text. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UiSteps.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row '" + text + "' in " + AppDriver.texts(list));
    }

    /** The titles of the shown class rows, top to bottom. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(UiSteps.text(list.getChildAt(i), R.id.tv_title));
            }
        }
        return titles;
    }

    /** Opens a filter and picks the option with this name. */
    protected static void choose(View filter, String option) {
        click(filter);
        UiSteps.tap(UiSteps.dialogView(), option);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Puts a pending (待審核) leave on the seeded student's class, as LeaveApplyActivity would. */
    protected void addLeave(String schedulingId) {
        JsonObject leave = new JsonObject();
        leave.addProperty("leave_id", "7100");
        leave.addProperty("student_id", "1001");
        leave.addProperty("teacher_scheduling_id", schedulingId);
        leave.addProperty("name", "陳大文");
        leave.addProperty("type_id", "1");
        leave.addProperty("type_name", "事假");
        leave.addProperty("message", "家中有事");
        leave.add("images", new JsonArray());
        leave.addProperty("status", "待審核");
        leave.addProperty("date_added", LocalDate.now() + " 09:00");
        synchronized (server) {
            server.state().getAsJsonArray("leaves").add(leave);
        }
    }

    /** Gives the seeded student this many more fixed offline IELTS 寫作 classes today, at 18:00. */
    protected void addClassesToday(int count) {
        synchronized (server) {
            for (int i = 0; i < count; i++) {
                JsonObject s = new JsonObject();
                s.addProperty("teacher_scheduling_id", String.valueOf(6000 + i));
                s.addProperty("student_id", "1001");
                s.addProperty("course_id", "12");
                s.addProperty("teacher_id", "201");
                s.addProperty("scheduling_date", LocalDate.now().toString());
                s.addProperty("start_time", "18:00");
                s.addProperty("end_time", "19:00");
                s.addProperty("way", "0");
                s.addProperty("classroom_id", "301");
                s.addProperty("nature", "1");
                server.state().getAsJsonArray("schedules").add(s);
            }
        }
    }

    /** The server's record with this field value in the state's array, or null. */
    protected JsonObject held(String key, String field, String value) {
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray(key)) {
                if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    protected static void assertShown(View root, String text) {
        assertNotNull("'" + text + "' not shown in " + AppDriver.texts(root), UiSteps.findText(root, text));
    }
}
