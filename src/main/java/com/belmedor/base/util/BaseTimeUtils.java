/*
 * Formats the first or last day of a given month as yyyy-MM-dd. Months are passed 1-based and
 * converted to Calendar's 0-based months.
 */
package com.belmedor.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 月份起止日期（"yyyy-MM-dd"）。
 */
public class BaseTimeUtils {

    public static String getFirstDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, time of day included, so only the year, month and day set
        // next matter.
        calendar.clear();
        // Calendar is lenient by default, so month 13 rolls over to January of the next year
        // instead of failing.
        calendar.set(year, month - 1, 1);
        return format(calendar);
    }

    public static String getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives the month's real length: month 2 of a leap year yields 29, so the
        // result ends in -02-29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
