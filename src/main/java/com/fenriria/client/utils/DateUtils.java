/*
 * Calendar helpers that take a 1-based month for month length, the weekday of the first day, the
 * current time and a Chinese weekday name. Each method starts from Calendar.getInstance, so fields
 * it does not set keep the current time.
 */
package com.fenriria.client.utils;

import java.util.Calendar;

/**
 * @description: 日期相关帮助类
 */
public class DateUtils {

    /**
     * 获取指定月的天数
     *
     * @param year  年
     * @param month 月
     * @return int
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at zero, so month 2 becomes 1, which is February.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // Rolling back one day from the 1st wraps inside the same month to its last day without
        // changing the month: February 2024 gives 29.
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 获取指定月第一天是星期几
     *
     * @param year  年
     * @param month 月
     * @return int
     */
    public static int getWeekDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the result is 0 for Sunday up to 6
        // for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取当前时间
     */
    public static Calendar getCurrentDate() {
        return Calendar.getInstance();
    }

    /**
     * 获取星期
     */
    public static String getWeek(Calendar calendar) {
        // A null calendar means the current date.
        Calendar ca = calendar == null ? Calendar.getInstance() : calendar;

        int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
        // Stays empty only if the day matches none of the seven constants.
        String week = "";
        if (dayOfWeek == Calendar.SUNDAY) {
            week = "星期天";
        } else if (dayOfWeek == Calendar.MONDAY) {
            week = "星期一";
        } else if (dayOfWeek == Calendar.TUESDAY) {
            week = "星期二";
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            week = "星期三";
        } else if (dayOfWeek == Calendar.THURSDAY) {
            week = "星期四";
        } else if (dayOfWeek == Calendar.FRIDAY) {
            week = "星期五";
        } else if (dayOfWeek == Calendar.SATURDAY) {
            week = "星期六";
        }
        return week;
    }
}
