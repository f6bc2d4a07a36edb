/*
 * Drives the app's dialogs through the screens that open them, and checks what each button does
 * both on screen and in the stub server's state. The first test follows one path: it starts at the
 * logout prompt on the Me tab, then goes to My classes' type filter, the cancel-booking confirm,
 * and the loading and toast dialogs, checking the server's "schedules" array before and after. The
 * second test builds the two option dialogs by hand and records their callbacks in lists. The
 * private helpers find a dialog's option rows as the children of its R.id.ll container, and look
 * up a server schedule by its id.
 */
package com.fenriria.client;

import static com.fenriria.client.UiSteps.dialogTexts;
import static com.fenriria.client.UiSteps.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenriria.client.app.UserManager;
import com.fenriria.client.ui.activity.SettingActivity;
import com.fenriria.client.ui.view.CommonOptionDialog;
import com.fenriria.client.ui.view.ConfirmBookingInfoDialog;
import com.fenriria.client.ui.view.LoadingDialog;
import com.fenriria.client.ui.view.MultipleOptionDialog;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The dialogs offered to callers, shown by the screens that use them. */
public class DialogsJobTest extends MeTabTestBase {

    @Test
    public void dialogsShownByScreensAnswerTheirButtons() {
        openMeTab();
        // Prompt (Material Dialogs): the negative button does not run the callback.
        click(me.findViewById(R.id.layout_logout));
        // The cast expects the logout prompt to be a Material Dialogs dialog; any other dialog
        // type fails the test here with a ClassCastException.
        MaterialDialog prompt = (MaterialDialog) topDialog();
        assertEquals(List.of("退出登錄", "確定退出登錄嗎？", "取消", "確定"), dialogTexts());
        click(prompt.getActionButton(DialogAction.NEGATIVE));
        assertFalse(prompt.isShowing());
        // No next screen should start: the negative button leaves Main running and the stored user
        // in place.
        assertNull(AppDriver.next());
        assertFalse(main.isFinishing());
        assertNotNull(UserManager.getUser(app));

        // Option dialog: the booked classes of My classes.
        Activity myClass = openFromMe(R.id.layout_class);
        click(myClass.findViewById(R.id.tv_type));
        assertTrue(topDialog() instanceof CommonOptionDialog);
        assertEquals(List.of("全部", "固定課程", "預約課程", "取消"), dialogTexts());
        // Row indexes follow the texts asserted above (0 全部, 1 固定課程, 2 預約課程, 3 取消), so index 2
        // filters the list to booked classes.
        click(row(topDialog(), 2));
        assertEquals("類型:預約課程", ((TextView) myClass.findViewById(R.id.tv_type)).getText().toString());

        // Confirm dialog: shows the booking; cancel sends nothing, confirm cancels it.
        click(firstVisible(myClass.findViewById(R.id.rv_list), R.id.tv_cancel));
        // The first row with a visible cancel view opens the confirm dialog, which shows the
        // booking's course, teacher and way.
        assertTrue(topDialog() instanceof ConfirmBookingInfoDialog);
        assertTrue(dialogTexts().containsAll(List.of("請確定取消預約課程信息", "DSE 數學延伸部分 M2", "張老師", "線上課")));
        clickInDialog(R.id.tv_cancel);
        // Booking 5005 is still on the server, so the dialog's cancel sent no request.
        assertTrue(hasSchedule("5005"));
        click(firstVisible(myClass.findViewById(R.id.rv_list), R.id.tv_cancel));
        // The loading dialog shows while the server has not answered.
        synchronized (server) {
            // The tap and a single idle of the main looper both run inside synchronized (server).
            // The assertions expect that, at this moment, the loading dialog is still the top
            // dialog and the answer has not been handled.
            topDialog().findViewById(R.id.tv_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(topDialog() instanceof LoadingDialog);
            assertTrue(topDialog().isShowing());
        }
        // A reference is kept because after settling, topDialog() returns the toast dialog rather
        // than the loading one.
        Dialog loading = topDialog();
        AppDriver.settle();
        assertFalse(loading.isShowing());
        assertFalse(hasSchedule("5005"));
        // Toast dialog: its button runs the caller's follow-up (the list reloads).
        assertEquals(List.of("取消預約成功", "確定"), dialogTexts());
        // Here tv_cancel is the toast's only button (確定). Its follow-up reloads the list, so the
        // cancelled course's text is gone from the rows.
        clickInDialog(R.id.tv_cancel);
        assertFalse(AppDriver.texts(myClass.findViewById(R.id.rv_list)).contains("DSE 數學延伸部分 M2"));
    }

    @Test
    public void optionDialogsReportTheirSelection() {
        // SettingActivity serves only as the Activity the hand-built dialogs attach to.
        Activity screen = AppDriver.start(new Intent(app, SettingActivity.class));
        List<String> options = List.of("中學", "學士", "碩士");
        List<List<Integer>> answers = new ArrayList<>();
        // Multiple: a preselected row is marked, taps toggle, ensure reports ascending positions.
        MultipleOptionDialog multiple = new MultipleOptionDialog(screen, options, new ArrayList<>(List.of(1)), answers::add);
        multiple.show();
        assertEquals(List.of(false, true, false), marks(multiple));
        click(row(multiple, 2));
        click(row(multiple, 0));
        // Trace of the marks: the start is [F,T,F]; tapping 2 gives [F,T,T], tapping 0 gives
        // [T,T,T], and tapping 1 gives [T,F,T].
        click(row(multiple, 1));
        assertEquals(List.of(true, false, true), marks(multiple));
        click(multiple.findViewById(R.id.tv_ensure));
        // Row 2 was tapped before row 0, yet the callback gets [0, 2] in ascending order.
        assertEquals(List.of(List.of(0, 2)), answers);
        MultipleOptionDialog cancelled = new MultipleOptionDialog(screen, options, new ArrayList<>(), answers::add);
        cancelled.show();
        click(row(cancelled, 0));
        click(cancelled.findViewById(R.id.tv_cancel));
        assertFalse(cancelled.isShowing());
        // Cancel closes the dialog without a callback, so only the first answer is recorded.
        assertEquals(1, answers.size());

        // Single: the given index is marked; cancel answers nothing; without a callback a tap keeps it open.
        List<Integer> positions = new ArrayList<>();
        CommonOptionDialog single = new CommonOptionDialog(screen, options, 1, positions::add);
        single.show();
        assertEquals(List.of(false, true, false), marks(single));
        click(single.findViewById(R.id.tv_cancel));
        assertFalse(single.isShowing());
        assertTrue(positions.isEmpty());
        // An index of -1 marks no row. With a null callback, tapping a row leaves the dialog
        // showing.
        CommonOptionDialog silent = new CommonOptionDialog(screen, options, -1, null);
        silent.show();
        click(row(silent, 0));
        assertTrue(silent.isShowing());
    }

    private static View row(Dialog dialog, int index) {
        return ((ViewGroup) dialog.findViewById(R.id.ll)).getChildAt(index);
    }

    private static List<Boolean> marks(Dialog dialog) {
        List<Boolean> marks = new ArrayList<>();
        // The fixed count of 3 matches the three options these tests pass in.
        for (int i = 0; i < 3; i++) {
            marks.add(row(dialog, i).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    /** The first shown view with this id in the list's rows. */
    private static View firstVisible(ViewGroup list, int id) {
        // Only the list's attached child rows are searched. A row whose view is missing or hidden
        // is skipped, and the test fails if no row shows the view.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        throw new AssertionError("no row shows the view");
    }

    /**
     * The server's schedules are compared as strings on teacher_scheduling_id; the method returns
     * true while the booking is still held.
     */
    private boolean hasSchedule(String id) {
        for (JsonElement e : server.state().getAsJsonArray("schedules")) {
            if (e.getAsJsonObject().get("teacher_scheduling_id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
