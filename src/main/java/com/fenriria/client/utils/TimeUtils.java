/*
 * Formats Calendar values as text and answers month-grid questions, with formatTime zero-padding
 * each day or month field for getDate and getDisplayDate.
 */
package com.fenriria.client.utils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Pads single-digit values to two characters, so 5 becomes 05 while 12 stays 12.
     */
    public static String formatTime(int date) {
        return date > 9 ? String.valueOf(date) : "0" + date;
    }

    public static String getDate(Calendar calendar) {
        String date = "";

        if (calendar != null) {
            int year = calendar.get(Calendar.YEAR);
            // Calendar months count from 0, so the field value 2 becomes 3 and prints as 03.
            int month = calendar.get(Calendar.MONTH) + 1;
            date += year + "-";
            date += formatTime(month) + "-";
            date += formatTime(calendar.get(Calendar.DAY_OF_MONTH));
        }
        return date;
    }

    public static String getDisplayDate(Calendar calendar) {
        String date = "";

        if (calendar != null) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            // Uses the same fields as getDate but orders them day/month/year, separated by slashes
            // instead of dashes.
            date = formatTime(calendar.get(Calendar.DAY_OF_MONTH)) + "/";
            date += formatTime(month) + "/";
            date += year;
        }
        return date;
    }

    public static String getDayOfWeek(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // Maps each Calendar day constant to a Chinese weekday label, with Monday's label as the
        // starting value.
        String week = "週一";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                week = "週日";
                break;
            case Calendar.MONDAY:
                week = "週一";
                break;
            case Calendar.TUESDAY:
                week = "週二";
                break;
            case Calendar.WEDNESDAY:
                week = "週三";
                break;
            case Calendar.THURSDAY:
                week = "週四";
                break;
            case Calendar.FRIDAY:
                week = "週五";
                break;
            case Calendar.SATURDAY:
                week = "週六";
                break;
        }
        return week;
    }

    /**
     * Takes a 1-based month and returns the weekday of its first day, from 0 for Sunday through 6
     * for Saturday, because Calendar numbers Sunday as 1.
     */
    public static int getWeekDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return calendar.get(Calendar.DAY_OF_WEEK) -1;
    }

    /**
     * Takes a 1-based month, and roll changes only the day, so February in a leap year yields 29.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // rolling back from the 1st wraps to the last day of the same month
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }
}
