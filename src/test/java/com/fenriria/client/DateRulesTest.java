package com.fenriria.client;

import static org.junit.Assert.assertEquals;

import com.fenriria.client.utils.DateUtils;
import com.fenriria.client.utils.TimeUtils;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Rules of the date helpers that the Class tab's month grid (DateUtils) and the request dates,
 * date strip and booking summary (TimeUtils) rest on.
 */
public class DateRulesTest {

    @Test
    public void monthGridRules() {
        // month lengths, 1-based months, leap years (century rule included)
        assertEquals(29, DateUtils.getMonthLastDay(2024, 2));
        assertEquals(28, DateUtils.getMonthLastDay(2023, 2));
        assertEquals(28, DateUtils.getMonthLastDay(1900, 2));
        assertEquals(29, DateUtils.getMonthLastDay(2000, 2));
        assertEquals(30, DateUtils.getMonthLastDay(2024, 4));
        assertEquals(31, DateUtils.getMonthLastDay(2024, 12));
        assertEquals(31, DateUtils.getMonthLastDay(2025, 1));
        // blanks before day 1: 0 for Sunday .. 6 for Saturday
        assertEquals(0, DateUtils.getWeekDay(2024, 9));   // 1 Sep 2024 was a Sunday
        assertEquals(6, DateUtils.getWeekDay(2024, 6));   // 1 Jun 2024, a Saturday
        assertEquals(3, DateUtils.getWeekDay(2025, 1));   // 1 Jan 2025, a Wednesday
    }

    @Test
    public void dateTextRules() {
        assertEquals("09", TimeUtils.formatTime(9));
        assertEquals("10", TimeUtils.formatTime(10));
        Calendar leapDay = new GregorianCalendar(2024, Calendar.FEBRUARY, 29);
        assertEquals("2024-02-29", TimeUtils.getDate(leapDay));
        assertEquals("29/02/2024", TimeUtils.getDisplayDate(leapDay));
        assertEquals("2024-12-01", TimeUtils.getDate(new GregorianCalendar(2024, Calendar.DECEMBER, 1)));
        assertEquals("週四", TimeUtils.getDayOfWeek(leapDay));
        assertEquals("週日", TimeUtils.getDayOfWeek(new GregorianCalendar(2024, Calendar.SEPTEMBER, 1)));
        assertEquals("週六", TimeUtils.getDayOfWeek(new GregorianCalendar(2024, Calendar.JUNE, 1)));
    }
}
