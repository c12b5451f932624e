package com.belmedor.library.util.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date and time helpers on text dates in a given pattern ("yyyy-MM-dd HH:mm:ss" ...). */
public class DateTimeUitl {

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Date parse(String date, String pattern) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        return format(pattern).parse(date);
    }

    public static String getCurrentDate(String pattern) {
        return format(pattern).format(new Date());
    }

    public static String getDateToString(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static String long2String(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** The date the given number of days after date (before it when days is negative). */
    public static Date getDateAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Milliseconds since the epoch of a text date; 0 when it doesn't parse. */
    public static long getTime(String date, String pattern) {
        try {
            return parse(date, pattern).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds from date2 to date1 (date1 - date2); 0 when either doesn't parse. */
    public static int getPeriodDate(String date1, String date2, String pattern) {
        try {
            return (int) ((parse(date1, pattern).getTime() - parse(date2, pattern).getTime()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 1 when date1 is after date2, -1 when before, 0 when equal or either doesn't parse. */
    public static int compareDate(String date1, String date2, String pattern) {
        try {
            return Integer.signum(parse(date1, pattern).compareTo(parse(date2, pattern)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Re-formats a text date from one pattern to another; "" when it doesn't parse. */
    public static String stringToStringFomart(String date, String fromPattern, String toPattern) {
        try {
            return format(toPattern).format(parse(date, fromPattern));
        } catch (ParseException e) {
            return "";
        }
    }

    /** The number padded with leading zeros to width digits, e.g. addZero(3, 2) = "03". */
    public static String addZero(int number, int width) {
        return String.format(Locale.US, "%0" + width + "d", number);
    }
}
