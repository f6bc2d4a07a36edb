/*
 * Opens the student's class list from the Me tab against seeded server classes and checks its
 * three pickers, its rows, cancelling and paging. The type, subject and status choices combine,
 * each narrowing the rows, and each picker label shows its current choice; an empty result shows
 * the no-data text. Cancelling a leave or a booking goes through a confirm dialog, changes the
 * server record and removes the row. A full first page of 20 enables load more, and a short next
 * page ends it.
 */
package com.fenriria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenriria.client.ui.activity.ClassDetailActivity;
import com.fenriria.client.ui.activity.MyClassActivity;
import com.fenriria.client.ui.view.ConfirmBookingInfoDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

/** My classes (Me tab → 我的課程) — filters, paging, detail, cancel a leave or a booking. */
public class MyClassJobTest extends ClassTestBase {

    @Test
    public void filtersNarrowTheListAndARowOpensItsDetail() {
        Activity my = openMyClasses();
        assertTrue(my instanceof MyClassActivity);
        RecyclerView list = list(my);
        // With no filter all 7 seeded classes show, oldest first.
        assertEquals(7, list.getAdapter().getItemCount());   // all the seeded classes, oldest first
        assertEquals("DSE 數學延伸部分 M2", titles(list).get(0));

        // The type choice cuts the list to two bookings and the subject choice to one; the row's
        // time is built from today plus 9 days to match the relative date seeded on the server.
        choose(my.findViewById(R.id.tv_type), "預約課程");
        assertEquals(Arrays.asList("DSE 數學延伸部分 M2", "IELTS 寫作"), titles(list));
        choose(my.findViewById(R.id.tv_class), "IELTS 寫作");
        assertEquals(Collections.singletonList("IELTS 寫作"), titles(list));
        assertEquals(LocalDate.now().plusDays(9) + " 14:00-15:00", UiSteps.text(list.getChildAt(0), R.id.tv_time));
        // The remaining booking has not taken place, so 已上課 leaves no rows and the empty-list
        // text.
        choose(my.findViewById(R.id.tv_status), "已上課");
        assertEquals(Collections.emptyList(), titles(list));
        assertShown(my.getWindow().getDecorView(), "暫無數據");
        // Each label shows its prefix and the value chosen in that picker.
        assertEquals(Arrays.asList("類型:預約課程", "狀態:已上課", "科目:IELTS 寫作"), Arrays.asList(text(my, R.id.tv_type),
                text(my, R.id.tv_status), text(my, R.id.tv_class)));

        // Back on 待上課 the row returns; tapping it passes schedule 5007 as key_id to the detail
        // screen.
        choose(my.findViewById(R.id.tv_status), "待上課");
        click(row(list, "IELTS 寫作"));
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof ClassDetailActivity);
        assertEquals("5007", detail.getIntent().getStringExtra("key_id"));
        assertEquals("IELTS 寫作", text(detail, R.id.tv_name));
    }

    @Test
    public void cancelALeaveAndABooking() {
        // A leave for schedule 5006 is added before the list loads, so 已請假 shows it beside the
        // seeded one.
        addLeave("5006");
        Activity my = openMyClasses();
        RecyclerView list = list(my);
        choose(my.findViewById(R.id.tv_status), "已請假");
        assertEquals(Arrays.asList("IELTS 寫作", "IELTS 口語"), titles(list));
        // the past class's leave is shown greyed out and takes no tap
        UiSteps.tap(row(list, "IELTS 寫作"), "取消請假");
        // The past class's tap must open no confirm dialog.
        assertFalse(UiSteps.topDialog() instanceof ConfirmBookingInfoDialog);
        UiSteps.tap(row(list, "IELTS 口語"), "取消請假");
        // Confirming marks leave 7100 as 已撤銷 on the server and leaves only the past class's leave
        // listed.
        UiSteps.tap(UiSteps.dialogView(), "確定");
        assertEquals("已撤銷", held("leaves", "leave_id", "7100").get("status").getAsString());
        UiSteps.assertToast("取消請假成功");
        assertEquals(Collections.singletonList("IELTS 寫作"), titles(list));

        choose(my.findViewById(R.id.tv_status), "待上課");
        choose(my.findViewById(R.id.tv_type), "預約課程");
        UiSteps.tap(row(list, "DSE 數學延伸部分 M2"), "取消預約");
        assertTrue(UiSteps.dialogTexts().contains("請確定取消預約課程信息"));
        UiSteps.tap(UiSteps.dialogView(), "確定");
        // Cancelling a booking removes schedule 5005 from the server, so the lookup returns null,
        // and the list keeps only the IELTS class.
        assertNull(held("schedules", "teacher_scheduling_id", "5005"));
        UiSteps.assertToast("取消預約成功");
        assertEquals(Collections.singletonList("IELTS 寫作"), titles(list));
    }

    @Test
    public void aFullPageEnablesLoadMoreAndTheNextPageAppends() {
        // 7 seeded plus 14 added gives 21: the first load fills a page of 20, so autoLoadMore is
        // accepted; the second page brings 1 row, and a further load-more is then refused.
        addClassesToday(14);   // 21 classes in all: a page of 20, then a page of 1
        Activity my = openMyClasses();
        SmartRefreshLayout refresh = my.findViewById(R.id.refreshLayout);
        assertEquals(20, list(my).getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        AppDriver.advance(Duration.ofSeconds(2));
        assertEquals(21, list(my).getAdapter().getItemCount());
        assertFalse(refresh.autoLoadMore());
    }
}
